/*
 * Converts a product or activity ID from one of several shopping platforms into a referral link
 * through a backend request, then opens it in the platform's app, a WeChat mini program or
 * CommonWebActivity. Net's Post and Get are CoroutineScope extensions, so every request runs
 * inside scopeDialog, which shows a loading dialog while the coroutine runs. The suspend helpers
 * therefore take a CoroutineScope receiver. Each entry point either hands the parsed bean to an
 * optional onSuccess callback or passes it to a per-platform opener. The opener checks whether the
 * app is installed and falls back to the web page when it is not installed or when starting it
 * throws. The Taobao flows first check UserInfo.userTbSign, run the SDK login, post the token to
 * SAVE_TB_AUTHORIZE_INFO and send an EventMessage, and only then request the link.
 */
package com.solvirel.ldz.extend

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.alibcprotocol.callback.AlibcTradeCallback
import com.alibaba.alibcprotocol.param.AlibcShowParams
import com.alibaba.alibcprotocol.param.AlibcTaokeParams
import com.alibaba.alibcprotocol.param.OpenType
import com.baichuan.nb_trade.AlibcTrade
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.drake.net.Get
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.drake.tooltip.dialog.BubbleDialog
import com.google.gson.reflect.TypeToken
import com.garsatix.lib_base.bean.EventMessage
import com.garsatix.lib_base.util.EventBusUtil
import com.garsatix.lib_common.config.UserInfo
import com.garsatix.lib_common.util.AlibcTradeSDKUtil
import com.lxj.xpopup.XPopup
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.union.sdk.UnionSdk
import com.union.sdk.api.callback.JumpCallback
import com.union.sdk.api.params.JumpCustomUrlConfig
import com.solvirel.ldz.activity.CommonWebActivity
import com.solvirel.ldz.api.Api
import com.solvirel.ldz.bean.BaseResponseBean
import com.solvirel.ldz.bean.DyGoodsConvertLinkBean
import com.solvirel.ldz.bean.HomeTopInfoBean
import com.solvirel.ldz.bean.JdGoodsConvertLinkBean
import com.solvirel.ldz.bean.KsGoodsConvertLinkBean
import com.solvirel.ldz.bean.MtGoodsConvertLinkBean
import com.solvirel.ldz.bean.PddGoodsConvertLinkBean
import com.solvirel.ldz.bean.TbConvertLinkBean
import com.solvirel.ldz.bean.TbGoodsConvertLinkBean
import com.solvirel.ldz.bean.UnifiedAllianceGoodsConvertLinkBean
import com.solvirel.ldz.bean.WphGoodsConvertLinkBean
import com.solvirel.ldz.pop.PddAuthorizationPromptPop
import com.xunmeng.duoduojinbao.JinbaoUtil
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 淘宝商品转链并跳转
 *
 * 未授权时先进行淘宝授权；
 * 淘宝领券逻辑判断：
 *  isCoupon 时优先 [couponClickUrl]，为空则用 link，再为空则用 [itemUrl]；
 *  否则优先 link，为空则用 [itemUrl]
 *
 * @param isCoupon 是否优惠券调用
 * @param isAuthorize 是否已授权
 *
 * @param onSuccess 自定义成功回调
 */
