package com.solvirel.ldz.bean

import kotlinx.serialization.Serializable

/** 拼多多转链结果: authorizationPddStatus 为 0 时需先打开授权页 authorizationWeAppInfo */
@Serializable
data class PddGoodsConvertLinkBean(
    var authorizationPddStatus: Int = 0,
    var authorizationWeAppInfo: WeAppInfo = WeAppInfo(),
    var weAppInfo: WeAppInfo = WeAppInfo(),
) {
    /** 小程序原始 ID (userName)、页面路径与 H5 短链 */
    @Serializable
    data class WeAppInfo(
        var h5ShortUrl: String = "",
        var userName: String = "",
        var pagePath: String? = null,
    )
}
