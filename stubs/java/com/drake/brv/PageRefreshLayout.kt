// Stand-in for drake BRV (com.drake.brv): pull-to-refresh around a list, loading page after page as it scrolls.
package com.drake.brv

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.drake.brv.utils.bindingAdapter

open class PageRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwipeRefreshLayout(context, attrs) {
    /** The page the refresh block loads; 1 on refresh, one more after each addData. */
    var index = 1
    private var onRefresh: (PageRefreshLayout.() -> Unit)? = null
    private var hasMore = true
    private var loading = false
    private var rv: RecyclerView? = null

    init {
        setOnRefreshListener { refresh() }
    }

    fun onRefresh(block: PageRefreshLayout.() -> Unit): PageRefreshLayout = apply { onRefresh = block }

    /** A refresh while page 1 is loading is ignored. */
    fun refresh() {
        if (loading && index == 1) return
        index = 1
        hasMore = true
        load()
    }

    fun showLoading(tag: Any? = null, refresh: Boolean = true) {
        isRefreshing = true
        if (refresh) refresh()
    }

    /**
     * This stub ignores hasMore and tag and only stops the spinner, so whether paging goes on
     * still depends on the last addData or finish.
     */
    fun showContent(hasMore: Boolean = true, tag: Any? = null) {
        isRefreshing = false
    }

    private fun load() {
        loading = true
        onRefresh?.invoke(this)
    }

    /** First page replaces the list, later pages are appended; [hasMore] says whether to load on. */
    fun addData(
        data: List<Any?>?,
        adapter: BindingAdapter? = null,
        isEmpty: () -> Boolean = { index == 1 && data.isNullOrEmpty() },
        hasMore: BindingAdapter.() -> Boolean = { true },
    ) {
        val target = adapter ?: findList()!!.bindingAdapter
        if (index == 1) target.models = data?.let { ArrayList(it) } ?: ArrayList() else target.addModels(data)
        index++
        finish(true, target.hasMore())
    }

    fun finish(success: Boolean = true, hasMore: Boolean = true) {
        isRefreshing = false
        loading = false
        if (success) this.hasMore = hasMore
    }

    private fun findList(): RecyclerView? {
        rv?.let { return it }
        fun find(v: View): RecyclerView? = v as? RecyclerView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(this)?.also {
            rv = it
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if (dy > 0 && hasMore && !loading && !recyclerView.canScrollVertically(1)) load()
                }
            })
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        findList()
    }
}
