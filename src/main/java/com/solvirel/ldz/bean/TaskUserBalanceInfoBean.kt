/*
 * Holds a summed balance for kotlinx.serialization; missing fields decode as zero.
 */
package com.solvirel.ldz.bean

import kotlinx.serialization.Serializable

@Serializable
data class TaskUserBalanceInfoBean(
    var sumBalance: Int = 0,
)
