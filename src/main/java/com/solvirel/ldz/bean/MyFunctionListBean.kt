package com.solvirel.ldz.bean

import kotlinx.serialization.Serializable

/**
 * An entry of the Mine tab's function grids. Local entries (type -1) show the drawable [redId];
 * entries from the server show [icon] and act on [content] by [type]: 1 a WeChat mini program
 * ("userName,path"), 2 an APK download URL, 3 an ad placement id. A data class, so a freshly built
 * entry finds its twin in a list.
 */
@Serializable
data class MyFunctionListBean(
    var title: String = "",
    var redId: Int = 0,
    var type: Int = -1,
    var icon: String = "",
    var content: String = "",
)