fun FragmentActivity.tbLoginAuth(
    goodsId: String?,
    title: String? = null,
    isCoupon: Boolean = false,
    isAuthorize: Boolean = false,
    isSelectedProducts: Int = 0,
    onSuccess: ((TbGoodsConvertLinkBean) -> Unit)? = null
) {
    scopeDialog {
        // Login is skipped when a Taobao sign is stored or the caller passes isAuthorize = true.
        // tbLoginAuthAfter re-enters with isAuthorize = true, so the second pass goes straight to
        // the link request even if userTbSign is still empty.
        if (UserInfo.userTbSign.isNullOrEmpty() && !isAuthorize) {
            // The SDK reports the login result in a callback outside this coroutine. A fresh
            // scopeDialog is opened there so the suspend save-and-retry helper can run. The token
            // is forwarded as it is, and the error argument is not read.
            AlibcTradeSDKUtil.loginAuth(this@tbLoginAuth) { token, error ->
                scopeDialog {
                    tbLoginAuthAfter(
                        this@tbLoginAuth,
                        goodsId,
                        title,
                        isSelectedProducts,
                        onSuccess,
                        token
                    )
                }
            }
        } else {
            val url = Api.GET_TB_GOODS_LINK
            // The body is taken as a raw String and parsed with an explicit TypeToken into the
            // generic wrapper, so success and code can be checked here. The other platforms'
            // requests ask Net for the bean type directly.
            val response = Post<String>(url) { json(Pair("goodsId", goodsId), Pair("title", title), Pair("type", isSelectedProducts)) }.await()
            val bean = GsonUtils.fromJson<BaseResponseBean<TbGoodsConvertLinkBean>>(response, object : TypeToken<BaseResponseBean<TbGoodsConvertLinkBean>>() {}.type)
            if (bean.success) {
                if (onSuccess == null) {
                    // The coupon chain treats null and empty as missing at each step, except for
                    // the last one. For example, couponClickUrl "" and link "L" give "L". If both
                    // are missing, itemUrl is used as it is. An empty or null itemUrl yields "",
                    // which openTaobaoFromResponse turns into a toast.
                    val jumpUrl = if (isCoupon) {
                        bean.data?.couponClickUrl.takeIf { !it.isNullOrEmpty() }
                            ?: bean.data?.link.takeIf { !it.isNullOrEmpty() }
                            ?: bean.data?.itemUrl ?: ""
                    } else {
                        bean.data?.link.takeIf { !it.isNullOrEmpty() } ?: bean.data?.itemUrl ?: ""
                    }
                    openTaobaoFromResponse(jumpUrl)
                } else {
                    // The callback path requires data to be non-null whenever success is true,
                    // because of the non-null assertion.
                    onSuccess.invoke(bean.data!!)
                }
            } else if ("2001" == bean.code) {
                AlibcTradeSDKUtil.loginAuth(this@tbLoginAuth) { token, error ->
                    scopeDialog {
                        tbLoginAuthRetry(
                            this@tbLoginAuth,
                            goodsId,
                            title,
                            isSelectedProducts,
                            onSuccess,
                            token
                        )
                    }
                }
            } else {
                // Any other failure only shows the server's message; nothing is opened.
                showShort(bean.message)
            }
        }

    }
}

/**
 * 打开淘宝链接，未安装淘宝时使用 Web 打开
 */
fun Context.openTaobaoFromResponse(url: String) {
    // A blank URL covers the "" produced by the fallback chain in tbLoginAuth.
    if (url.isBlank()) {
        LogUtils.i("无有效链接")
        showShort("无有效链接")
        return
    }

    // Without the Taobao app the link opens in the in-app web page, and the Alibc SDK is not
    // called.
    if (!AppUtils.isAppInstalled("com.taobao.taobao")) {
        LogUtils.i("未安装淘宝，使用 Web 打开")
        CommonWebActivity.startActivity(this, url)
        return
    }

    // Native open type with clientType "taobao" makes the SDK hand the URL to the installed app,
    // in a new window.
    val alibcShowParams = AlibcShowParams().apply {
        openType = OpenType.Native
        backUrl = "tabbao:"
        clientType = "taobao"
        newWindow = true
    }

    // The taoke params get an empty string and the extra-parameter map is empty, so only the URL
    // carries the referral. On success the SDK result is only logged; on failure its message is
    // also shown as a toast.
    AlibcTrade.openByUrl(
        this,
        url,
        alibcShowParams,
        AlibcTaokeParams(""),
        HashMap<String, String>(),
        object : AlibcTradeCallback {
            override fun onSuccess(code: Int, result: Any?) {
                LogUtils.e("onSuccess-code:${code}-object:${GsonUtils.toJson(result)}")
            }

            override fun onFailure(code: Int, msg: String?) {
                LogUtils.e("onFailure-code:${code}-msg:${msg}")
                showShort(msg)
            }
        })
}

/**
 * Posts searchId and goodsSign for a Pinduoduo link, then lets handlePddJump decide between the
 * authorization prompt, the jump and the callback.
 */
fun FragmentActivity.pddLoginAuth(
    searchId: String?,
    goodsSign: String?,
    onSuccess: ((PddGoodsConvertLinkBean) -> Unit)? = null
) {
    scopeDialog {
        val url = Api.GET_PDD_GOODS_LINK
        val result = Post<PddGoodsConvertLinkBean>(url) {
            json(
                Pair("searchId", searchId), Pair("goodsSign", goodsSign)
            )
        }.await()
        handlePddJump(result, onSuccess)
    }
}


