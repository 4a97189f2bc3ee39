package com.solvirel.ldz.extend

import com.blankj.utilcode.util.GsonUtils
import com.drake.net.Post
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.entity.LocalMedia
import com.solvirel.ldz.bean.BaseResponseBean
import java.io.File
import kotlinx.coroutines.CoroutineScope

/** The file to show and upload for a picked item: the compressed copy, else the original. */
@get:JvmName("imagePathOf")
val LocalMedia.imagePath: String?
    get() = getImagePath(this)

fun getImagePath(media: LocalMedia): String? =
    media.compressPath?.takeIf { media.isCompressed } ?: media.realPath ?: media.availablePath

/** Uploads each picture to /file/upload and gives their URLs, or null after saying that one failed. */
suspend fun CoroutineScope.uploadImages(paths: List<String>): List<String>? = paths.map { path ->
    val bean = GsonUtils.fromJson<BaseResponseBean<String>>(
        Post<String>("/file/upload") { param("file", File(path)) }.await(),
        object : TypeToken<BaseResponseBean<String>>() {}.type
    )
    bean.data?.takeIf { bean.success } ?: return null.also { showShort("上传图片失败: ${bean.message}") }
}
