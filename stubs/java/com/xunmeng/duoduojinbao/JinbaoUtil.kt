// Stand-in for the PDD jinbao SDK (com.xunmeng.duoduojinbao), which no registry serves: openPdd hands the
// link to the Pinduoduo app as a VIEW intent.
package com.xunmeng.duoduojinbao

import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.Utils

object JinbaoUtil {
    fun openPdd(url: String) {
        Utils.getApp().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage("com.xunmeng.pinduoduo")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
