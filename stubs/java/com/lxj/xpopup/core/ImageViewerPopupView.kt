// Stand-in for XPopup (com.lxj.xpopup): a full-screen image viewer with a save button, built in code.
package com.lxj.xpopup.core

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.interfaces.XPopupImageLoader

open class ImageViewerPopupView(context: Context) : BasePopupView(context) {
    var urls: MutableList<Any> = ArrayList()
    var realPosition = 0
    private var loader: XPopupImageLoader? = null
    override val contentGravity = Gravity.FILL

    /**
     * This stub ignores srcView, while XPopup uses it to animate the image out of that view.
     */
    fun setSingleSrcView(srcView: ImageView?, url: Any?): ImageViewerPopupView = apply {
        urls = if (url != null) arrayListOf(url) else ArrayList()
    }

    fun setXPopupImageLoader(loader: XPopupImageLoader?): ImageViewerPopupView = apply { this.loader = loader }

    /** Saves the image shown; subclasses do the saving. */
    protected open fun save() {}

    override fun createImplView(): View = FrameLayout(context).apply {
        setBackgroundColor(Color.BLACK)
        val image = ImageView(context).apply { setOnClickListener { dismiss() } }
        addView(image, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        addView(TextView(context).apply {
            text = "保存"
            setTextColor(Color.WHITE)
            setOnClickListener { save() }
        }, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END))
        // Only the image at realPosition is loaded, while XPopup pages through all urls.
        urls.getOrNull(realPosition)?.let { loader?.loadImage(realPosition, it, image) }
    }
}
