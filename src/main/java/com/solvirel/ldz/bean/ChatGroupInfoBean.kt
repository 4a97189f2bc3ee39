package com.solvirel.ldz.bean

import kotlinx.serialization.Serializable

/**
 * 群信息：id 名字 头像
 */
@Serializable
data class ChatGroupInfoBean(
    var groupId: String = "", var groupName: String = "", var groupAvatar: String? = null
)
