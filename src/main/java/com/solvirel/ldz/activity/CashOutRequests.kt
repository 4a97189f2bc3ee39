/*
 * Runs one blocking OkHttp call per invocation on the calling thread, a GET with no body or a POST
 * with a body request, and converts the response to T with the request's converter. Each helper
 * checks for cancellation, builds the request, lets the global interceptor adjust it, attaches T's
 * type, executes the call, then converts the response.
 */
package com.solvirel.ldz.activity

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.reflect.typeTokenOf
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.UrlRequest
import com.drake.net.request.setKType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

/**
 * GET 请求方法封装
 * @param block [UrlRequest] 的配置闭包
 */
suspend inline fun <reified T> CoroutineScope.getRequest(
    path: String,
    tag: Any? = null,
    noinline block: (UrlRequest.() -> Unit)? = null,
): T {
    // Throws CancellationException here if the coroutine is already cancelled, so no call is made.
    coroutineContext.ensureActive()
    val request = UrlRequest().apply {
        this.path = path
        method = Method.GET
        group = coroutineContext[CoroutineExceptionHandler]
        tag(tag)
        block?.invoke(this)
    }
    // The interceptor runs after the block, so it can override settings made there.
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<T>())
    // execute() blocks the current thread until the response arrives; the shown callers run it on
    // Dispatchers.IO.
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    return try {
        request.converter.onConvert<T>(typeTokenOf<T>(), response) as T
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        // Converter errors that are not a NetException are wrapped together with the response,
        // while a NetException passes through unchanged.
        throw ConvertException(response, cause = e)
    }
}

/**
 * POST 请求配置
 * @param block [BodyRequest] 的配置闭包
 */
suspend inline fun <reified T> CoroutineScope.postRequest(
    path: String,
    tag: Any? = null,
    noinline block: (BodyRequest.() -> Unit)? = null,
): T {
    coroutineContext.ensureActive()
    val request = BodyRequest().apply {
        this.path = path
        method = Method.POST
        group = coroutineContext[CoroutineExceptionHandler]
        tag(tag)
        block?.invoke(this)
    }
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<T>())
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    return try {
        request.converter.onConvert<T>(typeTokenOf<T>(), response) as T
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, cause = e)
    }
}
