/*
 * Wraps the ad SDK in one singleton that sets up the SDK and loads and shows splash, rewarded
 * video, banner, interstitial and native ads. Splash and rewarded ads are loaded and shown in a
 * single call, and each ad object is held only by its own listener closure. Banner, interstitial
 * and native ads keep their current instance in private fields, so each new call replaces the
 * previous one, and the destroy functions release it. Only the splash and reward functions report
 * results back to the caller, through the lambdas they are given; the other listeners just log.
 * Native ads run in two steps: loadNativeAd starts the request, and its loaded callback calls
 * showNativeAd, which takes the ad from the stored loader.
 */
package com.wx.lib_taku.utils

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import com.anythink.banner.api.ATBannerListener
import com.anythink.banner.api.ATBannerView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATSDK
import com.anythink.core.api.ATSDKGlobalSetting
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeDislikeListener
import com.anythink.nativead.api.ATNativeEventListener
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.ATNativePrepareExInfo
import com.anythink.nativead.api.NativeAd
import com.anythink.network.toutiao.TTATInitManager
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashAdListener
import com.zfcm.ad.util.DisplayUtil

/**
 * Because this is a Kotlin object, the banner, interstitial and native fields are single
 * process-wide slots shared by every caller and screen.
 */
object TakuAdHelper {

    private const val TAG = "TakuAdHelper"

    /**
     * 初始化
     */
    fun initSdk(context: Context, appId: String, appKey: String, debug: Boolean) {
        // The direct-download setting on the TTAT init manager is applied before ATSDK.init, and
        // the other global settings follow it.
        TTATInitManager.getInstance().setIsOpenDirectDownload(false)
        ATSDK.init(context, appId, appKey)
        ATSDK.setNetworkLogDebug(debug)
        ATSDK.setPersonalizedAdStatus(1)
        ATSDK.start()
        //是否允许摇一摇广告跳转
        ATSDKGlobalSetting.setShakeControl(ATSDKGlobalSetting.SHAKE_TYPE.ALLOW_ALL, ArrayList())
    }
    /**
     * Passes the caller's map straight to ATSDK.initCustomMap; the helper keeps no reference to
     * it.
     */
    fun initCustomMap(customMap: MutableMap<String, Any>) {
        ATSDK.initCustomMap(customMap)
    }

    /**
     * 开屏广告
     */
    fun showSplashAd(
        activity: Activity,
        placementId: String,
        container: ViewGroup? = null,
        onAdDismiss: (() -> Unit)? = null,
        onError: ((String) -> Unit)? = null
    ) {
        // The variable is declared lateinit before assignment because the listener built inside
        // the constructor call must capture splashAd to check and show it later.
        lateinit var splashAd: ATSplashAd
        // The last argument, 3000, is the fetch timeout that onAdLoadTimeout and the isTimeout
        // flag refer to.
        splashAd = ATSplashAd(activity, placementId, object : ATSplashAdListener {
            override fun onAdLoaded(isTimeout: Boolean) {
                // isTimeout为true表示广告未在设定的超时时间内返回
                Log.d(TAG, "onAdLoaded isTimeout:$isTimeout")
                // A late load reports isTimeout as true and is never shown; onAdLoadTimeout has
                // already reported it, so only a load within time reaches onError here.
                if (!isTimeout && splashAd.isAdReady) {
                    // The container is passed through as given and is null by default.
                    splashAd.show(activity, container)
                } else if (!isTimeout) {
                    onError?.invoke("广告加载失败！")
                }
            }

            override fun onAdLoadTimeout() {
                Log.d(TAG, "onAdLoadTimeout")
                // The error paths never call onAdDismiss, so a caller waiting to leave the splash
                // screen has to handle both onError and onAdDismiss.
                onError?.invoke("广告加载超时！")
            }

            override fun onNoAdError(adError: AdError?) {
                Log.d(TAG, "onNoAdError:" + adError?.fullErrorInfo)
                onError?.invoke("广告加载失败！")
            }

            override fun onAdShow(atAdInfo: ATAdInfo?) {
                Log.d(TAG, "onAdShow:$atAdInfo")
            }

            override fun onAdClick(atAdInfo: ATAdInfo?) {
                Log.d(TAG, "onAdClick:$atAdInfo")
            }

            override fun onAdDismiss(atAdInfo: ATAdInfo?, atSplashAdExtraInfo: ATSplashAdExtraInfo?) {
                Log.d(TAG, "onAdDismiss:$atAdInfo")
                // After a shown ad this is the only callback that reaches the caller; clicks and
                // impressions are only logged.
                onAdDismiss?.invoke()
            }
        }, 3000)

        splashAd.loadAd()
    }

