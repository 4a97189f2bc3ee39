// Stand-in for the ZEGOCLOUD ZIMKit UI kit (com.zegocloud.zimkit), only what the app calls; see ZIMKitMessageFragment.kt.
package com.zegocloud.zimkit.services.internal

import com.zegocloud.zimkit.services.ZIMKitConfig

class ZIMKitCore private constructor() {
    val zimKitConfig: ZIMKitConfig? = ZIMKitConfig()

    companion object {
        private val instance = ZIMKitCore()

        @JvmStatic
        fun getInstance(): ZIMKitCore = instance
    }
}
