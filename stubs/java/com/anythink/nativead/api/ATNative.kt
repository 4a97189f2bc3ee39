// Stand-in for AnyThink native ads (com.anythink.nativead.api): a request fills at once with a native
// ad that renders a plain ad view into its ATNativeAdView and reports its impression when prepared.
package com.anythink.nativead.api

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATSDK
import com.anythink.core.api.AdError

class ATNativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)

class ATNativePrepareExInfo

interface ATNativeNetworkListener {
    fun onNativeAdLoaded()
    fun onNativeAdLoadFail(errorInfo: AdError?)
}

interface ATNativeEventListener {
    fun onAdImpressed(view: ATNativeAdView, entity: ATAdInfo)
    fun onAdClicked(view: ATNativeAdView, entity: ATAdInfo)
    fun onAdVideoStart(view: ATNativeAdView)
    fun onAdVideoEnd(view: ATNativeAdView)
    fun onAdVideoProgress(view: ATNativeAdView?, progress: Int)
}

abstract class ATNativeDislikeListener {
    abstract fun onAdCloseButtonClick(view: ATNativeAdView?, entity: ATAdInfo?)
}

class ATNative(val context: Context, val placementId: String, private val listener: ATNativeNetworkListener) {
    var localExtra: Map<String, Any> = emptyMap()
        private set
    /** The loaded ad, handed over once. */
    var nativeAd: NativeAd? = null
        get() = field.also { field = null }
        private set

    fun setLocalExtra(extra: Map<String, Any>) { localExtra = extra }
    /**
     * This always fills at once without a request, and onNativeAdLoadFail never runs here, unlike
     * the SDK, whose requests can fail.
     */
    fun makeAdRequest() = ATSDK.post({ nativeAd = NativeAd(placementId); listener.onNativeAdLoaded() })
}

class NativeAd(val placementId: String) {
    val isNativeExpress = true
    private var eventListener: ATNativeEventListener? = null
    private var dislikeListener: ATNativeDislikeListener? = null
    private var container: ATNativeAdView? = null
    private var adView: View? = null

    fun setNativeEventListener(listener: ATNativeEventListener) { eventListener = listener }
    fun setDislikeCallbackListener(listener: ATNativeDislikeListener) { dislikeListener = listener }

    fun renderAdContainer(view: ATNativeAdView, selfRenderView: View?) {
        container = view
        // Without a self-render view, this stub shows a plain text view where the SDK renders the
        // network's express ad.
        adView = selfRenderView ?: TextView(view.context).apply { text = "广告" }
        view.removeAllViews()
        view.addView(adView)
    }

    fun prepare(view: ATNativeAdView, info: ATNativePrepareExInfo) {
        ATSDK.post({ eventListener?.onAdImpressed(view, ATAdInfo(placementId)) })
    }

    fun destory() {
        container?.removeView(adView)
        container = null
        eventListener = null
    }
}
