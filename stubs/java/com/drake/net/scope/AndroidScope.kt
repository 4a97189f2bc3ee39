// Stand-in for drake Net (com.drake.net): coroutine scopes with catch/finally blocks, ended with a lifecycle.
package com.drake.net.scope

import android.app.Dialog
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.drake.net.NetConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

open class AndroidScope(
    lifecycleOwner: LifecycleOwner? = null,
    lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
) : CoroutineScope {
    private var catch: (AndroidScope.(Throwable) -> Unit)? = null
    private var finally: (AndroidScope.(Throwable?) -> Unit)? = null
    override val coroutineContext: CoroutineContext =
        dispatcher + SupervisorJob() + CoroutineExceptionHandler { _, e -> handleError(e) }

    init {
        lifecycleOwner?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == lifeEvent) cancel()
        })
    }

    /** Starts [block]; the catch block gets its failure, the finally block runs after it either way. */
    fun start(block: suspend CoroutineScope.() -> Unit): AndroidScope = apply {
        onStart()
        launch(block = block).invokeOnCompletion { onFinally(it) }
    }

    fun catch(block: AndroidScope.(Throwable) -> Unit): AndroidScope = apply { catch = block }
    fun finally(block: AndroidScope.(Throwable?) -> Unit): AndroidScope = apply { finally = block }

    protected open fun onStart() {}
    protected open fun handleError(e: Throwable) {
        catch?.invoke(this, e) ?: onUncaught(e)
    }
    protected open fun onUncaught(e: Throwable) = e.printStackTrace()
    protected open fun onFinally(e: Throwable?) {
        finally?.invoke(this, e)
    }
}

/** A scope for requests: a failure nobody catches is shown as a toast. */
open class NetCoroutineScope(
    lifecycleOwner: LifecycleOwner? = null,
    lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
) : AndroidScope(lifecycleOwner, lifeEvent, dispatcher) {
    override fun onUncaught(e: Throwable) {
        super.onUncaught(e)
        // The library maps common failures to readable messages through NetConfig.errorHandler;
        // this stub toasts the exception's own message.
        NetConfig.app?.let { Toast.makeText(it, e.message ?: e.toString(), Toast.LENGTH_SHORT).show() }
    }
}

/** Shows [dialog] while the block runs; cancelling the dialog cancels the scope. */
class DialogCoroutineScope(
    owner: LifecycleOwner,
    private val dialog: Dialog,
    private val cancelable: Boolean,
    dispatcher: CoroutineDispatcher,
) : NetCoroutineScope(owner, Lifecycle.Event.ON_DESTROY, dispatcher) {
    override fun onStart() {
        dialog.setCancelable(cancelable)
        dialog.setOnCancelListener { cancel() }
        dialog.show()
    }

    override fun onFinally(e: Throwable?) {
        dialog.dismiss()
        super.onFinally(e)
    }
}

/** Runs hooks when the block succeeds or fails (state and page layouts); ends when [view] leaves its window. */
class ViewCoroutineScope(
    private val view: View,
    dispatcher: CoroutineDispatcher,
    private val onSuccess: () -> Unit = {},
    private val onError: () -> Unit = {},
) : NetCoroutineScope(null, Lifecycle.Event.ON_DESTROY, dispatcher) {
    private val detach = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {}
        override fun onViewDetachedFromWindow(v: View) = cancel()
    }

    init {
        view.addOnAttachStateChangeListener(detach)
    }

    override fun handleError(e: Throwable) {
        // The library's StateLayout scope hands the failure to showError as its tag; this hook
        // takes no argument, so the error view's text stays empty.
        onError()
        super.handleError(e)
    }

    override fun onFinally(e: Throwable?) {
        view.removeOnAttachStateChangeListener(detach)
        if (e == null) onSuccess()
        super.onFinally(e)
    }
}
