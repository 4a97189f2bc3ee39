/*
 * Sends a synchronous POST through drake Net's BodyRequest and converts the response body to
 * Boolean with the request's converter.
 */
package com.solvirel.ldz.fragment

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.reflect.TypeToken
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.setKType
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlin.reflect.typeOf

suspend inline fun CoroutineScope.postBoolean(path: String,tag : Any?,noinline block: (BodyRequest.() -> Unit)?): Boolean {
    coroutineContext.ensureActive()
    BodyRequest().run {
        setPath(path)
        method = Method.POST
        setGroup(coroutineContext[CoroutineExceptionHandler])
        tag(tag)
        block?.invoke(this)

        // The global interceptor runs after the caller's block, so it can see and override the
        // caller's settings.
        NetConfig.requestInterceptor?.interceptor(this)
        okHttpRequest.setKType(typeOf<Boolean>())
        val request = buildRequest()
        // execute() blocks the calling thread until the response arrives.
        val response = okHttpClient.newCall(request).execute()
        return try {
            val type = object : TypeToken<Boolean>() {}.type
            converter.onConvert(type, response) as Boolean
        } catch (e: NetException) {
            // A NetException passes through unchanged, and any other conversion failure is wrapped
            // in a ConvertException that carries the response.
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, cause = e)
        }
    }
}
