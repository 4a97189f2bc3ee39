package com.solvirel.ldz.bean

/** The "remove member" tile of the group member grid. */
data class DeleteGroupMemberBean(val resId: Int)
