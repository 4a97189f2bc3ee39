/*
 * Serializable data record whose defaults let kotlinx decoding accept input that omits any field.
 */
package com.solvirel.ldz.bean

import kotlinx.serialization.Serializable

@Serializable
data class UpGradeConfigBean(
    var backgroundImg: String = "",
    var grade: Int = 0,
    var gradeLevel: Int = 0,
    var id: Int = 0,
    var remark: String = "",
    var title: String = ""
)
