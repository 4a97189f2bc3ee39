// Stand-in for XPopup (com.lxj.xpopup): popups placed next to a view (atView, or the last touch on a watched view), in a rounded bubble.
package com.lxj.xpopup.core

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

/** The bubble behind the layout; draws itself with [color] and [radius] on each invalidate. */
class BubbleLayout(context: Context) : FrameLayout(context) {
    var color = Color.WHITE
    var radius = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init { setWillNotDraw(false) }

    /**
     * Draws only a plain rounded rectangle, with no arrow toward the anchor and no shadow, unlike
     * XPopup's BubbleLayout.
     */
    override fun onDraw(canvas: Canvas) {
        paint.color = color
        canvas.drawRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radius.toFloat(), radius.toFloat(), paint)
    }
}

abstract class AttachPopupView(context: Context) : BasePopupView(context) {
    protected lateinit var bubbleContainer: BubbleLayout
    /** Last touch point on a watched view, in screen coordinates. */
    internal var touchPoint: IntArray? = null
    protected open val beside = false
    override val contentGravity = Gravity.TOP or Gravity.START

    override fun createImplView(): View = BubbleLayout(context).also {
        bubbleContainer = it
        if (getImplLayoutId() != 0) it.addView(super.createImplView())
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val me = IntArray(2).also { getLocationOnScreen(it) }
        val anchor = atView
        val (x, y) = if (anchor != null) {
            val at = IntArray(2).also { anchor.getLocationOnScreen(it) }
            if (beside) at[0] + anchor.width to at[1] else at[0] to at[1] + anchor.height
        } else (touchPoint ?: return).let { it[0] to it[1] }
        // In this stub the popup is only clamped inside the window. XPopup instead flips it above
        // the anchor, or to its other side, when it does not fit.
        val implLeft = (x - me[0] + offsetX).coerceIn(0, maxOf(0, width - implContainer.width))
        val implTop = (y - me[1]).coerceIn(0, maxOf(0, height - implContainer.height))
        if (implContainer.left != implLeft || implContainer.top != implTop) {
            implContainer.layout(implLeft, implTop, implLeft + implContainer.width, implTop + implContainer.height)
        }
    }
}

open class BubbleAttachPopupView(context: Context) : AttachPopupView(context) {
    var bubbleBgColor: Int
        get() = bubbleContainer.color
        set(value) { bubbleContainer.color = value }
    var bubbleRadius: Int
        get() = bubbleContainer.radius
        set(value) { bubbleContainer.radius = value }
}

/** A bubble placed beside the anchor rather than under it. */
open class BubbleHorizontalAttachPopupView(context: Context) : AttachPopupView(context) {
    override val beside = true
    fun setBubbleBgColor(color: Int) = apply { bubbleContainer.color = color }
    fun setBubbleRadius(radius: Int) = apply { bubbleContainer.radius = radius }
}
