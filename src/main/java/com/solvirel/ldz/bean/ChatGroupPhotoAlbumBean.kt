package com.solvirel.ldz.bean

import kotlinx.serialization.Serializable

/** 群相册 */
@Serializable
data class ChatGroupPhotoAlbumBean(
    var id: Long = 0L, var groupId: String = "", var photoName: String = "", var coverUrl: String = "",
    var photoCount: Int = 0, var createTime: String = ""
)
