package com.garsatix.lib_common.util

import android.app.Activity
import com.alibaba.alibclogin.AlibcLogin
import com.alibaba.alibclogin.AlibcLoginCallback

object AlibcTradeSDKUtil {

    /** 淘宝登录授权: 成功回调 (accessToken, null), 失败回调 (null, 错误信息) */
    fun loginAuth(activity: Activity, callback: (token: String?, error: String?) -> Unit) {
        AlibcLogin.getInstance().showLogin(activity, object : AlibcLoginCallback {
            override fun onSuccess(accessToken: String) = callback(accessToken, null)
            override fun onFailure(code: Int, msg: String?) = callback(null, msg)
        })
    }
}
