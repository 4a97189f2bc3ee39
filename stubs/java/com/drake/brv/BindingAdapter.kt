// Stand-in for drake BRV (com.drake.brv): a RecyclerView adapter whose item layout is chosen by model type.
package com.drake.brv

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

open class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {
    /** Model class to its layout (the item view type). */
    val typePool = LinkedHashMap<Class<*>, Any.(Int) -> Int>()
    private var onBind: (BindingViewHolder.() -> Unit)? = null
    private val clickPool = LinkedHashMap<Int, BindingViewHolder.(Int) -> Unit>()
    private val longClickPool = LinkedHashMap<Int, BindingViewHolder.(Int) -> Unit>()
    private var _models: MutableList<Any?>? = null

    /** Set as given when it is an ArrayList (callers change it in place), copied otherwise. */
    var models: List<Any?>?
        get() = _models
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            @Suppress("UNCHECKED_CAST")
            _models = (value as? ArrayList<Any?>) ?: value?.let { ArrayList(it) }
            notifyDataSetChanged()
        }

    val mutable: ArrayList<Any?>
        get() = _models as? ArrayList<Any?> ?: ArrayList<Any?>().also { models = it }

    inline fun <reified M> addType(@LayoutRes layout: Int) {
        typePool[M::class.java] = { layout }
    }

    @Suppress("UNCHECKED_CAST")
    inline fun <reified M> addType(noinline block: M.(position: Int) -> Int) {
        typePool[M::class.java] = block as Any.(Int) -> Int
    }

    fun onBind(block: BindingViewHolder.() -> Unit) { onBind = block }
    fun onClick(@IdRes vararg id: Int, block: BindingViewHolder.(viewId: Int) -> Unit) { id.forEach { clickPool[it] = block } }
    fun onLongClick(@IdRes vararg id: Int, block: BindingViewHolder.(viewId: Int) -> Unit) { id.forEach { longClickPool[it] = block } }

    inline fun <reified M> getModelOrNull(position: Int): M? = models?.getOrNull(position) as? M

    /**
     * The animation flag is ignored here, and insertions always use notifyItemRangeInserted; BRV
     * uses notifyDataSetChanged when animation is false.
     */
    fun addModels(models: List<Any?>?, animation: Boolean = true, index: Int = -1) {
        if (models.isNullOrEmpty()) return
        val list = mutable
        val at = if (index in 0..list.size) index else list.size
        list.addAll(at, models)
        notifyItemRangeInserted(at, models.size)
    }

    override fun getItemCount() = _models?.size ?: 0

    override fun getItemViewType(position: Int): Int {
        val model = _models!![position]!!
        val block = typePool[model.javaClass]
            ?: typePool.entries.firstOrNull { it.key.isInstance(model) }?.value
            ?: throw IllegalStateException("No addType for ${model.javaClass.name}")
        return model.block(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val holder = BindingViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
        clickPool.forEach { (id, block) ->
            holder.itemView.findViewById<View>(id)?.setOnClickListener { holder.block(id) }
        }
        longClickPool.forEach { (id, block) ->
            holder.itemView.findViewById<View>(id)?.setOnLongClickListener { holder.block(id); true }
        }
        return holder
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.model = _models!![position]
        onBind?.invoke(holder)
    }

    inner class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var context: Context = itemView.context
        var viewBinding: ViewBinding? = null
        internal var model: Any? = null
        val adapter: BindingAdapter get() = this@BindingAdapter

        @Suppress("UNCHECKED_CAST")
        fun <M> getModel(): M = (if (layoutPosition >= 0) _models?.getOrNull(layoutPosition) else model) as M

        /** Binds the item view with B's static bind(View) once and keeps it. */
        inline fun <reified B : ViewBinding> getBinding(): B = viewBinding as? B
            ?: (B::class.java.getMethod("bind", View::class.java).invoke(null, itemView) as B).also { viewBinding = it }
    }
}