    /**
     * 激励视频
     */
    fun showRewardAd(
        activity: Activity,
        placementId: String,
        userId: String,
        onAdShow: () -> Unit = {},
        onAdClosed: () -> Unit = {},
        onReward: (ATAdInfo) -> Unit = { info -> },
        onError: (String) -> Unit = { msg -> }

    ) {
        // A new instance is made on every call and never stored, so the listener closure keeps it
        // alive; two calls start two independent loads.
        var mATRewardVideoAd = ATRewardVideoAd(activity, placementId)
        /**
         * 设置userId回调给服务器
         */
        mATRewardVideoAd.setLocalExtra(
            mutableMapOf<String, Any>(
                "user_id" to userId
            )
        )

        /**
         * 激励视频广告监听
         */
        mATRewardVideoAd.setAdListener(object : ATRewardVideoListener {
            override fun onRewardedVideoAdLoaded() {
                Log.d(TAG, "onRewardedVideoAdLoaded")
                // The ad is shown as soon as it loads, so nothing reaches the caller between load
                // and onAdShow.
                mATRewardVideoAd.show(activity)
            }

            override fun onRewardedVideoAdFailed(adError: AdError?) {
                Log.d(TAG, "onRewardedVideoAdFailed:" + adError?.fullErrorInfo)
                // Load failures and play failures both go to onError, with different messages.
                onError.invoke("广告加载失败！")
            }

            override fun onRewardedVideoAdPlayStart(atAdInfo: ATAdInfo?) {
                Log.d(TAG, "onRewardedVideoAdPlayStart:$atAdInfo")
                onAdShow.invoke()
            }

            override fun onRewardedVideoAdPlayEnd(atAdInfo: ATAdInfo?) {
                Log.d(TAG, "onRewardedVideoAdPlayEnd:$atAdInfo")
            }

            override fun onRewardedVideoAdPlayFailed(adError: AdError?, atAdInfo: ATAdInfo?) {
                Log.d(TAG, "onRewardedVideoAdPlayFailed:" + adError?.fullErrorInfo)
                onError.invoke("广告播放失败！")
            }

            override fun onRewardedVideoAdClosed(atAdInfo: ATAdInfo?) {
                Log.d(TAG, "onRewardedVideoAdClosed:$atAdInfo")
                onAdClosed.invoke()
            }

            override fun onRewardedVideoAdPlayClicked(atAdInfo: ATAdInfo?) {
                Log.d(TAG, "onRewardedVideoAdPlayClicked:$atAdInfo")
            }

            override fun onReward(atAdInfo: ATAdInfo) {
                Log.d(TAG, "onReward:$atAdInfo")
                // The reward comes in its own callback, separate from onAdClosed, and passes the
                // ad info to the caller.
                onReward.invoke(atAdInfo)
            }

        })
        /**
         * 准备加载广告
         */
        mATRewardVideoAd.load()
    }

    /**
     * Holds the single banner currently created by showBannerAd; a later call destroys it and
     * replaces it.
     */
    private var bannerAd: ATBannerView? = null

