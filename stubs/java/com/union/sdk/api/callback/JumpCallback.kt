// Stand-in for the Vipshop union SDK's jump result callback (com.union.sdk.api.callback).
package com.union.sdk.api.callback

interface JumpCallback {
    fun onSuccess()
    fun onFailure(code: Int, msg: String?)
}
