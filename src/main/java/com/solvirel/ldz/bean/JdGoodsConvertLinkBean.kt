/*
 * Serializable holder of a single shortURL string, which stays empty when the response omits it.
 */
package com.solvirel.ldz.bean

import kotlinx.serialization.Serializable

@Serializable
data class JdGoodsConvertLinkBean(
    var shortURL: String = "",
)
