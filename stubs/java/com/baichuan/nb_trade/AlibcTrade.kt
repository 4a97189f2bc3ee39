// Stand-in for the Alibaba Baichuan trade SDK (com.baichuan.nb_trade), which no registry serves: openByUrl
// hands the link to the client app (the Taobao package for clientType "taobao") as a VIEW intent, and
// reports onFailure when nothing on the device takes it.
package com.baichuan.nb_trade

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.alibaba.alibcprotocol.callback.AlibcTradeCallback
import com.alibaba.alibcprotocol.param.AlibcShowParams
import com.alibaba.alibcprotocol.param.AlibcTaokeParams
import com.alibaba.alibcprotocol.param.OpenType

object AlibcTrade {
    private val clientPackages = mapOf("taobao" to "com.taobao.taobao", "tmall" to "com.tmall.wireless")

    /**
     * This stub ignores taokeParams and trackParams, so the link opens as given, where the
     * Baichuan SDK adds the affiliate and tracking data.
     */
    fun openByUrl(context: Context, url: String, showParams: AlibcShowParams, taokeParams: AlibcTaokeParams,
                  trackParams: Map<String, String>, callback: AlibcTradeCallback) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (showParams.openType == OpenType.Native) intent.setPackage(clientPackages[showParams.clientType])
        if (context !is Activity || showParams.newWindow) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
            callback.onSuccess(0, null)
        } catch (e: ActivityNotFoundException) {
            callback.onFailure(-1, "打开失败: ${e.message}")
        }
    }
}
