package com.solvirel.ldz.bean

import kotlinx.serialization.Serializable

/** 抖音团购链接, App 与网页共用 */
@Serializable
data class DyGoodsConvertLinkBean(
    var link: String = "",
)
