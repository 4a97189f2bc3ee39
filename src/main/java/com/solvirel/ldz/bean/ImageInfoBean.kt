/*
 * Serializable image record with a URL, height and width; the defaults let decoding omit any
 * field.
 */
package com.solvirel.ldz.bean

import kotlinx.serialization.Serializable

@Serializable
data class ImageInfoBean(
    var imgUrl: String = "",
    var height: Int = 0,
    var width: Int = 0,
)
