package com.solvirel.ldz.bean

import kotlinx.serialization.Serializable

/**
 * The session a login or registration answers with. A userId of 0 means the number has no account
 * yet; token then carries what registration needs.
 */
@Serializable
data class LoginUserInfoBean(
    var userId: Long = 0,
    var token: String = "",
    var phone: String = "",
    var createTime: String? = null,
    var avatarUrl: String? = null,
    var nickName: String? = null,
    var wxNum: String? = null,
    var inviteCode: String = "",
    var level: Int = 0,
    var grade: Int = 0,
    var relationId: String? = null,
)
