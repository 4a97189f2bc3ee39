// Stand-in for AnyThink interstitials (com.anythink.interstitial.api): ready once loaded; shown, it shows and closes.
package com.anythink.interstitial.api

import android.app.Activity
import android.content.Context
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATSDK
import com.anythink.core.api.AdError

interface ATInterstitialListener {
    fun onInterstitialAdLoaded()
    fun onInterstitialAdLoadFail(errorInfo: AdError)
    fun onInterstitialAdClicked(entity: ATAdInfo)
    fun onInterstitialAdShow(entity: ATAdInfo)
    fun onInterstitialAdClose(entity: ATAdInfo)
    fun onInterstitialAdVideoStart(entity: ATAdInfo)
    fun onInterstitialAdVideoEnd(entity: ATAdInfo)
    fun onInterstitialAdVideoError(errorInfo: AdError)
}

class ATInterstitial(val context: Context, val placementId: String) {
    var isAdReady = false
        private set
    private var listener: ATInterstitialListener? = null

    fun setAdListener(listener: ATInterstitialListener) { this.listener = listener }
    /**
     * This always fills at once without a request, and onInterstitialAdLoadFail never runs here,
     * unlike the SDK, whose loads can fail.
     */
    fun load() = ATSDK.post({ isAdReady = true; listener?.onInterstitialAdLoaded() })

    fun show(activity: Activity) {
        if (!isAdReady) return
        isAdReady = false
        val info = ATAdInfo(placementId)
        ATSDK.post({ listener?.onInterstitialAdShow(info) }, { listener?.onInterstitialAdClose(info) })
    }
}
