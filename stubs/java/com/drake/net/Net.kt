// Stand-in for drake Net (com.drake.net): GET/POST requests started as Deferred in a coroutine scope.
package com.drake.net

import com.drake.net.reflect.typeTokenOf
import com.drake.net.request.BodyRequest
import com.drake.net.request.Method
import com.drake.net.request.UrlRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * drake Net runs Get and Post on Dispatchers.IO plus a SupervisorJob, but this Deferred is a plain
 * child, so its failure goes up to the scope's job.
 */
inline fun <reified M> CoroutineScope.Get(
    path: String,
    tag: Any? = null,
    noinline block: (UrlRequest.() -> Unit)? = null,
): Deferred<M> = async(Dispatchers.IO) {
    UrlRequest().apply {
        setPath(path)
        method = Method.GET
        tag(tag)
        block?.invoke(this)
    }.execute(typeTokenOf<M>())
}

inline fun <reified M> CoroutineScope.Post(
    path: String,
    tag: Any? = null,
    noinline block: (BodyRequest.() -> Unit)? = null,
): Deferred<M> = async(Dispatchers.IO) {
    BodyRequest().apply {
        setPath(path)
        method = Method.POST
        tag(tag)
        block?.invoke(this)
    }.execute(typeTokenOf<M>())
}
