// Stand-in for XPopup (com.lxj.xpopup): a popup shown in its own full-screen Dialog window, its layout placed by the subclass.
package com.lxj.xpopup.core

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.lxj.xpopup.interfaces.XPopupCallback

abstract class BasePopupView(context: Context) : FrameLayout(context) {
    // Options the XPopup.Builder sets.
    var dismissOnTouchOutside = true
    var dismissOnBackPressed = true
    var autoDismiss = true
    var hasShadowBg = true
    var popupCallback: XPopupCallback? = null
    var atView: View? = null
    var offsetX = 0

    lateinit var popupImplView: View
    /** Holds popupImplView and keeps it within getMaxWidth()/getMaxHeight(). */
    protected lateinit var implContainer: FrameLayout
    private var dialog: Dialog? = null
    private var dismissWith: Runnable? = null

    protected open fun getImplLayoutId(): Int = 0
    protected open fun getMaxWidth(): Int = 0
    protected open fun getMaxHeight(): Int = 0
    /** Where the layout sits in the window. */
    protected open val contentGravity = Gravity.CENTER
    protected open fun createImplView(): View = LayoutInflater.from(context).inflate(getImplLayoutId(), implContainer, false)
    protected open fun initPopupContent() {}
    protected open fun onCreate() {}
    protected open fun onShow() {}
    protected open fun beforeDismiss() {}
    protected open fun onDismiss() {}

    val isShow: Boolean get() = dialog?.isShowing == true

    private fun build() {
        implContainer = object : FrameLayout(context) {
            override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) =
                super.onMeasure(limit(widthMeasureSpec, getMaxWidth()), limit(heightMeasureSpec, getMaxHeight()))

            // The layout itself is measured within the max size, as XPopup does, not cut off at it.
            override fun measureChildWithMargins(child: View, w: Int, wUsed: Int, h: Int, hUsed: Int) {
                val lp = child.layoutParams as MarginLayoutParams
                child.measure(limit(getChildMeasureSpec(w, lp.leftMargin + lp.rightMargin + wUsed, lp.width), getMaxWidth()),
                    limit(getChildMeasureSpec(h, lp.topMargin + lp.bottomMargin + hUsed, lp.height), getMaxHeight()))
            }
        }
        val full = contentGravity == Gravity.FILL
        // A bottom popup spans the window's width.
        addView(implContainer, LayoutParams(if (full || contentGravity == Gravity.BOTTOM) LayoutParams.MATCH_PARENT else LayoutParams.WRAP_CONTENT, if (full) LayoutParams.MATCH_PARENT else LayoutParams.WRAP_CONTENT, contentGravity))
        val impl = createImplView()
        implContainer.addView(impl)
        // An attach popup's own layout sits inside its bubble, as in XPopup.
        popupImplView = (impl as? BubbleLayout)?.getChildAt(0) ?: impl
        implContainer.isClickable = true
        if (hasShadowBg) setBackgroundColor(0x7F000000)
        setOnClickListener { if (dismissOnTouchOutside) dismiss() }
    }

    private fun limit(spec: Int, max: Int): Int {
        if (max <= 0) return spec
        val mode = MeasureSpec.getMode(spec)
        val size = if (mode == MeasureSpec.UNSPECIFIED) max else minOf(MeasureSpec.getSize(spec), max)
        return MeasureSpec.makeMeasureSpec(size, if (mode == MeasureSpec.UNSPECIFIED) MeasureSpec.AT_MOST else mode)
    }

    /** The first show builds the layout and runs initPopupContent and onCreate. */
    open fun show(): BasePopupView {
        if (isShow) return this
        val d = dialog ?: Dialog(context, android.R.style.Theme_Translucent_NoTitleBar).also { d ->
            dialog = d
            build()
            initPopupContent()
            onCreate()
            popupCallback?.onCreated(this)
            d.setContentView(this)
            d.window?.setBackgroundDrawableResource(android.R.color.transparent)
            d.setCancelable(false)
            d.setOnKeyListener { _, keyCode, event ->
                if (keyCode != KeyEvent.KEYCODE_BACK || event.action != KeyEvent.ACTION_UP) return@setOnKeyListener false
                if (popupCallback?.onBackPressed(this) != true && dismissOnBackPressed) dismiss()
                true
            }
        }
        popupCallback?.beforeShow(this)
        // Shows at once with no animation, unlike XPopup, which animates the popup and its shadow
        // in.
        d.show()
        onShow()
        popupCallback?.onShow(this)
        return this
    }

    open fun dismiss() {
        if (!isShow) return
        beforeDismiss()
        popupCallback?.beforeDismiss(this)
        // Runs right away here. XPopup calls doAfterDismiss only after its dismiss animation ends.
        doAfterDismiss()
    }

    /** Closes the popup and then runs [runnable]. */
    open fun dismissWith(runnable: Runnable?) {
        dismissWith = runnable
        dismiss()
    }

    /** Closes the window; a subclass may delay this. */
    protected open fun doAfterDismiss() {
        dialog?.dismiss()
        onDismiss()
        popupCallback?.onDismiss(this)
        dismissWith?.run()
        dismissWith = null
    }

    init {
        setBackgroundColor(Color.TRANSPARENT)
    }
}

open class CenterPopupView(context: Context) : BasePopupView(context) {
    override fun getMaxWidth(): Int = (resources.displayMetrics.widthPixels * 0.8f).toInt()
}

open class BottomPopupView(context: Context) : BasePopupView(context) {
    override val contentGravity = Gravity.BOTTOM
}