/**
 * 已安装拼多多则直接打开 [url]，否则跳转微信小程序
 */
fun Context.jumpToPdd(url: String, originalId: String, pagePath: String?) {
    // The argument order differs from the parameters here. Without the Pinduoduo app, url becomes
    // the third argument of jumpToWxSmallProgram and serves as its web fallback. With the app
    // installed, JinbaoUtil opens url and the mini-program fields are ignored.
    if (!AppUtils.isAppInstalled("com.xunmeng.pinduoduo")) {
        jumpToWxSmallProgram(originalId, pagePath,url)
    } else {
        JinbaoUtil.openPdd(url)
    }
}

fun Context.handlePddJump(
    data: PddGoodsConvertLinkBean,
    onSuccess: ((PddGoodsConvertLinkBean) -> Unit)? = null
) {
    // Status 0 means the user still has to authorize. The prompt can be closed neither by outside
    // taps nor by back. Its confirm action opens authorizationWeAppInfo rather than weAppInfo, and
    // onSuccess is never called in this branch.
    if (data.authorizationPddStatus == 0) {
        //需要拼多多授权
        XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asCustom(PddAuthorizationPromptPop(this) {
                data.authorizationWeAppInfo.apply {
                    jumpToPdd(h5ShortUrl, userName, pagePath)
                }
            })
            .show()
    } else {
        //已授权
        if (onSuccess == null) {
            // userName is passed as the mini program's original ID, and h5ShortUrl serves both as
            // the app link and as the web fallback.
            data.weAppInfo.apply {
                jumpToPdd(h5ShortUrl, userName, pagePath)
            }
        } else {
            onSuccess.invoke(data)
        }
    }
}


/**
 * 京东登录授权
 */
fun FragmentActivity.jdLoginAuth(
    itemId: String?,
    couponUrl: String? = null,
    onSuccess: ((JdGoodsConvertLinkBean) -> Unit)? = null
) {
    scopeDialog {
        val url = Api.GET_JD_GOODS_LINK
        val result = Post<JdGoodsConvertLinkBean>(url) {
            // The body always carries materialId, even when it is null. couponUrl is added only
            // when it is non-empty, so a blank coupon URL is left out rather than sent as "".
            json(mutableMapOf<String, String?>().also {
                it["materialId"] = itemId
                if (!couponUrl.isNullOrEmpty())
                    it["couponUrl"] = couponUrl
            })
        }.await()

        if (onSuccess == null) {
            // shortURL is opened in the JD app when that package is installed, and otherwise in
            // the web page.
            openLinkWithAppFallback(result.shortURL, "com.jingdong.app.mall")
        } else {
            onSuccess.invoke(result)
        }
    }
}

/**
 * Shared opener, used by handleJdJump for home-page entries.
 */
fun JdGoodsConvertLinkBean.jumpToJd(context: Context) {
    context.openLinkWithAppFallback(this.shortURL, "com.jingdong.app.mall")
}

/**
 * @param goodsId 商品 ID
 * @param type 转链类型
 * @param onSuccess  可空，用于自定义成功回调
 */
fun FragmentActivity.wphLoginAuth(
    goodsId: String?, type: Int = 0, onSuccess: ((WphGoodsConvertLinkBean) -> Unit)? = null
) {
    scopeDialog {
        val url = Api.GET_WPH_GOODS_LINK
        val result = Post<WphGoodsConvertLinkBean>(url) {
            // goodsId is left out of the body when it is null or empty, while type is always sent.
            // resourceLocationInfoJump relies on this when it calls the Fragment variant with only
            // type = 1.
            json(mutableMapOf<String, Any?>().also {
                if (!goodsId.isNullOrEmpty()) it["goodsId"] = goodsId
                it["type"] = type
            })
        }.await()
        if (onSuccess == null) {
            // All three candidate links (web, WeChat and deeplink) are handed to
            // UnionSdk.jumpCustomCpsUrl. Failures come back through the callback as a toast.
            val jumpConfig = JumpCustomUrlConfig().apply {
                this.url = result.url
                vipWxUrl = result.vipWxUrl
                deeplinkUrl = result.deepLinkUrl
            }
            UnionSdk.jumpCustomCpsUrl(
                this@wphLoginAuth, jumpConfig, genCpsUrlCallbackForActivity()
            )
        } else {
            onSuccess.invoke(result)
        }
    }
}

