package com.garsatix.lib_common.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.garsatix.lib_common.R
import com.garsatix.lib_common.extend.singleClick
import com.lxj.xpopup.core.CenterPopupView

/** A centred confirm dialog: optional title, the content, and cancel/confirm buttons (null texts keep the defaults). */
class CommonConfirmDialog(
    context: Context,
    private val title: String?,
    private val content: String?,
    private val cancelText: String?,
    private val confirmText: String?
) : CenterPopupView(context) {
    private var onCancel: () -> Unit = {}
    private var onConfirm: () -> Unit = {}
    private var cancelColor: Int? = null
    private var confirmColor: Int? = null

    override fun getImplLayoutId(): Int = R.layout.dialog_common_confirm

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_title).apply {
            text = title
            visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        findViewById<TextView>(R.id.tv_content).text = content
        findViewById<TextView>(R.id.tv_cancel).apply { cancelText?.let { text = it } }.singleClick { onCancel() }
        findViewById<TextView>(R.id.tv_confirm).apply { confirmText?.let { text = it } }.singleClick { onConfirm() }
        cancelColor?.let { changeCancelColor(it) }
        confirmColor?.let { changeConfirmColor(it) }
    }

    fun changeConfirmColor(color: Int) {
        confirmColor = color
        findViewById<TextView>(R.id.tv_confirm)?.setTextColor(color)
    }

    fun changeCancelColor(color: Int) {
        cancelColor = color
        findViewById<TextView>(R.id.tv_cancel)?.setTextColor(color)
    }

    fun addCancelListener(listener: () -> Unit) { onCancel = listener }

    fun addConfirmListener(listener: () -> Unit) { onConfirm = listener }
}
