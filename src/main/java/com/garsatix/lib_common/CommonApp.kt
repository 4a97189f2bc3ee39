package com.garsatix.lib_common

import android.app.Application
import com.blankj.utilcode.util.Utils
import com.drake.net.NetConfig
import com.drake.net.interceptor.RequestInterceptor
import com.drake.net.okhttp.setConverter
import com.drake.net.request.BaseRequest
import com.garsatix.lib_common.config.UserInfo
import com.garsatix.lib_common.net.ResponseConverter
import com.solvirel.ldz.config.AppConfig
import com.tencent.mmkv.MMKV

class CommonApp : Application() {

    companion object {
        lateinit var commonApplication: Application
    }

    override fun onCreate() {
        super.onCreate()
        commonApplication = this
        Utils.init(this)
        MMKV.initialize(this)
        NetConfig.initialize(AppConfig.BASE_URL, this) { setConverter(ResponseConverter()) }
        // Every request carries the session token; the backend knows the user by it.
        NetConfig.requestInterceptor = object : RequestInterceptor {
            override fun interceptor(request: BaseRequest) = request.setHeader("token", UserInfo.token)
        }
    }
}