/**
 * Same request and jump as the FragmentActivity variant, but goodsId defaults to null.
 * requireActivity is read after the await, so it throws if the fragment was detached while
 * waiting.
 */
fun Fragment.wphLoginAuth(
    goodsId: String? = null, type: Int = 0, onSuccess: ((WphGoodsConvertLinkBean) -> Unit)? = null
) {
    this.scopeDialog {
        val url = Api.GET_WPH_GOODS_LINK
        val result = Post<WphGoodsConvertLinkBean>(url) {
            json(mutableMapOf<String, Any?>().also {
                if (!goodsId.isNullOrEmpty()) it["goodsId"] = goodsId
                it["type"] = type
            })
        }.await()
        if (onSuccess == null) {
            val jumpConfig = JumpCustomUrlConfig().apply {
                this.url = result.url
                vipWxUrl = result.vipWxUrl
                deeplinkUrl = result.deepLinkUrl
            }
            UnionSdk.jumpCustomCpsUrl(
                this@wphLoginAuth.requireActivity(), jumpConfig, genCpsUrlCallbackForFragment()
            )
        } else {
            onSuccess.invoke(result)
        }
    }
}

fun FragmentActivity.ksLoginAuth(
    goodsId: String?, type: Int = 0, onSuccess: ((KsGoodsConvertLinkBean) -> Unit)? = null
) {
    scopeDialog {
        val url = Api.GET_KS_GOODS_LINK
        val result = Post<KsGoodsConvertLinkBean>(url) {
            // Unlike the Vipshop body, goodsId is always included here, even when it is null.
            json(Pair("goodsId", goodsId), Pair("type", type))
        }.await()
        if (onSuccess == null) {
            openKuaishouApp(result)
        } else {
            onSuccess.invoke(result)
        }
    }
}

fun Fragment.ksLoginAuth(
    goodsId: String?, type: Int = 0, onSuccess: ((KsGoodsConvertLinkBean) -> Unit)? = null
) {
    scopeDialog {
        val url = Api.GET_KS_GOODS_LINK
        val result = Post<KsGoodsConvertLinkBean>(url) {
            json(Pair("goodsId", goodsId), Pair("type", type))
        }.await()
        if (onSuccess == null) {
            // requireContext throws if the fragment is no longer attached when the response
            // arrives.
            requireContext().openKuaishouApp(result)
        } else {
            onSuccess.invoke(result)
        }
    }
}

/**
 * Tries the main Kuaishou app with kwaiUrl, then the lite app with nebulaKwaiUrl, and finally
 * opens linkUrl in the web page.
 */
fun Context.openKuaishouApp(convertLink: KsGoodsConvertLinkBean) {
    try {
        if (AppUtils.isAppInstalled("com.smile.gifmaker")) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(convertLink.kwaiUrl)).apply {
                setPackage("com.smile.gifmaker")
                addCategory(Intent.CATEGORY_DEFAULT)
                // FLAG_ACTIVITY_NEW_TASK lets this start from any Context, not only an Activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            startActivity(intent)
        } else if (AppUtils.isAppInstalled("com.kuaishou.nebula")) {
            //跳转极速版
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(convertLink.nebulaKwaiUrl)).apply {
                setPackage("com.kuaishou.nebula")
                addCategory(Intent.CATEGORY_DEFAULT)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            startActivity(intent)
        } else {
            CommonWebActivity.startActivity(this, convertLink.linkUrl)
        }
    } catch (e: Exception) {
        LogUtils.e("跳转异常:$e")
        CommonWebActivity.startActivity(this, convertLink.linkUrl)
    }
}

/**
 * 抖音授权登录：先登录，登录后再请求数据
 */
fun Fragment.dyLoginAuth(goodsId: String?, title: String? = null) {
    // If the fragment has no context, nothing runs. The link request happens inside the block
    // handed to jumpToLogin.
    this.context?.jumpToLogin {
        this@dyLoginAuth.scopeDialog {
            getDyGoodsLinkAndJump(this@dyLoginAuth, goodsId, title)
        }
    }
}

