package com.garsatix.lib_common.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar

/** A spinner shown while a video loads. */
class LoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ProgressBar(context, attrs) {
    fun start() { visibility = View.VISIBLE }

    fun stop() { visibility = View.INVISIBLE }
}
