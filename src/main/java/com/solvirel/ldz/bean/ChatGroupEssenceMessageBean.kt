package com.solvirel.ldz.bean

import kotlinx.serialization.Serializable

/**
 * 群精华消息：服务端只记录消息序号和所在会话，消息内容从 ZIM 查询
 */
@Serializable
data class ChatGroupEssenceMessageBean(
    var id: Long = 0L, var messageSeq: Long = 0L, var conversationId: String = "", var conversationType: Int = 2,
    var createTime: String = "", var nikeName: String = ""
)