fun Context.openDouyin(douyinUrl: String) {
    // A single intent is built once and only its package is set per installed variant: the full
    // Douyin app first, then the lite one.
    val intent = Intent(Intent.ACTION_VIEW)
    intent.data = Uri.parse(douyinUrl)
    intent.addCategory(Intent.CATEGORY_DEFAULT)
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    try {
        if (AppUtils.isAppInstalled("com.ss.android.ugc.aweme")) {
            // 抖音
            intent.setPackage("com.ss.android.ugc.aweme")
            startActivity(intent)
        } else if (AppUtils.isAppInstalled("com.ss.android.ugc.aweme.lite")) {
            // 抖音极速版
            intent.setPackage("com.ss.android.ugc.aweme.lite")
            startActivity(intent)
        } else {
            CommonWebActivity.startActivity(this, douyinUrl)
        }
    } catch (e: Exception) {
        // When starting the app fails, the same douyinUrl opens in the web page.
        CommonWebActivity.startActivity(this, douyinUrl)
    }
}

/**
 * Both mtLoginAuth variants wrap the same request in jumpToLogin. The Fragment variant does
 * nothing when context is null.
 */
fun Fragment.mtLoginAuth(goodsId: String) {
    this.context?.jumpToLogin {
        this@mtLoginAuth.scopeDialog {
            getMtGoodsLinkAndJump(this@mtLoginAuth, goodsId)
        }
    }
}

fun FragmentActivity.mtLoginAuth(goodsId: String) {
    jumpToLogin {
        this@mtLoginAuth.scopeDialog {
            getMtGoodsLinkAndJump(this@mtLoginAuth, goodsId)
        }
    }
}

fun Context.openMeiTuan(linkBean: MtGoodsConvertLinkBean) {
    val intent = Intent(Intent.ACTION_VIEW)
    // deeplink is used only for the Meituan app, and h5LongUrl for the web fallback both when the
    // app is missing and when starting it throws.
    intent.data = Uri.parse(linkBean.deeplink)
    intent.addCategory(Intent.CATEGORY_DEFAULT)
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    try {
        if (AppUtils.isAppInstalled("com.sankuai.meituan")) {
            intent.setPackage("com.sankuai.meituan")
            this.startActivity(intent)
        } else {
            CommonWebActivity.startActivity(this, linkBean.h5LongUrl)
        }
    } catch (e: Exception) {
        CommonWebActivity.startActivity(this, linkBean.h5LongUrl)
    }
}

/**
 * 首页置顶功能管理
 */
fun Fragment.resourceLocationInfoJump(info: HomeTopInfoBean) {
    // All home-top entries go through jumpToLogin's block. released == 0 stops with a notice
    // before client is read.
    this.context?.jumpToLogin {
        if (info.released == 0) {
            showLong("马上发布，敬请期待！")
            return@jumpToLogin
        }
        // client selects the handler: 0 opens a URL, 2 a Pinduoduo channel, 3 JD, 4 the Vipshop
        // page, 5 a Taobao conference hall and 7 a union activity. For example, client 3 with
        // content "123" posts materialId "123". Client 4 ignores info entirely.
        when (info.client) {
            0 -> handleUrlJump(info)
            2 -> handlePddChannelJump(info)
            3 -> handleJdJump(info)
            4 -> wphLoginAuth(type = 1)
            5 -> handleTbConferenceHallJump(info)
            7 -> handleUnionActivityJump(info)
            else -> {
                showLong("该功能暂未开放，敬请期待！")
                LogUtils.e("未知类型:$info")
            }
        }
    }
}


/**
 * type == 0
 * "url" 为空时不处理：
 * 当"title"为"淘宝"时，已授权则打开网页，否则先授权再打开网页；
 * 当"title"为"圈引"时，已安装则直接打开圈引，否则下载 apk 并唤起安装器；
 * 其他情况，打开网页；
 */
private fun Fragment.handleUrlJump(info: HomeTopInfoBean) {
    // A blank url ends here without any toast.
    if (info.url.isBlank()) {
        return
    }
    when (info.title) {
        "淘宝" -> handleTaobaoJump(info.url)

        "圈引" -> {
            try {
                // getLaunchIntentForPackage returns null when the app is not installed or has no
                // launcher activity; either case leads to the APK download.
                val intent = requireContext().packageManager.getLaunchIntentForPackage("com.hnqy.qyin")
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                } else {
                    downloadAndInstallApk(info)
                }
            } catch (e: Exception) {
                LogUtils.e("跳转异常:$e")
                downloadAndInstallApk(info)
            }
        }

        else -> CommonWebActivity.startActivity(requireContext(), info.url, false, requireContext().packageName)
    }
}

