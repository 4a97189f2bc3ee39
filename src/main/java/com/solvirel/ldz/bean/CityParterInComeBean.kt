package com.solvirel.ldz.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import kotlinx.serialization.Serializable

/** 城市合伙人收益列表的一行: itemType 100 为日期标题, 200 为该日的一条收益 */
@Serializable
data class CityParterInComeBean(
    override var itemType: Int = 200,
    var date: String = "",
    var income: String = "",
) : MultiItemEntity
