/*
 * Saves a remote or local image to the device gallery off the main thread and reports the outcome
 * with a toast.
 */
package com.solvirel.ldz.utils

import android.content.Context
import com.blankj.utilcode.util.ThreadUtils
import com.bumptech.glide.Glide
import com.solvirel.ldz.extend.saveImageToGallery
import com.solvirel.ldz.extend.showShort

object PosterUtil {
    /** Fetches the image at [url] (a link or a local path) through Glide's cache and saves it to the gallery. */
    fun downloadAndSaveImageToGallery(context: Context, url: String) {
        val app = context.applicationContext
        // A plain thread, since submit().get() blocks until Glide has the file; any exception
        // counts as a failed save.
        Thread {
            val saved = try {
                saveImageToGallery(app, Glide.with(app).downloadOnly().load(url).submit().get())
            } catch (e: Exception) {
                false
            }
            ThreadUtils.runOnUiThread { showShort(if (saved) "保存成功" else "保存失败") }
        }.start()
    }
}
