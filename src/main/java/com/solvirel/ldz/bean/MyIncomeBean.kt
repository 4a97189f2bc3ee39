package com.solvirel.ldz.bean

import kotlinx.serialization.Serializable

/** The Mine tab's income figures, in cents: withdrawable, still to be settled, and all earned. */
@Serializable
data class MyIncomeBean(
    var settle: Int = 0,
    var unSettle: Int = 0,
    var sumSettle: Int = 0,
)
