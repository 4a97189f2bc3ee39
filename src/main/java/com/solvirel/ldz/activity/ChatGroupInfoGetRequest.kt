/*
 * Issues a GET request for chat group information and converts the response into a
 * ChatGroupInfoBean. Setup follows a fixed order: path, method, exception-handler group, tag, then
 * the caller's block, which can still override any of these. The global interceptor runs last,
 * before the blocking execute call.
 */
package com.solvirel.ldz.activity

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import com.drake.net.request.UrlRequest
import com.drake.net.request.setKType
import com.solvirel.ldz.bean.ChatGroupInfoBean
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlin.reflect.typeOf

suspend fun CoroutineScope.chatGroupInfoGetRequest(
    path: String,
    tag: Any? = null,
    initRequest: (UrlRequest.() -> Unit)? = null
): ChatGroupInfoBean {
    // Throws CancellationException if the scope's job is already cancelled, before any network
    // work starts.
    coroutineContext.ensureActive()
    val request = UrlRequest().apply {
        setPath(path)
        method = Method.GET
        setGroup(coroutineContext[CoroutineExceptionHandler])
        tag(tag)
        initRequest?.invoke(this)
    }
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<ChatGroupInfoBean>())
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    try {
        return request.converter.onConvert<ChatGroupInfoBean>(ChatGroupInfoTypeToken().type, response) as ChatGroupInfoBean
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, cause = e)
    }
}
