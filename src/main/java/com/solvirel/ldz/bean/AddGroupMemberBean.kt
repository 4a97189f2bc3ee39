package com.solvirel.ldz.bean

/** The "add member" tile of the group member grid. */
data class AddGroupMemberBean(val resId: Int)
