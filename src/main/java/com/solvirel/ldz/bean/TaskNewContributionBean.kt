package com.solvirel.ldz.bean

import kotlinx.serialization.Serializable

/** The contribution a finished task brought, the subsidy on top and today's finished-task count. */
@Serializable
data class TaskNewContributionBean(
    var commission: Int = 0,
    var downAddCommission: Int = 0,
    var isShow: Boolean = false,
    var completeTaskSizeToday: Int = 0,
)
