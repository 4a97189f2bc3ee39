/*
 * Serializable link pair: deeplink may be null, while h5LongUrl falls back to an empty string.
 */
package com.solvirel.ldz.bean

import kotlinx.serialization.Serializable

@Serializable
data class MtGoodsConvertLinkBean(
    var deeplink: String? = null,
    var h5LongUrl: String = "",
)
