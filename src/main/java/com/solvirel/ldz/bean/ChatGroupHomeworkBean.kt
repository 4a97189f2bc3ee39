package com.solvirel.ldz.bean

import kotlinx.serialization.Serializable

/** 群作业 */
@Serializable
data class ChatGroupHomeworkBean(
    var id: Long = 0L, var groupId: String = "", var userId: Long = 0L, var title: String = "", var content: String = "",
    var createTime: String = "", var nickName: String = ""
)
