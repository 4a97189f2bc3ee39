/*
 * Builds a POST request from a path and an optional setup block, runs it synchronously through
 * OkHttp, and converts the body to a Boolean with the request's converter. The global request
 * interceptor runs after the caller's setup, so its changes take precedence.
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

suspend fun CoroutineScope.booleanPostRequest(
    path: String,
    tag: Any? = null,
    initRequest: (BodyRequest.() -> Unit)? = null
): Boolean {
    coroutineContext.ensureActive()
    val request = BodyRequest().apply {
        setPath(path)
        method = Method.POST
        setGroup(coroutineContext[CoroutineExceptionHandler])
        tag(tag)
        initRequest?.invoke(this)
    }
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<Boolean>())
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    try {
        // Library NetExceptions pass through unchanged; any other failure, including a failed
        // cast, is wrapped with the response in a ConvertException.
        return request.converter.onConvert<Boolean>(BooleanTypeToken().type, response) as Boolean
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, cause = e)
    }
}
