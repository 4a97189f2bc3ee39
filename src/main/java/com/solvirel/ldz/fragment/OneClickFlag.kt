/*
 * Builds a GET request for a path, lets the caller adjust it, sends it with a blocking call and
 * converts the body to a Boolean. Failures other than NetException come back as ConvertException
 * holding the response.
 */
package com.solvirel.ldz.fragment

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

suspend fun CoroutineScope.getOneClickFlag(
    path: String,
    tag: Any? = null,
    block: (UrlRequest.() -> Unit)? = null
): Boolean {
    // Throws if the scope is already cancelled, so no request is sent.
    ensureActive()
    val request = UrlRequest()
    request.path = path
    request.method = Method.GET
    request.group = coroutineContext[CoroutineExceptionHandler]
    request.tag(tag)
    block?.invoke(request)
    // Runs after the caller's block, so the global interceptor sees its changes.
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<Boolean>())
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    return try{
        request.converter.onConvert(OneClickFlagTypeToken().type,response) as Boolean
    }catch (e: NetException){
        throw e
    }catch (e: Throwable) {
        throw ConvertException(response, cause = e)
    }
}
