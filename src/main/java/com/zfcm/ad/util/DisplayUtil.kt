/*
 * Converts dp to pixels with the system density, rounding: 10 dp at density 2.75 gives 28.
 */
package com.zfcm.ad.util

import android.content.res.Resources

object DisplayUtil {
    fun dp2px(dp: Int) = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
