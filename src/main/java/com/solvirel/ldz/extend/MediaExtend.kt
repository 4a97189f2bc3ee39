package com.solvirel.ldz.extend

import android.content.ContentValues
import android.content.Context
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import java.io.File
import java.util.Locale

/** Copies [file] into the gallery's Pictures folder; false when it is missing or cannot be written. */
fun saveImageToGallery(context: Context, file: File): Boolean =
    saveToGallery(context, file, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_PICTURES, "image/jpeg")

/** Copies [file] into the gallery's Movies folder; false when it is missing or cannot be written. */
fun saveVideoToGallery(context: Context, file: File): Boolean =
    saveToGallery(context, file, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_MOVIES, "video/mp4")

private fun saveToGallery(context: Context, file: File, collection: android.net.Uri, folder: String, defaultType: String): Boolean {
    if (!file.isFile) return false
    val values = ContentValues().apply {
        put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
        put(MediaStore.MediaColumns.MIME_TYPE, MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase(Locale.US)) ?: defaultType)
        put(MediaStore.MediaColumns.RELATIVE_PATH, folder)
    }
    return try {
        val uri = context.contentResolver.insert(collection, values) ?: return false
        context.contentResolver.openOutputStream(uri)?.use { out -> file.inputStream().use { it.copyTo(out) } } != null
    } catch (e: Exception) {
        false
    }
}
