// Stand-in for AnyThink rewarded video (com.anythink.rewardvideo.api): loads at once; shown, it plays
// to its end, grants the reward and closes.
package com.anythink.rewardvideo.api

import android.app.Activity
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATSDK
import com.anythink.core.api.AdError

interface ATRewardVideoListener {
    fun onRewardedVideoAdLoaded()
    fun onRewardedVideoAdFailed(adError: AdError?)
    fun onRewardedVideoAdPlayStart(atAdInfo: ATAdInfo?)
    fun onRewardedVideoAdPlayEnd(atAdInfo: ATAdInfo?)
    fun onRewardedVideoAdPlayFailed(adError: AdError?, atAdInfo: ATAdInfo?)
    fun onRewardedVideoAdClosed(atAdInfo: ATAdInfo?)
    fun onRewardedVideoAdPlayClicked(atAdInfo: ATAdInfo?)
    fun onReward(atAdInfo: ATAdInfo)
}

class ATRewardVideoAd(val activity: Activity, val placementId: String) {
    var localExtra: Map<String, Any> = emptyMap()
        private set
    private var listener: ATRewardVideoListener? = null

    fun setLocalExtra(extra: Map<String, Any>) { localExtra = extra }
    fun setAdListener(listener: ATRewardVideoListener) { this.listener = listener }
    fun load() = ATSDK.post({ listener?.onRewardedVideoAdLoaded() })

    /**
     * This plays nothing and has no ready check: start, end, reward and close run in turn even
     * without a load, unlike the SDK.
     */
    fun show(activity: Activity) {
        val info = ATAdInfo(placementId)
        ATSDK.post({ listener?.onRewardedVideoAdPlayStart(info) }, { listener?.onRewardedVideoAdPlayEnd(info) },
            { listener?.onReward(info) }, { listener?.onRewardedVideoAdClosed(info) })
    }
}
