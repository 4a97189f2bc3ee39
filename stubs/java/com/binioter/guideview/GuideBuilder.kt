// Stand-in for guideview (com.binioter.guideview): dims the screen over the activity, leaves the target
// lit and shows the components beside it.
package com.binioter.guideview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

class GuideBuilder {
    interface OnVisibilityChangedListener {
        fun onShown()
        fun onDismiss()
    }

    private var target: View? = null
    private var alpha = 255
    private var corner = 0
    private var autoDismiss = true
    private var listener: OnVisibilityChangedListener? = null
    private val components = ArrayList<Component>()

    fun setTargetView(view: View) = apply { target = view }
    fun setAlpha(alpha: Int) = apply { this.alpha = alpha }
    fun setHighTargetCorner(corner: Int) = apply { this.corner = corner }
    fun setAutoDismiss(autoDismiss: Boolean) = apply { this.autoDismiss = autoDismiss }
    fun setOnVisibilityChangedListener(listener: OnVisibilityChangedListener) = apply { this.listener = listener }
    fun addComponent(component: Component) = apply { components += component }
    fun createGuide() = Guide(target!!, alpha, corner, autoDismiss, listener, components.toList())
}

class Guide internal constructor(
    private val target: View,
    private val alpha: Int,
    private val corner: Int,
    private val autoDismiss: Boolean,
    private val listener: GuideBuilder.OnVisibilityChangedListener?,
    private val components: List<Component>,
) {
    private var mask: MaskView? = null

    /**
     * Only a click on the mask ends the guide here. guideview's Guide also dismisses on the back
     * key when autoDismiss is set.
     */
    fun show(activity: Activity) {
        if (mask != null) return
        val root = activity.window.decorView as ViewGroup
        val at = IntArray(2).also { target.getLocationInWindow(it) }
        val hole = RectF(at[0].toFloat(), at[1].toFloat(), (at[0] + target.width).toFloat(), (at[1] + target.height).toFloat())
        mask = MaskView(activity, hole).also { m ->
            if (autoDismiss) m.setOnClickListener { dismiss() } else m.isClickable = true
            val inflater = LayoutInflater.from(activity)
            components.forEach { c -> c.getView(inflater)?.let { m.addView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)); m.placed[it] = c } }
            root.addView(m, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        listener?.onShown()
    }

    fun dismiss() {
        val m = mask ?: return
        (m.parent as? ViewGroup)?.removeView(m)
        mask = null
        listener?.onDismiss()
    }

    @SuppressLint("ViewConstructor")
    private inner class MaskView(context: Context, private val hole: RectF) : FrameLayout(context) {
        val placed = LinkedHashMap<View, Component>()
        private val clear = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }

        init { setWillNotDraw(false) }

        override fun onDraw(canvas: Canvas) {
            val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
            canvas.drawColor(Color.argb(this@Guide.alpha, 0, 0, 0))
            canvas.drawRoundRect(hole, this@Guide.corner.toFloat(), this@Guide.corner.toFloat(), clear)
            canvas.restoreToCount(layer)
        }

        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            super.onLayout(changed, l, t, r, b)
            placed.forEach { (v, c) ->
                val w = v.measuredWidth
                val h = v.measuredHeight
                val along = { start: Float, end: Float, size: Int ->
                    when (c.fitPosition) {
                        Component.FIT_START -> start
                        Component.FIT_END -> end - size
                        else -> (start + end - size) / 2
                    }
                }
                val (x, y) = when (c.anchor) {
                    Component.ANCHOR_LEFT -> hole.left - w to along(hole.top, hole.bottom, h)
                    Component.ANCHOR_TOP -> along(hole.left, hole.right, w) to hole.top - h
                    Component.ANCHOR_RIGHT -> hole.right to along(hole.top, hole.bottom, h)
                    Component.ANCHOR_OVER -> along(hole.left, hole.right, w) to along(hole.top, hole.bottom, h)
                    // Below the target, or above it where the window ends first.
                    else -> along(hole.left, hole.right, w) to if (hole.bottom + h > height) hole.top - h else hole.bottom
                }
                val left = (x + c.xOffset).toInt()
                val top = (y + c.yOffset).toInt()
                v.layout(left, top, left + w, top + h)
            }
        }
    }
}
