/*
 * Carries nine mutable integer counters as a serializable data object.
 */
package com.solvirel.ldz.bean

import kotlinx.serialization.Serializable

/**
 * Zero defaults let a decoded payload omit any key without failing.
 */
@Serializable
data class UserContributionBalanceInfoBean(
    var contribution: Int = 0,
    var unContribution: Int = 0,
    var sumContribution: Int = 0,
    var todayContribution: Int = 0,
    var todayMyCount: Int = 0,
    var todayTeamContribution: Int = 0,
    var todayTeamCount: Int = 0,
    var difference: Int = 0,
    var subsidyRate: Int = 0,
)
