/*
 * A shared test fixture for the conversation screens. Each instance resets the IM stub and seeds
 * the backend with a user, a peer and two groups. The companion holds the helpers the tests call:
 * a distinct phone number per user, running the main looper for a fixed time or until a condition
 * holds, reading the last toast, and clicking or tapping in the last popup. signIn copies the user
 * into UserInfo and the IM, startMain opens the main screen, and close destroys every screen it
 * opened.
 */
package com.solvirel.ldz.activity

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garsatix.lib_common.config.UserInfo
import com.solvirel.ldz.stub.server.BackendServer
import com.wx.zegoim.ZIMKitHelper
import com.garsatix.lib_common.base.MMkvBase
import im.zego.zim.ZIM
import im.zego.zim.ZIMServer
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import im.zego.zim.entity.ZIMMessage
import im.zego.zim.entity.ZIMMessageQueryConfig
import im.zego.zim.enums.ZIMConversationType
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Test helper: a signed-in user with a peer and two groups they own, on [server] and in the IM. */
class ConvoWorld(val server: BackendServer) {
    /**
     * Kotlin runs init blocks and property initializers in declaration order, so the IM is reset
     * before the users and groups below are created.
     */
    init {
        ZIMServer.reset()
    }

    val me = server.addUser(phone(), "小明")
    val peer = server.addUser(phone(), "小红")
    /**
     * me owns both groups; peer is a member of group only, and group2 holds just its owner.
     */
    val group = server.addGroup("一群", me.id, listOf(peer.id))
    val group2 = server.addGroup("二群", me.id)

    /**
     * apply returns the world, so callers can chain startMain after signing in. The idle lets the
     * IM connect callback run first.
     */
    fun signIn() = apply {
        UserInfo.login = true
        UserInfo.token = server.sessionFor(me.id)
        UserInfo.userId = me.id.toString()
        UserInfo.userName = me.nickName
        UserInfo.userHead = ""
        ZIMKitHelper.connectUser(me.id.toString(), me.nickName, "", "") {}
        idle()
    }

    private val started = ArrayList<ActivityController<*>>()

    /** Starts MainActivity; [close] destroys it, so its conversation tab stops following the IM. */
    fun startMain(): MainActivity {
        // With the policy marked as agreed, no policy popup opens and becomes the latest dialog in
        // place of the popups tests look for.
        MMkvBase.isAgreePolicy = true
        return Robolectric.buildActivity(MainActivity::class.java).also { started += it }.setup().get()
    }

    fun close() = started.forEach { it.destroy() }

    /** The conversation's messages as the signed-in user sees them, oldest first. */
    fun history(id: String, type: ZIMConversationType): List<ZIMMessage> {
        var result: List<ZIMMessage>? = null
        // The query answers through a callback of up to 100 messages. waitFor keeps the looper
        // running until the callback has stored a list.
        ZIM.getInstance().queryHistoryMessage(id, type, ZIMMessageQueryConfig().apply { count = 100 }) { _, _, list, _ -> result = list }
        waitFor { result != null }
        return result!!
    }

    companion object {
        /**
         * The counter lives in the companion, so every call across all worlds gives a new number:
         * 13800000000, then 13800000001, and so on.
         */
        private var phones = 13800000000L
        fun phone() = (phones++).toString()

        /** Runs the main looper 100 ms on (layout passes and delayed posts included). */
        fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        /** Runs the main looper until [done] holds (requests answer on other threads). */
        fun waitFor(done: () -> Boolean) {
            // The deadline is 5000 ms of real time, and check throws "timed out" once it passes.
            // Each round runs 100 ms of looper time, then sleeps 20 ms so other threads can
            // answer.
            val end = System.currentTimeMillis() + 5000
            while (!done()) {
                check(System.currentTimeMillis() < end) { "timed out" }
                idle()
                Thread.sleep(20)
            }
        }

        /** The latest toast's text (utilcodex toasts carry it in a custom view). */
        fun toastText(): String? = find(ShadowToast.getLatestToast()?.view)?.text?.toString()

        /**
         * Searches depth-first and returns the first TextView it meets.
         */
        private fun find(v: View?): TextView? = v as? TextView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }

        /** The view showing exactly [text] in the popup shown last. */
        private fun inPopup(text: String): View {
            val found = ArrayList<View>()
            // findViewsWithText also matches text that only contains the word, ignoring case. The
            // next line keeps the exact match and throws if there is none.
            ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
            return found.first { (it as TextView).text.toString() == text }
        }

        /** Clicks the view showing exactly [text] in the popup shown last. */
        fun clickInPopup(text: String) {
            // The view that handles the click: the text itself or the row holding it.
            var view = inPopup(text)
            // Walks up the parents until it reaches the first view that has a click listener.
            while (!view.hasOnClickListeners()) view = view.parent as View
            view.performClick()
            idle()
        }

        /** Taps the middle of the view showing [text] in the popup shown last, as laid out: a view 0 px wide is missed. */
        fun tapInPopup(text: String) {
            val view = inPopup(text)
            // The position comes from the laid-out window coordinates. The centre of a 0 px wide
            // view lies on its edge, so the hit test never lands inside it.
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            val (x, y) = at[0] + view.width / 2f to at[1] + view.height / 2f
            val time = SystemClock.uptimeMillis()
            // The touch goes to the root view, so normal hit testing decides which child gets it.
            // The up event comes 50 ms after the down.
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
            idle()
        }

        /** Clicks view [id] in the popup shown last. */
        fun clickInPopup(id: Int) {
            ShadowDialog.getLatestDialog().window!!.decorView.findViewById<View>(id).performClick()
            idle()
        }
    }
}
