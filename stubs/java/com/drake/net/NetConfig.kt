// Stand-in for drake Net (com.drake.net): global settings the requests read.
package com.drake.net

import android.content.Context
import com.drake.net.convert.NetConverter
import com.drake.net.interceptor.RequestInterceptor
import okhttp3.OkHttpClient

object NetConfig {
    var host: String = ""
    var app: Context? = null
    var okHttpClient: OkHttpClient = OkHttpClient()
    var converter: NetConverter = NetConverter.DEFAULT
    var requestInterceptor: RequestInterceptor? = null

    /** Sets the base URL and context; [config] builds the client (and may call setConverter). */
    fun initialize(host: String = "", context: Context? = null, config: OkHttpClient.Builder.() -> Unit = {}) {
        this.host = host
        app = context?.applicationContext ?: context
        okHttpClient = OkHttpClient.Builder().apply(config).build()
    }
}
