// Stand-in for drake StateLayout (com.drake.statelayout): switches its content with loading and error views built in code.
package com.drake.statelayout

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * There is no empty state here; the library also has showEmpty and inflates its state views from
 * layout resources.
 */
open class StateLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private var onRefresh: (StateLayout.(tag: Any?) -> Unit)? = null
    private val loadingView by lazy { ProgressBar(context).also { addState(it) } }
    private val errorView by lazy {
        TextView(context).apply { gravity = Gravity.CENTER; setOnClickListener { refresh() } }.also { addState(it) }
    }

    private fun addState(view: View) = addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))

    fun onRefresh(block: StateLayout.(tag: Any?) -> Unit): StateLayout = apply { onRefresh = block }

    /** Shows the loading view and, with [refresh], runs the refresh block. */
    fun showLoading(tag: Any? = null, refresh: Boolean = true) {
        show(loadingView)
        if (refresh) onRefresh?.invoke(this, tag)
    }

    fun refresh() = showLoading()

    fun showContent(tag: Any? = null) = show(null)

    /** Shows the error view with [tag] as its text when it is one; a tap on it refreshes. */
    fun showError(tag: Any? = null) {
        errorView.text = tag as? CharSequence ?: ""
        show(errorView)
    }

    private fun show(state: View?) {
        val states = listOf(loadingView, errorView)
        for (i in 0 until childCount) getChildAt(i).let {
            it.visibility = if (it == state || (state == null && it !in states)) VISIBLE else GONE
        }
    }
}