    /**
     * Banner广告
     */
    fun showBannerAd(
        context: Context,
        placementId: String,
        frameLayout: FrameLayout,
    ) {

        // removeAllViews clears every child of the frame, not only an earlier banner, before the
        // old banner is destroyed and a new one is added.
        frameLayout.removeAllViews()
        bannerAd?.destroy()
        bannerAd = ATBannerView(context).apply {
            setPlacementId(placementId)
        }
        // The banner gets the frame's own layout params object, so both views share that same
        // instance.
        bannerAd?.layoutParams = frameLayout.layoutParams
        frameLayout.addView(bannerAd)

        bannerAd?.setBannerAdListener(object : ATBannerListener {
            override fun onBannerLoaded() {
                Log.d(TAG, "onBannerLoaded")
            }

            override fun onBannerFailed(errorInfo: AdError?) {
                Log.d(TAG, "onBannerFailed:" + errorInfo?.fullErrorInfo)
            }

            override fun onBannerClicked(entity: ATAdInfo?) {
                Log.d(TAG, "onBannerClicked")
            }

            override fun onBannerShow(entity: ATAdInfo?) {
                Log.d(TAG, "onBannerShow")
            }

            override fun onBannerClose(adInfo: ATAdInfo?) {
                Log.d(TAG, "onBannerClose")
                // Closing only detaches the view; the field still holds the banner until
                // destroyBannerAd or the next showBannerAd destroys it.
                if (bannerAd?.parent != null) {
                    (bannerAd?.parent as ViewGroup).removeView(bannerAd)
                }
            }

            override fun onBannerAutoRefreshed(entity: ATAdInfo?) {
                Log.d(TAG, "onBannerAutoRefreshed")
            }

            override fun onBannerAutoRefreshFail(errorInfo: AdError?) {
                Log.d(TAG, "onBannerAutoRefreshFail:" + errorInfo?.fullErrorInfo)
            }
        })

        // Worked example: on a 1080 px wide screen, if dp2px(12) gives 36, key_width is 1080 - 36
        // * 2 = 1008.
        val horizontalMargin = DisplayUtil.dp2px(12)
        // 宽度为屏幕宽度减去左右边距，高度固定60dp
        bannerAd?.setLocalExtra(
            mapOf(
                "key_width" to context.resources.displayMetrics.widthPixels - horizontalMargin * 2,
                "key_height" to DisplayUtil.dp2px(60)
            )
        )

        // 设置广告尺寸后加载广告
        bannerAd?.loadAd()
    }

    /**
     * With no banner this only sets the field to null.
     */
    fun destroyBannerAd() {
        bannerAd?.destroy()
        bannerAd = null
    }


    /**
     * Holds one interstitial; loadInterstitialAd overwrites it, and showInterstitialAd reads it.
     */
    private var adInterstitial: ATInterstitial? = null

    /**
     * Interstitial插屏广告
     */
    fun loadInterstitialAd(
        context: Context,
        placementId: String,
    ) {
        adInterstitial = ATInterstitial(context, placementId)
        adInterstitial?.setAdListener(object : ATInterstitialListener {
            override fun onInterstitialAdLoaded() {
                Log.d(TAG, "onInterstitialAdLoaded")
            }

            override fun onInterstitialAdLoadFail(errorInfo: AdError) {
                Log.d(TAG, "onInterstitialAdLoadFail")
            }

            override fun onInterstitialAdClicked(entity: ATAdInfo) {
                Log.d(TAG, "onInterstitialAdClicked")
            }

            override fun onInterstitialAdShow(entity: ATAdInfo) {
                Log.d(TAG, "onInterstitialAdShow")
                // Starting a new load as soon as an ad shows leaves a fresh ad ready for the next
                // showInterstitialAd on this same instance.
                adInterstitial?.load()
            }

            override fun onInterstitialAdClose(entity: ATAdInfo) {
                Log.d(TAG, "onInterstitialAdClose")
            }

            override fun onInterstitialAdVideoStart(entity: ATAdInfo) {
                Log.d(TAG, "onInterstitialAdVideoStart")
            }

            override fun onInterstitialAdVideoEnd(entity: ATAdInfo) {
                Log.d(TAG, "onInterstitialAdVideoEnd")
            }

            override fun onInterstitialAdVideoError(errorInfo: AdError) {
                Log.d(TAG, "onInterstitialAdVideoError")
            }

        })
        adInterstitial?.load()
    }

    /**
     * 展示插屏广告
     */
    fun showInterstitialAd(
        activity: Activity,
    ) {
        // When no interstitial has been loaded, or it is not ready yet, nothing happens and the
        // caller gets no signal.
        if (adInterstitial?.isAdReady == true) {
            adInterstitial?.show(activity)
        }
    }

