/*
 * Wraps XPopup so a caller learns when a popup has closed, as a PopupTask needs for its onDismiss.
 */
package com.solvirel.ldz.utils.pop

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

object PopupHelper {
    /** Shows [popup] and runs [onDismiss] once it has closed. */
    fun showPopup(popup: BasePopupView, onDismiss: () -> Unit) {
        XPopup.Builder(popup.context).setPopupCallback(object : SimpleCallback() {
            override fun onDismiss(popupView: BasePopupView?) = onDismiss()
        }).asCustom(popup).show()
    }
}
