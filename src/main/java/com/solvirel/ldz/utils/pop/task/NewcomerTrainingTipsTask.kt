/*
 * A PopupTask that shows a confirm dialog about the newcomer guidance and clears its MMKV flag
 * when the dialog closes.
 */
package com.solvirel.ldz.utils.pop.task

import android.content.Context
import com.garsatix.lib_common.base.MMkvBase
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.solvirel.ldz.activity.NewcomerGuidanceActivity
import com.solvirel.ldz.utils.pop.PopupTask

/** Points a new user at the newcomer guidance once; either answer keeps it from showing again. */
class NewcomerTrainingTipsTask(private val context: Context) : PopupTask {
    override fun show(onDismiss: () -> Unit) {
        // Touching outside does not close it.
        XPopup.Builder(context).dismissOnTouchOutside(false).setPopupCallback(object : SimpleCallback() {
            override fun onDismiss(popupView: BasePopupView?) {
                // Cleared on every close, whichever button was used, then the queue is told to
                // move on.
                MMkvBase.isShowNewcomerTrainingTips = false
                onDismiss()
            }
        }).asConfirm("新人指导", "完成新人指导，了解如何看广告赚取贡献值", "知道了", "去看看", {
            // Only the "去看看" button opens the guidance screen; the other one just closes the
            // dialog.
            NewcomerGuidanceActivity.startActivity(context)
        }, null, false).show()
    }
}
