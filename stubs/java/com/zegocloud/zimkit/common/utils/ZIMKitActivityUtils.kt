// Stand-in for the ZEGOCLOUD ZIMKit UI kit (com.zegocloud.zimkit), only what the app calls; see ZIMKitMessageFragment.kt.
package com.zegocloud.zimkit.common.utils

import android.app.Application
import android.app.NotificationManager
import android.content.Context

object ZIMKitActivityUtils {
    /** Cancels all of the app's notifications. */
    @JvmStatic
    fun clearAllNotifications() {
        val app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as? Application ?: return
        (app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
    }
}
