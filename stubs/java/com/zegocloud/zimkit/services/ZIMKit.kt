// Stand-in for the ZEGOCLOUD ZIMKit UI kit (com.zegocloud.zimkit), only what the app calls; see ZIMKitMessageFragment.kt.
package com.zegocloud.zimkit.services

import im.zego.zim.ZIM

object ZIMKit {
    @JvmStatic
    fun disconnectUser() {
        ZIM.getInstance().logout()
    }
}
