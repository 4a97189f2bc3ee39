package com.solvirel.ldz.bean

import kotlinx.serialization.Serializable

/**
 * 用户余额信息; settle (可提现金额, 结算金额) is in hundredths of a yuan.
 */
@Serializable
data class UserBalanceInfoBean(
    var settle: Int = 0,
)
