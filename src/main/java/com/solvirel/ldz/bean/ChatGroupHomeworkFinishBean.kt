package com.solvirel.ldz.bean

import kotlinx.serialization.Serializable

/** 作业完成情况：一个群成员和他是否已提交 */
@Serializable
data class ChatGroupHomeworkFinishBean(var userId: Long = 0L, var nickName: String = "", var finish: Boolean = false)
