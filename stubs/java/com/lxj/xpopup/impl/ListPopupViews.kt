// Stand-in for XPopup (com.lxj.xpopup): loading, bottom-list and attach-list popups, built in code.
package com.lxj.xpopup.impl

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.lxj.xpopup.core.AttachPopupView
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.interfaces.OnSelectListener

open class LoadingPopupView(context: Context, private val title: CharSequence?) : CenterPopupView(context) {
    override fun getMaxWidth() = 0
    override fun createImplView(): View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        setBackgroundColor(0xCC000000.toInt())
        val pad = (resources.displayMetrics.density * 16).toInt()
        setPadding(pad, pad, pad, pad)
        addView(ProgressBar(context))
        if (!title.isNullOrEmpty()) addView(TextView(context).apply { text = title; setTextColor(Color.WHITE) })
    }
}

private fun listView(context: Context, title: CharSequence?, data: Array<String>, select: (Int, String) -> Unit) =
    LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(Color.WHITE)
        val pad = (resources.displayMetrics.density * 14).toInt()
        if (!title.isNullOrEmpty()) addView(TextView(context).apply { text = title; setPadding(pad, pad, pad, pad) })
        data.forEachIndexed { i, item ->
            addView(TextView(context).apply {
                text = item
                gravity = Gravity.CENTER
                setPadding(pad, pad, pad, pad)
                setOnClickListener { select(i, item) }
            })
        }
    }

open class BottomListPopupView(
    context: Context,
    private val title: CharSequence?,
    private val data: Array<String>,
    private val listener: OnSelectListener?,
) : BottomPopupView(context) {
    /**
     * In this stub a pick closes the popup even when autoDismiss is off, and the listener runs
     * only after closing. XPopup calls onSelect first and then closes only when autoDismiss is
     * set.
     */
    override fun createImplView(): View =
        listView(context, title, data) { i, text -> dismissWith { listener?.onSelect(i, text) } }.apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        }
}

open class AttachListPopupView(
    context: Context,
    private val data: Array<String>,
    private val listener: OnSelectListener?,
) : AttachPopupView(context) {
    override fun initPopupContent() {
        // As in BottomListPopupView, this closes before onSelect runs and ignores autoDismiss,
        // unlike XPopup.
        bubbleContainer.addView(listView(context, null, data) { i, text -> dismissWith { listener?.onSelect(i, text) } })
    }
}
