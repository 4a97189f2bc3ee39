package com.solvirel.ldz.bean

import kotlinx.serialization.Serializable

/** 唯品会转链结果: H5 链接、小程序路径、App 深链 */
@Serializable
data class WphGoodsConvertLinkBean(
    var url: String? = null,
    var vipWxUrl: String? = null,
    var deepLinkUrl: String? = null,
)
