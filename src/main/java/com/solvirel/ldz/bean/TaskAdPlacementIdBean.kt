/*
 * Serializable holder for five mutable string task values, each empty by default.
 */
package com.solvirel.ldz.bean

import kotlinx.serialization.Serializable

/**
 * The defaults make every field optional when decoding.
 */
@Serializable
data class TaskAdPlacementIdBean(
    var jlTask: String = "",
    var kpTask: String = "",
    var cpTask: String = "",
    var hfTask: String = "",
    var xxlTask: String = "",
)
