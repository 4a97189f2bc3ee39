// Stand-in for drake SoftInput (com.drake.softinput): keeps the input area above the soft keyboard.
package com.drake.softinput

import android.app.Activity
import android.view.View
import android.view.WindowManager

/** The window resizes for the keyboard, so [float] (and [transition]) stay in sight above it. */
fun Activity.setWindowSoftInput(
    float: View? = null,
    transition: View? = float?.parent as? View,
    editText: View? = null,
    margin: Int = 0,
    setPadding: Boolean = false,
    onChanged: (() -> Unit)? = null,
) {
    // The view and margin arguments go unused here; the library moves float itself.
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    if (onChanged != null) window.decorView.viewTreeObserver.addOnGlobalLayoutListener { onChanged() }
}