    /**
     * Native广告
     */
    private var nativeAd: NativeAd? = null
    /**
     * Holds the loader from the latest loadNativeAd; showNativeAd takes its ad from here.
     */
    private var nativeLoader: ATNative? = null

    /**
     * @param adView 原生广告容器，加载成功后在其中展示广告
     */
    fun loadNativeAd(
        context: Context,
        placementId: String,
        adView: ATNativeAdView
    ) {
        // 实例化ATNative对象
        nativeLoader = ATNative(context, placementId, object : ATNativeNetworkListener {
            override fun onNativeAdLoaded() {
                Log.d(TAG, "onNativeAdLoaded")
                // showNativeAd reads the ad from the nativeLoader field, which is the loader made
                // by the most recent loadNativeAd call.
                showNativeAd(adView)
            }

            override fun onNativeAdLoadFail(errorInfo: AdError?) {
                Log.d(TAG, "onNativeAdLoadFail:" + errorInfo?.fullErrorInfo)
            }
        })

        // The width is read from adView's layout params, so they must already be set; for example,
        // a width of 1000 gives a media height of 1000 * 0.85 = 850.0.
        val width = adView.layoutParams.width

        val mediaViewSize: Double = width * 0.85

        nativeLoader?.setLocalExtra(
            mapOf(
                /** Network: extra settings for the ad networks */
                "key_width" to width,
                "key_height" to mediaViewSize,

                "tt_image_height" to 0,
                "gdtad_height" to -2
            )
        )
        nativeLoader?.makeAdRequest()
    }

    fun showNativeAd(adView: ATNativeAdView) {
        // The previous native ad is destroyed before its field is overwritten, so a repeat call
        // doesn't keep the old ad around.
        if (nativeAd != null) {
            nativeAd?.destory()
        }
        // 获取ATNative持有的Native对象。
        nativeAd = nativeLoader?.nativeAd
        // When the loader has no ad, the method logs and returns and leaves adView untouched.
        if (nativeAd == null) {
            Log.d(TAG, "对象为null")
            return
        }

        nativeAd?.setNativeEventListener(object : ATNativeEventListener {
            override fun onAdImpressed(view: ATNativeAdView, entity: ATAdInfo) {
                Log.d(TAG, "onAdImpressed-adInfo:$entity")
            }

            override fun onAdClicked(view: ATNativeAdView, entity: ATAdInfo) {
                Log.d(TAG, "onAdClicked-adInfo:$entity")
            }

            override fun onAdVideoStart(view: ATNativeAdView) {
                Log.d(TAG, "onAdVideoStart")
            }

            override fun onAdVideoEnd(view: ATNativeAdView) {
                Log.d(TAG, "onAdVideoEnd")
            }

            override fun onAdVideoProgress(view: ATNativeAdView?, progress: Int) {
                Log.d(TAG, "onAdVideoProgress")
            }
        })

        nativeAd?.setDislikeCallbackListener(object : ATNativeDislikeListener() {
            /**
             * 点击广告关闭按钮时，清空广告容器
             */
            override fun onAdCloseButtonClick(view: ATNativeAdView?, entity: ATAdInfo?) {
                // With a null view nothing is cleared; the nativeAd field keeps the ad until
                // destroyNativeAd or the next showNativeAd.
                view?.removeAllViews()
                Log.d(TAG, "onAdCloseButtonClick-adInfo:$entity")
            }
        })

        Log.d(TAG, "isNativeExpress:" + nativeAd?.isNativeExpress.toString())

        // 渲染广告并绑定View对象
        nativeAd?.renderAdContainer(adView, null)
        // prepare is called on the same adView right after renderAdContainer, with a default
        // ATNativePrepareExInfo.
        nativeAd?.prepare(adView, ATNativePrepareExInfo())
    }

    /**
     * Releases only the ad; nativeLoader stays set, so a later showNativeAd call reads the loader
     * again.
     */
    fun destroyNativeAd() {
        nativeAd?.destory()
        nativeAd = null
    }

}
