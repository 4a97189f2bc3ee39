/*
 * Performs a POST through the Net library's request pipeline and returns the converted Boolean.
 * The caller's block fills the body, and then the global interceptor sees the finished request
 * before it is sent synchronously.
 */
package com.solvirel.ldz.activity

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.setKType
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlin.reflect.typeOf

suspend fun CoroutineScope.postForBoolean(
    path: String, tag: Any? = null, block: (BodyRequest.() -> Unit)? = null
): Boolean {
    // Throws if the caller is already cancelled, before any request is built.
    coroutineContext.ensureActive()
    val request = BodyRequest().apply {
        setPath(path)
        method = Method.POST
        setGroup(coroutineContext[CoroutineExceptionHandler])
        tag(tag)
        block?.invoke(this)
    }
    // The interceptor runs after the block, so it sees the body the block set.
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<Boolean>())
    // execute() blocks the thread, so callers must run this off the main thread.
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    return try {
        // A null conversion result fails this non-null cast, and the last catch turns that failure
        // into a ConvertException.
        request.converter.onConvert<Boolean>(BooleanTypeToken().type, response) as Boolean
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, cause = e)
    }
}
