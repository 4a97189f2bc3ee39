// Stand-in for the Vipshop union SDK's jump parameters (com.union.sdk.api.params).
package com.union.sdk.api.params

class JumpCustomUrlConfig {
    var url: String? = null
    var vipWxUrl: String? = null
    var deeplinkUrl: String? = null
}
