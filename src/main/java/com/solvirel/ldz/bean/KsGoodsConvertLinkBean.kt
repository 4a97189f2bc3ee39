package com.solvirel.ldz.bean

import kotlinx.serialization.Serializable

/** 快手转链结果: 主版与极速版的深链, 以及 H5 链接 */
@Serializable
data class KsGoodsConvertLinkBean(
    var kwaiUrl: String? = null,
    var nebulaKwaiUrl: String? = null,
    var linkUrl: String = "",
)
