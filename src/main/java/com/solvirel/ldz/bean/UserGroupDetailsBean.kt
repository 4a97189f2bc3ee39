/*
 * Serializable record of one user joining a group: user ID, join password and join method.
 */
package com.solvirel.ldz.bean

import kotlinx.serialization.Serializable

@Serializable
data class UserGroupDetailsBean(
    var userId: Int = 0,//用户ID
    var groupPassword: String = "",//加入群聊密码
    var type: Int = 0,// 加入此群时的方式
)
