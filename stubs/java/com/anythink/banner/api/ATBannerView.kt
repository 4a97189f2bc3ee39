// Stand-in for AnyThink banners (com.anythink.banner.api): the banner view fills with a plain ad view when loaded.
package com.anythink.banner.api

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATSDK
import com.anythink.core.api.AdError

/**
 * ATBannerView here only ever calls onBannerLoaded then onBannerShow, whereas the SDK also reports
 * failures, clicks, closes and refreshes.
 */
interface ATBannerListener {
    fun onBannerLoaded()
    fun onBannerFailed(errorInfo: AdError?)
    fun onBannerClicked(entity: ATAdInfo?)
    fun onBannerShow(entity: ATAdInfo?)
    fun onBannerClose(adInfo: ATAdInfo?)
    fun onBannerAutoRefreshed(entity: ATAdInfo?)
    fun onBannerAutoRefreshFail(errorInfo: AdError?)
}

class ATBannerView(context: Context) : FrameLayout(context) {
    var placementId = ""
        private set
    var localExtra: Map<String, Any> = emptyMap()
        private set
    private var listener: ATBannerListener? = null

    fun setPlacementId(id: String) { placementId = id }
    fun setBannerAdListener(listener: ATBannerListener) { this.listener = listener }
    fun setLocalExtra(extra: Map<String, Any>) { localExtra = extra }

    fun loadAd() = ATSDK.post({
        removeAllViews()
        addView(TextView(context).apply { text = "广告" })
        listener?.onBannerLoaded()
        listener?.onBannerShow(ATAdInfo(placementId))
    })

    fun destroy() { removeAllViews(); listener = null }
}
