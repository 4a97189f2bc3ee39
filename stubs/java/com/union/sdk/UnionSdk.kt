// Stand-in for the Vipshop union SDK (com.union.sdk), which no registry serves: jumpCustomCpsUrl opens the
// deep link in the Vipshop app when it is installed, else the H5 url as a VIEW intent, and tells the
// callback; with neither link (or nothing to take it) it fails.
package com.union.sdk

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.union.sdk.api.callback.JumpCallback
import com.union.sdk.api.params.JumpCustomUrlConfig

object UnionSdk {
    const val VIPSHOP_PACKAGE = "com.achievo.vipshop"

    fun jumpCustomCpsUrl(activity: Activity, config: JumpCustomUrlConfig, callback: JumpCallback) {
        val installed = runCatching { activity.packageManager.getPackageInfo(VIPSHOP_PACKAGE, 0) }.isSuccess
        val intent = when {
            installed && !config.deeplinkUrl.isNullOrBlank() -> Intent(Intent.ACTION_VIEW, Uri.parse(config.deeplinkUrl)).setPackage(VIPSHOP_PACKAGE)
            !config.url.isNullOrBlank() -> Intent(Intent.ACTION_VIEW, Uri.parse(config.url))
            else -> return callback.onFailure(-1, "链接为空")
        }
        runCatching { activity.startActivity(intent) }
            .onSuccess { callback.onSuccess() }
            .onFailure { callback.onFailure(-2, it.message) }
    }
}
