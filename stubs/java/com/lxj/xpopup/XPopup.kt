// Stand-in for XPopup (com.lxj.xpopup): the builder that sets a popup's options and makes the built-in popups.
package com.lxj.xpopup

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import com.lxj.xpopup.core.AttachPopupView
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.AttachListPopupView
import com.lxj.xpopup.impl.BottomListPopupView
import com.lxj.xpopup.impl.ConfirmPopupView
import com.lxj.xpopup.impl.InputConfirmPopupView
import com.lxj.xpopup.impl.LoadingPopupView
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.lxj.xpopup.interfaces.OnInputConfirmListener
import com.lxj.xpopup.interfaces.OnSelectListener
import com.lxj.xpopup.interfaces.XPopupCallback

class XPopup {
    class Builder(context: Context?) {
        private val context: Context = context!!
        private var dismissOnTouchOutside = true
        private var dismissOnBackPressed = true
        private var autoDismiss = true
        private var hasShadowBg = true
        private var callback: XPopupCallback? = null
        private var atView: View? = null
        private var offsetX = 0
        private var touchPoint: IntArray? = null

        fun dismissOnTouchOutside(value: Boolean) = apply { dismissOnTouchOutside = value }
        fun dismissOnBackPressed(value: Boolean) = apply { dismissOnBackPressed = value }
        fun autoDismiss(value: Boolean) = apply { autoDismiss = value }
        fun hasShadowBg(value: Boolean) = apply { hasShadowBg = value }
        fun setPopupCallback(callback: XPopupCallback?) = apply { this.callback = callback }
        fun atView(view: View?) = apply { atView = view }
        fun offsetX(value: Int) = apply { offsetX = value }
        // Window-placement and animation options: the popup always shows in its own window, at once.
        fun isViewMode(value: Boolean) = this
        fun hasStatusBar(value: Boolean) = this
        fun hasNavigationBar(value: Boolean) = this
        fun borderRadius(value: Float) = this
        fun animationDuration(value: Int) = this

        /** An attach popup without atView shows where [view] was last touched. */
        @SuppressLint("ClickableViewAccessibility")
        fun watchView(view: View) = apply {
            view.setOnTouchListener { _, e ->
                if (e.action == MotionEvent.ACTION_DOWN) touchPoint = intArrayOf(e.rawX.toInt(), e.rawY.toInt())
                false
            }
        }

        fun asCustom(popupView: BasePopupView?): BasePopupView = popupView!!.also {
            it.dismissOnTouchOutside = dismissOnTouchOutside
            it.dismissOnBackPressed = dismissOnBackPressed
            it.autoDismiss = autoDismiss
            it.hasShadowBg = hasShadowBg
            it.popupCallback = callback
            it.atView = atView
            it.offsetX = offsetX
            if (it is AttachPopupView) it.touchPoint = touchPoint
        }

        fun asConfirm(title: CharSequence?, content: CharSequence?, confirmListener: OnConfirmListener?) =
            asConfirm(title, content, null, null, confirmListener, null, false)

        fun asConfirm(
            title: CharSequence?,
            content: CharSequence?,
            cancelBtnText: CharSequence?,
            confirmBtnText: CharSequence?,
            confirmListener: OnConfirmListener?,
            cancelListener: OnCancelListener?,
            isHideCancel: Boolean,
            bindLayoutId: Int = 0,
        ): ConfirmPopupView = ConfirmPopupView(context, bindLayoutId).apply {
            this.title = title
            this.content = content
            cancelText = cancelBtnText
            confirmText = confirmBtnText
            this.confirmListener = confirmListener
            this.cancelListener = cancelListener
            this.isHideCancel = isHideCancel
            asCustom(this)
        }

        fun asInputConfirm(
            title: CharSequence?,
            content: CharSequence?,
            inputContent: CharSequence?,
            hint: CharSequence?,
            confirmListener: OnInputConfirmListener?,
            cancelListener: OnCancelListener? = null,
            bindLayoutId: Int = 0,
        ): InputConfirmPopupView = InputConfirmPopupView(context, bindLayoutId).apply {
            this.title = title
            this.content = content
            this.inputContent = inputContent
            this.hint = hint
            inputConfirmListener = confirmListener
            this.cancelListener = cancelListener
            asCustom(this)
        }

        fun asLoading(title: CharSequence?): LoadingPopupView =
            LoadingPopupView(context, title).also { asCustom(it) }

        fun asBottomList(title: CharSequence?, data: Array<String>, selectListener: OnSelectListener?): BottomListPopupView =
            BottomListPopupView(context, title, data, selectListener).also { asCustom(it) }

        /**
         * iconIds goes unused in this stub; the library shows each icon beside its item.
         */
        fun asAttachList(data: Array<String>, iconIds: IntArray?, selectListener: OnSelectListener?): AttachListPopupView =
            AttachListPopupView(context, data, selectListener).also { asCustom(it) }
    }
}