private fun Fragment.downloadAndInstallApk(info: HomeTopInfoBean) {
    // The suffix test runs on a lowercased copy. Later, removeSuffix on the original name is
    // case-sensitive.
    if (!info.url.lowercase().endsWith(".apk")) {
        showShort("链接不是有效的 APK 文件，请联系客服")
        return
    }

    // The file name is the last path segment without ".apk", plus a yyyyMMdd stamp. For example,
    // ".../qy.apk" becomes "qy_" followed by the day's stamp and ".apk", so a repeat download on
    // the same day reuses that name.
    val fileName = info.url.substringAfterLast("/").removeSuffix(".apk")
    val timeStamp = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())
    val finalFileName = "${fileName}_$timeStamp.apk"

    // The download goes into the app's private filesDir under a bubble dialog, and the installer
    // is started on the finished File.
    scopeDialog(BubbleDialog(requireActivity(), "下载中...")) {
        val file = Get<File>(info.url) {
            setDownloadFileName(finalFileName)
            setDownloadDir(requireContext().filesDir)
            setDownloadMd5Verify()
        }.await()
        AppUtils.installApp(file)
    }.catch {
        showShort("下载失败，请重试或联系客服")
    }
}

private fun Fragment.handleTaobaoJump(url: String) {
    scopeDialog {
        // Without a stored sign, the page opens only after the token has been saved successfully
        // by saveTaobaoAuthorizeInfo.
        if (UserInfo.userTbSign.isNullOrEmpty()) {
            AlibcTradeSDKUtil.loginAuth(this@handleTaobaoJump.requireActivity()) { token, error ->
                saveTaobaoAuthorizeInfo(token, url)
            }
        } else {
            CommonWebActivity.startActivity(requireContext(), url)
        }
    }
}

private fun Fragment.saveTaobaoAuthorizeInfo(accessToken: String?, url: String) {
    this.scopeDialog {
        val apiPath = Api.SAVE_TB_AUTHORIZE_INFO
        val response = Post<Boolean>(apiPath) {
            json(
                Pair("accessToken", accessToken)
            )
        }.await()
        // If the save returns false, nothing is opened and no event is sent.
        if (response) {
            //发送授权完成事件
            EventBusUtil.sendEvent(EventMessage(10001))
            CommonWebActivity.startActivity(requireContext(), url)
        }
    }
}

/**
 * type == 2
 * 拼多多频道链接跳转
 */
private fun Fragment.handlePddChannelJump(info: HomeTopInfoBean) {
    scopeDialog {
        // The entry's url field is sent as the channel type. content becomes the url parameter
        // only when it is non-empty. The result then goes through handlePddJump with no callback.
        val response = Get<PddGoodsConvertLinkBean>(Api.GET_PDD_CHANNEL_LINK) {
            param("type", info.url)
            if (info.content.isNotEmpty()) param("url", info.content)
        }.await()
        requireContext().handlePddJump(response)
    }
}

/**
 * type == 3
 * 京东转链并跳转
 */
private fun Fragment.handleJdJump(info: HomeTopInfoBean) {
    scopeDialog {
        val apiPath = Api.GET_JD_GOODS_LINK
        val response = Post<JdGoodsConvertLinkBean>(apiPath) {
            // content holds the JD material ID for these entries, and the result opens via
            // jumpToJd.
            json(Pair("materialId", info.content))
        }.await()
        response.jumpToJd(requireContext())
    }
}

/**
 * type == 5
 * 淘宝授权登录：
 */
private fun Fragment.handleTbConferenceHallJump(info: HomeTopInfoBean) {
    scopeDialog {
        if (UserInfo.userTbSign.isNullOrEmpty()) {
            // After a new login the token is saved, then the conference-hall link is fetched and
            // opened.
            AlibcTradeSDKUtil.loginAuth(this@handleTbConferenceHallJump.requireActivity()) { token, error ->
                saveTaobaoAuthorizeInfoAndJump(token, info.url)
            }
        } else {
            // With a sign stored, info.url is used directly as the activity material ID for the
            // conference-hall link.
            getTbGoodsLinkAndJump(info.url)
        }
    }
}

