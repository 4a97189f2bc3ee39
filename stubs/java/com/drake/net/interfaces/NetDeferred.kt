// Stand-in for drake Net (com.drake.net): wrapper around a request's Deferred.
package com.drake.net.interfaces

import kotlinx.coroutines.Deferred

class NetDeferred<M>(private val deferred: Deferred<M>) {
    suspend fun await(): M = deferred.await()
}
