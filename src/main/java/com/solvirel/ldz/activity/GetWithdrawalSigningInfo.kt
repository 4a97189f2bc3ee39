/*
 * Builds a GET request through the Net library, sends it on the calling thread and hands the
 * response to the request's converter to get the signing info. Settings go on in a fixed order:
 * path, method, the caller's exception handler as the group, tag, and then the caller's block.
 * Only after that does the global interceptor see the finished request.
 */
package com.solvirel.ldz.activity

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import com.drake.net.request.UrlRequest
import com.drake.net.request.setKType
import com.solvirel.ldz.bean.WithdrawalSigningBean
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlin.reflect.typeOf

/**
 * GET request that converts the response into a WithdrawalSigningBean. It stops at once if the
 * caller is already cancelled.
 */
suspend fun CoroutineScope.getWithdrawalSigningInfo(
    path: String, tag: Any? = null, block: (UrlRequest.() -> Unit)? = null
): WithdrawalSigningBean? {
    coroutineContext.ensureActive()
    val request = UrlRequest().apply {
        setPath(path)
        method = Method.GET
        setGroup(coroutineContext[CoroutineExceptionHandler])
        tag(tag)
        block?.invoke(this)
    }
    // The interceptor runs after the block, so it sees the query the block set.
    NetConfig.requestInterceptor?.interceptor(request)
    // Records the expected result type on the OkHttp request, next to the type token given to the
    // converter below.
    request.okHttpRequest.setKType(typeOf<WithdrawalSigningBean?>())
    // execute() blocks the calling thread, so this must run off the main thread.
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    return try {
        request.converter.onConvert<WithdrawalSigningBean>(WithdrawalSigningTypeToken().type, response)
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, cause = e)
    }
}