private fun Fragment.saveTaobaoAuthorizeInfoAndJump(accessToken: String?, url: String) {
    this.scopeDialog {
        val apiPath = Api.SAVE_TB_AUTHORIZE_INFO
        val response = Post<Boolean>(apiPath) {
            json(
                Pair("accessToken", accessToken)
            )
        }.await()
        // The conference-hall link is requested only after a successful save, so a false response
        // ends the flow silently.
        if (response) {
            //发送授权完成事件
            EventBusUtil.sendEvent(EventMessage(10001))
            getTbGoodsLinkAndJump(url)
        }
    }
}

/**
 * Same save and event as the other overloads, but without any navigation afterwards.
 */
private fun Fragment.saveTaobaoAuthorizeInfo(accessToken: String?) {
    this.scopeDialog {
        val apiPath = Api.SAVE_TB_AUTHORIZE_INFO
        val response = Post<Boolean>(apiPath) {
            json(
                Pair("accessToken", accessToken)
            )
        }.await()
        if (response) {
            //发送授权完成事件
            EventBusUtil.sendEvent(EventMessage(10001))
        }
    }
}

/**
 * 获取淘宝链接 并跳转
 * @param activityMaterialId 活动物料id
 */
private fun Fragment.getTbGoodsLinkAndJump(activityMaterialId: String) {
    this.scopeDialog {
        val apiPath = Api.GET_TB_GOODS_CONFERENCE_HALL_LINK
        val response = Post<TbConvertLinkBean>(apiPath) {
            json(Pair("activityMaterialId", activityMaterialId))
        }.await()
        // A blank clickURL ends the flow without feedback.
        if (response.clickURL.isNotBlank()) {
            CommonWebActivity.startActivity(requireContext(), response.clickURL)
        }
    }
}

/**
 * 联盟活动
 * type == 7：联盟活动
 * actId
 */
private fun Fragment.handleUnionActivityJump(info: HomeTopInfoBean) {
    scopeDialog {
        val apiPath = Api.GET_UNIFIED_ALLIANCE_GOODS_LINK
        val response = Get<UnifiedAllianceGoodsConvertLinkBean>(apiPath) {
            // The entry's url field carries the activity ID. weAppInfo may be null, so pagePath
            // can be null.
            param("actId", info.url)
        }.await()
        // context is read after the await; a detached fragment skips the jump.
        context?.jumpToWxSmallProgram(response.originalId, response.weAppInfo?.pagePath, response.longH5)
    }
}

/**
 * 跳转小程序，APP验证
 *
 * @param originalId 原始 ID，用于标识小程序的原始标识
 * @param pagePath 可空   小程序页面路径
 * @param url 如果微信未安装或者跳转失败，打开此链接
 */
fun Context.jumpToWxSmallProgram(originalId: String, pagePath: String? = null, url: String = "") {
    // The API object is created with signature checking enabled and registered before use.
    val iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true).apply {
        registerApp("YOUR_WX_APP_ID")
    }

    // Without WeChat installed, the web fallback url is opened, or a toast is shown if url is
    // blank.
    if (!iwxapi.isWXAppInstalled) {
        //手机没安装微信
        if (url.isBlank()) {
            showShort("请安装微信APP")
        } else {
            CommonWebActivity.startActivity(this, url)
        }
        return
    }

    // The launch is skipped when the id is blank; a blank path alone opens the mini program's home
    // page.
    if (originalId.isBlank()) {
        //小程序ID 为空
        if (url.isBlank()) {
            showShort("参数错误")
        } else {
            CommonWebActivity.startActivity(this, url)
        }
        return
    }

    try {
        val req = WXLaunchMiniProgram.Req().apply {
            userName = originalId
            path = pagePath
            // Targets the release build of the mini program.
            miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE // 正式版
        }
        // WeChat reports a refused request by returning false; it falls back like a thrown one.
        check(iwxapi.sendReq(req)) { "sendReq refused" }
    } catch (e: Exception) {
        LogUtils.e("跳转异常:$e")
        if (url.isBlank()) {
            showShort("跳转错误")
        } else {
            CommonWebActivity.startActivity(this, url)
        }
    }
}

/**
 * 淘宝授权后保存授权信息 (发送授权完成事件), 再按已授权转链
 */
