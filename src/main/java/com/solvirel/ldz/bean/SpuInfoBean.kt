/*
 * Immutable serializable item record; every field is required, because none has a default value.
 */
package com.solvirel.ldz.bean

import kotlinx.serialization.Serializable

@Serializable
data class SpuInfoBean(
    val commissionValue: Int,
    val headImg: String,
    val salePrice: Int,
    val shopAppid: String,
    val spuId: String,
    val title: String
)
