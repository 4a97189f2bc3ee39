// Stand-in for XPopup (com.lxj.xpopup): confirm and input-confirm dialogs, on a given layout (ids tv_title, tv_content,
// et_input, tv_cancel, tv_confirm) or one built in code.
package com.lxj.xpopup.impl

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener

open class ConfirmPopupView(context: Context, private val bindLayoutId: Int = 0) : CenterPopupView(context) {
    var title: CharSequence? = null
    var content: CharSequence? = null
    var hint: CharSequence? = null
    var cancelText: CharSequence? = null
    var confirmText: CharSequence? = null
    var isHideCancel = false
    var confirmListener: OnConfirmListener? = null
    var cancelListener: OnCancelListener? = null
    protected var tvTitle: TextView? = null
    protected var tvContent: TextView? = null
    protected var etInput: EditText? = null
    protected var tvCancel: TextView? = null
    protected var tvConfirm: TextView? = null
    protected open val withInput = false

    override fun getImplLayoutId() = bindLayoutId

    override fun createImplView(): View {
        if (bindLayoutId != 0) return super.createImplView().also { v ->
            fun <T : View> find(name: String): T? = v.findViewById(resources.getIdentifier(name, "id", context.packageName))
            tvTitle = find("tv_title"); tvContent = find("tv_content"); etInput = find("et_input")
            tvCancel = find("tv_cancel"); tvConfirm = find("tv_confirm")
        }
        // With no bound layout, this builds a plain white column of text views. XPopup instead
        // returns its own confirm layout id from getImplLayoutId and inflates that, dividers
        // included.
        val pad = (resources.displayMetrics.density * 16).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            setPadding(pad, pad, pad, pad)
            tvTitle = TextView(context).also { addView(it) }
            tvContent = TextView(context).also { addView(it) }
            if (withInput) etInput = EditText(context).also { addView(it) }
            addView(LinearLayout(context).apply {
                gravity = Gravity.END
                tvCancel = TextView(context).also { it.setPadding(pad, pad, pad, 0); addView(it) }
                tvConfirm = TextView(context).also { it.setPadding(pad, pad, pad, 0); addView(it) }
            })
        }
    }

    override fun initPopupContent() {
        tvTitle?.run { text = title; visibility = if (title.isNullOrEmpty()) GONE else VISIBLE }
        tvContent?.run { text = content; visibility = if (content.isNullOrEmpty()) GONE else VISIBLE }
        etInput?.hint = hint
        tvCancel?.run {
            text = if (cancelText.isNullOrEmpty()) "取消" else cancelText
            visibility = if (isHideCancel) GONE else VISIBLE
            setOnClickListener { cancelListener?.onCancel(); dismiss() }
        }
        tvConfirm?.run {
            text = if (confirmText.isNullOrEmpty()) "确定" else confirmText
            setOnClickListener { onConfirmClick(); if (autoDismiss) dismiss() }
        }
    }

    protected open fun onConfirmClick() { confirmListener?.onConfirm() }
}
