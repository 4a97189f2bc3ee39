package com.solvirel.ldz.bean

import kotlinx.serialization.Serializable

/** 群信息 */
@Serializable
data class ChatGroupInfoBean(var groupId: String = "", var groupName: String = "", var groupAvatar: String? = "")
