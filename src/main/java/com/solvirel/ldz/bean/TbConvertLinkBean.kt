/*
 * Carries the converted click link and short link; missing fields decode empty.
 */
package com.solvirel.ldz.bean

import kotlinx.serialization.Serializable

@Serializable
data class TbConvertLinkBean(
    var clickURL: String = "",//转换后链接
    var shortURL: String = "",//短链
)
