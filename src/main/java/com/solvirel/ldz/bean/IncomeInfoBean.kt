/*
 * Serializable income record with createTime text, an integer income and type; every field has a
 * default, so decoding can omit it.
 */
package com.solvirel.ldz.bean

import kotlinx.serialization.Serializable

@Serializable
data class IncomeInfoBean(
    var createTime: String = "",
    var income: Int = 0,
    var type: Int = 0,
)
