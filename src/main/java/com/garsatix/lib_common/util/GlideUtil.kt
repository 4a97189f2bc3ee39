package com.garsatix.lib_common.util

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

object GlideUtil {
    fun loadImage(context: Context, url: String?, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }
}
