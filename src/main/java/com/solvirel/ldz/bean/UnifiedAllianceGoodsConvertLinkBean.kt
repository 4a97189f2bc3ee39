/*
 * Decodes with defaults for missing keys, but weAppInfo and its pagePath can each be null, so
 * readers must check both levels.
 */
package com.solvirel.ldz.bean

import kotlinx.serialization.Serializable

/** 联盟活动链接: 小程序原始 ID 与页面, longH5 为网页 */
@Serializable
data class UnifiedAllianceGoodsConvertLinkBean(
    var originalId: String = "",
    var weAppInfo: WeAppInfo? = null,
    var longH5: String = "",
) {
    @Serializable
    data class WeAppInfo(var pagePath: String? = null)
}
