// Stand-in for XPopup (com.lxj.xpopup): listeners of the built-in popups.
package com.lxj.xpopup.interfaces

import android.widget.ImageView

fun interface OnConfirmListener { fun onConfirm() }
fun interface OnCancelListener { fun onCancel() }
fun interface OnInputConfirmListener { fun onConfirm(text: String) }
fun interface OnSelectListener { fun onSelect(position: Int, text: String) }

interface XPopupImageLoader {
    fun loadImage(position: Int, uri: Any, imageView: ImageView)
}