suspend fun CoroutineScope.tbLoginAuthAfter(
    activity: FragmentActivity,
    goodsId: String?,
    title: String?,
    isSelectedProducts: Int,
    onSuccess: ((TbGoodsConvertLinkBean) -> Unit)?,
    token: String?
) {
    // The CoroutineScope receiver is needed because Post is a scope extension. Only a true save
    // sends the event and re-enters tbLoginAuth with isAuthorize = true. The re-entry opens its
    // own scopeDialog.
    val saved = Post<Boolean>(Api.SAVE_TB_AUTHORIZE_INFO) { json(Pair("accessToken", token)) }.await()
    if (saved) {
        EventBusUtil.sendEvent(EventMessage(10001))
        activity.tbLoginAuth(goodsId, title, isAuthorize = true, isSelectedProducts = isSelectedProducts, onSuccess = onSuccess)
    }
}

/**
 * 服务端提示未授权 (2001) 时重新授权后重试
 */
suspend fun CoroutineScope.tbLoginAuthRetry(
    activity: FragmentActivity,
    goodsId: String?,
    title: String?,
    isSelectedProducts: Int,
    onSuccess: ((TbGoodsConvertLinkBean) -> Unit)?,
    token: String?
) = tbLoginAuthAfter(activity, goodsId, title, isSelectedProducts, onSuccess, token)

/**
 * 已安装 [packageName] 时用该 App 打开 [url], 否则 (或打开失败) 用 Web 打开
 */
fun Context.openLinkWithAppFallback(url: String, packageName: String) {
    try {
        // If the package is missing, or starting it throws (for example, no activity accepts the
        // URL), the URL opens in CommonWebActivity.
        if (AppUtils.isAppInstalled(packageName)) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                setPackage(packageName)
                addCategory(Intent.CATEGORY_DEFAULT)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            startActivity(intent)
        } else {
            CommonWebActivity.startActivity(this, url)
        }
    } catch (e: Exception) {
        LogUtils.e("跳转异常:$e")
        CommonWebActivity.startActivity(this, url)
    }
}

/** 唯品会跳转结果: 失败时提示 */
fun FragmentActivity.genCpsUrlCallbackForActivity(): JumpCallback = object : JumpCallback {
    override fun onSuccess() = LogUtils.i("唯品会跳转成功")

    override fun onFailure(code: Int, msg: String?) {
        LogUtils.e("唯品会跳转失败-code:$code-msg:$msg")
        // The toast is skipped once the activity is finishing, because the callback can arrive
        // after it has closed.
        if (!isFinishing) showShort(msg ?: "跳转失败")
    }
}

/** 唯品会跳转结果: 失败时 (页面仍在) 提示 */
fun Fragment.genCpsUrlCallbackForFragment(): JumpCallback = object : JumpCallback {
    override fun onSuccess() = LogUtils.i("唯品会跳转成功")

    override fun onFailure(code: Int, msg: String?) {
        LogUtils.e("唯品会跳转失败-code:$code-msg:$msg")
        // isAdded stops the toast after the fragment has left its activity.
        if (isAdded) showShort(msg ?: "跳转失败")
    }
}

/** 抖音团购转链并打开 */
suspend fun CoroutineScope.getDyGoodsLinkAndJump(fragment: Fragment, goodsId: String?, title: String?) {
    val result = Post<DyGoodsConvertLinkBean>(Api.GET_DY_GOODS_LINK) {
        json(Pair("goodsId", goodsId), Pair("title", title))
    }.await()
    // requireContext is read after the await, so a detached fragment throws here instead of
    // opening Douyin.
    fragment.requireContext().openDouyin(result.link)
}

/** 美团转链并打开 */
suspend fun CoroutineScope.getMtGoodsLinkAndJump(fragment: Fragment, goodsId: String) {
    // The Fragment and Activity variants share getMtGoodsLink and differ only in which Context
    // opens the result.
    fragment.requireContext().openMeiTuan(getMtGoodsLink(goodsId))
}

suspend fun CoroutineScope.getMtGoodsLinkAndJump(activity: FragmentActivity, goodsId: String) {
    activity.openMeiTuan(getMtGoodsLink(goodsId))
}

/**
 * Posts only goodsId and returns the parsed Meituan bean; the caller decides how to open it.
 */
private suspend fun CoroutineScope.getMtGoodsLink(goodsId: String) =
    Post<MtGoodsConvertLinkBean>(Api.GET_MT_GOODS_LINK) { json(Pair("goodsId", goodsId)) }.await()
