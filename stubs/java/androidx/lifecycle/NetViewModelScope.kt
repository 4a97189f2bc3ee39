// Stand-in for drake Net (com.drake.net), its file in package androidx.lifecycle: a scope that ends with the ViewModel.
package androidx.lifecycle

import com.drake.net.scope.NetCoroutineScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import java.io.Closeable

/**
 * Starts block at once, and each scope's tag key uses its identity hash.
 */
fun ViewModel.scopeNetLife(
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: suspend CoroutineScope.() -> Unit,
): NetCoroutineScope {
    val scope = NetCoroutineScope(dispatcher = dispatcher)
    // The ViewModel closes its Closeable tags when it is cleared.
    setTagIfAbsent("com.drake.net:" + System.identityHashCode(scope), Closeable { scope.cancel() })
    return scope.apply { start(block) }
}
