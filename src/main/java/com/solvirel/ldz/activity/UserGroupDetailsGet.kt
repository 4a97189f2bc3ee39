/*
 * Sends a blocking GET with the Net library and returns the body converted to a String. The built
 * request goes through the global interceptor if one is set, is tagged with the String type, runs
 * synchronously on its OkHttp client, and is converted with UserGroupDetailsGetTypeToken's type.
 */
package com.solvirel.ldz.activity

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import com.drake.net.request.UrlRequest
import com.drake.net.request.setKType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

internal fun CoroutineScope.userGroupDetailsGet(
    path: String,
    tag: Any?,
    block: ((UrlRequest) -> Unit)?
): String {
    // Throws if the scope is already cancelled, so no request is sent.
    coroutineContext.ensureActive()
    val request = UrlRequest().apply {
        setPath(path)
        method = Method.GET
        setGroup(coroutineContext[CoroutineExceptionHandler])
        this.tag(tag)
        // The caller's block runs after the defaults, so it can replace the path, method or tag.
        block?.invoke(this)
    }
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<String>())
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    val converter = request.converter
    try {
        // Net errors pass through as they are; any other failure, such as a result that is not a
        // String, is wrapped in ConvertException with the response.
        return converter.onConvert<Any>(UserGroupDetailsGetTypeToken().type, response) as String
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, cause = e)
    }
}
