/*
 * Five serializable string fields whose empty defaults let decoding skip absent keys.
 */
package com.solvirel.ldz.bean

import kotlinx.serialization.Serializable

@Serializable
data class ServerInfoBean(
    var avatarUrl: String = "",
    var inviteCode: String = "",
    var nickName: String = "",
    var phone: String = "",
    var wxNum: String = "",
)
