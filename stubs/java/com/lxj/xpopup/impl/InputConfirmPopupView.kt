// Stand-in for XPopup (com.lxj.xpopup): a confirm dialog with a text field handing its text on.
package com.lxj.xpopup.impl

import android.content.Context
import android.widget.EditText
import com.lxj.xpopup.interfaces.OnInputConfirmListener

open class InputConfirmPopupView(context: Context, bindLayoutId: Int = 0) : ConfirmPopupView(context, bindLayoutId) {
    var inputContent: CharSequence? = null
    var inputConfirmListener: OnInputConfirmListener? = null
    override val withInput = true
    val editText: EditText get() = etInput!!

    override fun initPopupContent() {
        super.initPopupContent()
        editText.setText(inputContent)
    }

    override fun onConfirmClick() {
        inputConfirmListener?.onConfirm(editText.text.toString())
    }
}
