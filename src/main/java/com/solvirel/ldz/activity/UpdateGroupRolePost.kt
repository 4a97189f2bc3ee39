/*
 * Sends a blocking POST with the Net library and returns the body converted to a String. The built
 * request goes through the global interceptor if one is set, is tagged with the String type, runs
 * synchronously on its OkHttp client, and is converted with UpdateGroupRolePostTypeToken's type.
 */
package com.solvirel.ldz.activity

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.setKType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

internal fun CoroutineScope.updateGroupRolePost(
    path: String,
    tag: Any?,
    block: ((BodyRequest) -> Unit)?
): String {
    // Throws if the scope is already cancelled, before any request is built.
    coroutineContext.ensureActive()
    val request = BodyRequest().apply {
        setPath(path)
        method = Method.POST
        setGroup(coroutineContext[CoroutineExceptionHandler])
        this.tag(tag)
        // The caller's block runs last, so it can override the path, method and tag set above.
        block?.invoke(this)
    }
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<String>())
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    val converter = request.converter
    try {
        // Net errors are rethrown unchanged; any other failure, including a failed String cast,
        // becomes a ConvertException that carries the response.
        return converter.onConvert<Any>(UpdateGroupRolePostTypeToken().type, response) as String
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, cause = e)
    }
}
