package com.solvirel.ldz.extend

import com.luck.picture.lib.entity.LocalMedia

/** The file to show and upload for a picked item: the compressed copy, else the original. */
@get:JvmName("imagePathOf")
val LocalMedia.imagePath: String?
    get() = getImagePath(this)

fun getImagePath(media: LocalMedia): String? =
    media.compressPath?.takeIf { media.isCompressed } ?: media.realPath ?: media.availablePath
