// Stand-in for XPopup (com.lxj.xpopup): size helpers.
package com.lxj.xpopup.util

import android.content.Context

object XPopupUtils {
    @JvmStatic
    fun getAppWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
