/*
 * One popup at a time: adding A then B shows A at once, and B only when A calls onDismiss.
 */
package com.solvirel.ldz.utils.pop

/** A popup waiting its turn: [show] shows it and calls onDismiss when it has closed. */
interface PopupTask {
    fun show(onDismiss: () -> Unit)
}

/** Shows queued popups one at a time, in the order they were added. */
object PopupManager {
    private val queue = ArrayDeque<PopupTask>()
    private var showing: PopupTask? = null

    fun addPopup(task: PopupTask) {
        queue.addLast(task)
        showNext()
    }

    private fun showNext() {
        if (showing != null) return
        val task = queue.removeFirstOrNull() ?: return
        showing = task
        // A task that never calls onDismiss keeps every later popup waiting.
        task.show {
            showing = null
            showNext()
        }
    }
}
