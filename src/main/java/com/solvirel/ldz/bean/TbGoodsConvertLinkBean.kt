package com.solvirel.ldz.bean

import kotlinx.serialization.Serializable

/** 淘宝转链结果: 领券链接、推广链接、商品链接 */
@Serializable
data class TbGoodsConvertLinkBean(
    var couponClickUrl: String? = null,
    var link: String? = null,
    var itemUrl: String? = null,
)
