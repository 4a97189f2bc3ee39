// Stand-in for drake Net (com.drake.net): converter setting used inside NetConfig.initialize { }.
package com.drake.net.okhttp

import com.drake.net.NetConfig
import com.drake.net.convert.NetConverter
import okhttp3.OkHttpClient

fun OkHttpClient.Builder.setConverter(converter: NetConverter): OkHttpClient.Builder = apply {
    NetConfig.converter = converter
}
