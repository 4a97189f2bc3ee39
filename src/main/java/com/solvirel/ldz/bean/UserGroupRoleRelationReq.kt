/*
 * Serializable request linking a user ID to a group ID with an integer role.
 */
package com.solvirel.ldz.bean

import kotlinx.serialization.Serializable

@Serializable
data class UserGroupRoleRelationReq(
    //群聊id
    var groupId: Long = 0,

    // 用户id
    var userId: Long = 0,

    //角色权限
    var groupRole: Int = 0,
)
