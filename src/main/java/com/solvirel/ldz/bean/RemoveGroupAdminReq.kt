/*
 * Serializable pair of group and user ids, each defaulting to zero.
 */
package com.solvirel.ldz.bean

import kotlinx.serialization.Serializable

@Serializable
data class RemoveGroupAdminReq(
    var groupId: Long = 0,
    var userId: Long = 0
)
