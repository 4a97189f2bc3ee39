package com.solvirel.ldz.bean

import kotlinx.serialization.Serializable

/** The app-wide notice; an empty content means there is none to show. */
@Serializable
data class AppNoticeBean(
    var title: String = "",
    var content: String = "",
)
