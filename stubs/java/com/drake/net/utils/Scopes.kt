// Stand-in for drake Net (com.drake.net): the scope builders the screens start requests in.
package com.drake.net.utils

import android.app.Dialog
import android.app.ProgressDialog
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.drake.brv.PageRefreshLayout
import com.drake.net.scope.AndroidScope
import com.drake.net.scope.DialogCoroutineScope
import com.drake.net.scope.NetCoroutineScope
import com.drake.net.scope.ViewCoroutineScope
import com.drake.statelayout.StateLayout
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

fun scopeNet(
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: suspend CoroutineScope.() -> Unit,
): NetCoroutineScope = NetCoroutineScope(dispatcher = dispatcher).apply { start(block) }

fun LifecycleOwner.scopeNetLife(
    lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: suspend CoroutineScope.() -> Unit,
): NetCoroutineScope = NetCoroutineScope(this, lifeEvent, dispatcher).apply { start(block) }

/** Ends when the view leaves the window. */
fun View.scopeNetLife(
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: suspend CoroutineScope.() -> Unit,
): AndroidScope = NetCoroutineScope(dispatcher = dispatcher).also { scope ->
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {}
        override fun onViewDetachedFromWindow(v: View) = scope.cancel()
    })
    scope.start(block)
}

fun FragmentActivity.scopeDialog(
    dialog: Dialog? = null,
    cancelable: Boolean = true,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: suspend CoroutineScope.() -> Unit,
): NetCoroutineScope = DialogCoroutineScope(this, dialog ?: loadingDialog(this), cancelable, dispatcher).apply { start(block) }

fun Fragment.scopeDialog(
    dialog: Dialog? = null,
    cancelable: Boolean = true,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: suspend CoroutineScope.() -> Unit,
): NetCoroutineScope = requireActivity().scopeDialog(dialog, cancelable, dispatcher, block)

@Suppress("DEPRECATION")
private fun loadingDialog(activity: FragmentActivity): Dialog =
    ProgressDialog(activity).apply { setMessage("加载中...") }

/** Shows the content when the block succeeds and the error state when it fails. */
fun StateLayout.scope(
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: suspend CoroutineScope.() -> Unit,
): AndroidScope = ViewCoroutineScope(this, dispatcher, { showContent() }, { showError() }).apply { start(block) }

/** Ends the refresh when the block is done; a failure ends it as failed. */
fun PageRefreshLayout.scope(
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: suspend CoroutineScope.() -> Unit,
): AndroidScope = ViewCoroutineScope(this, dispatcher, { finish() }, { finish(false) }).apply { start(block) }
