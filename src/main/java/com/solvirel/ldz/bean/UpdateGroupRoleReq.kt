/*
 * Serializable request wrapping a nullable list of UserGroupRoleRelationReq entries, null when
 * omitted.
 */
package com.solvirel.ldz.bean

import kotlinx.serialization.Serializable

@Serializable
data class UpdateGroupRoleReq(
    var userGroupRoleRelationReqList: List<UserGroupRoleRelationReq>? = null
)
