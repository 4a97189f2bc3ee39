package com.garsatix.lib_common.extend

import android.os.SystemClock
import android.view.View

/** Click listener that drops clicks coming within [interval] ms of the last one it ran. */
fun View.singleClick(interval: Long = 500L, block: (View) -> Unit) {
    var last = -interval
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - last >= interval) {
            last = now
            block(it)
        }
    }
}

fun singleClick(view: View, block: (View) -> Unit) = view.singleClick(block = block)
