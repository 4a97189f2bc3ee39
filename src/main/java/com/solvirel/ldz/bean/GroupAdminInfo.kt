/*
 * Serializable record linking a group id and user id to a nickname.
 */
package com.solvirel.ldz.bean

import kotlinx.serialization.Serializable

/**
 * Defaults let decoding succeed when fields are absent.
 */
@Serializable
data class GroupAdminInfo(var groupId: Long = 0L, var userId: Long = 0L, var nickName: String = "")
