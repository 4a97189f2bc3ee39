// Stand-in for AnyThink splash ads (com.anythink.splashad.api): loads at once; shown, it puts a plain
// ad view in the container and is dismissed once it has run.
package com.anythink.splashad.api

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATSDK
import com.anythink.core.api.AdError

class ATSplashAdExtraInfo

interface ATSplashAdListener {
    fun onAdLoaded(isTimeout: Boolean)
    fun onAdLoadTimeout()
    fun onNoAdError(adError: AdError?)
    fun onAdShow(atAdInfo: ATAdInfo?)
    fun onAdClick(atAdInfo: ATAdInfo?)
    fun onAdDismiss(atAdInfo: ATAdInfo?, atSplashAdExtraInfo: ATSplashAdExtraInfo?)
}

class ATSplashAd(val activity: Activity, val placementId: String, private val listener: ATSplashAdListener, val timeoutMs: Int) {
    var isAdReady = false
        private set

    /**
     * This always loads at once, so timeoutMs is never used and onAdLoadTimeout and onNoAdError
     * never run, unlike the SDK.
     */
    fun loadAd() = ATSDK.post({ isAdReady = true; listener.onAdLoaded(false) })

    fun show(activity: Activity, container: ViewGroup?) {
        isAdReady = false
        val info = ATAdInfo(placementId)
        val view = TextView(activity).apply { text = "广告" }
        container?.addView(view)
        ATSDK.post({ listener.onAdShow(info) }, { container?.removeView(view); listener.onAdDismiss(info, ATSplashAdExtraInfo()) })
    }
}
