// Stand-in for XPopup (com.lxj.xpopup): a popup whose layout fills the window.
package com.lxj.xpopup.impl

import android.content.Context
import android.view.Gravity
import com.lxj.xpopup.core.BasePopupView

open class FullScreenPopupView(context: Context) : BasePopupView(context) {
    override val contentGravity = Gravity.FILL
}
