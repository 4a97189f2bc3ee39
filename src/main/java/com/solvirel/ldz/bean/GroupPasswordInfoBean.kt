package com.solvirel.ldz.bean

import kotlinx.serialization.Serializable

/**
 * 密码 群信息 头像 id 名字
 */
@Serializable
data class GroupPasswordInfoBean(
    var groupName: String = "", var groupId: String = "", var groupAvatar: String = "", var groupPassword: String = ""
)
