// Stand-in for XPopup (com.lxj.xpopup): loads a local image file into the viewer.
package com.lxj.xpopup.util

import android.graphics.BitmapFactory
import android.widget.ImageView
import com.lxj.xpopup.interfaces.XPopupImageLoader
import java.io.File

class SmartGlideImageLoader : XPopupImageLoader {
    override fun loadImage(position: Int, uri: Any, imageView: ImageView) {
        val path = (uri as? File)?.path ?: uri.toString()
        // Only local file paths load in this stub, while XPopup's loader fetches URLs through
        // Glide.
        BitmapFactory.decodeFile(path)?.let { imageView.setImageBitmap(it) }
    }
}
