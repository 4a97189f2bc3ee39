package com.solvirel.ldz.bean

import kotlinx.serialization.Serializable

/** 淘宝精选商品 */
@Serializable
data class HomeTbPlatformListBean(
    var itemId: String = "",
    var title: String = "",
    var pictUrl: String = "",
    var zkFinalPrice: String = "",
)
