/*
 * Serializable request carrying a group id and an optional user id list; both fields have
 * defaults, so it can be built with no arguments.
 */
package com.solvirel.ldz.bean

import kotlinx.serialization.Serializable

@Serializable
data class SetGroupAdminReq(
    var groupId: Long = 0,
    var userIdList: List<Long>? = null
)
