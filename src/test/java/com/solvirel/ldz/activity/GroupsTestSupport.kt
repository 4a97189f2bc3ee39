/*
 * A single backend and helper set shared by the group screen tests. The server starts lazily on
 * first use and lives for the whole JVM. Tests point the app at it with useServer, create users
 * with unique phone numbers and log one in to both the backend and the IM. open starts screens and
 * records their controllers so closeAll can destroy them. Other helpers run the looper, find views
 * or toast text by exact match, and read the next started intent.
 */
package com.solvirel.ldz.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garsatix.lib_common.config.UserInfo
import com.solvirel.ldz.stub.server.BackendServer
import im.zego.zim.ZIM
import im.zego.zim.entity.ZIMUserInfo
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** One backend for the group screen tests; each test seeds its own users and group. */
object GroupsTestSupport {
    /**
     * Started on first access, then reused by every test class that calls useServer.
     */
    val server: BackendServer by lazy { BackendServer().start() }

    /** Points the app at [server]; other test classes point it elsewhere and clear it after. */
    fun useServer() { System.setProperty("ldz.baseUrl", server.url) }
    /**
     * The counter is incremented before use, so the first user gets 13900000001. This range
     * differs from ConvoWorld's numbers.
     */
    private var phone = 13900000000L

    fun user(name: String) = server.addUser((++phone).toString(), name)

    fun login(u: BackendServer.User) {
        UserInfo.userId = u.id.toString()
        UserInfo.token = server.sessionFor(u.id)
        // An empty token is passed to the IM login, and its callback is ignored. The idle lets it
        // complete.
        ZIM.getInstance().login(ZIMUserInfo().apply { userID = u.id.toString(); userName = u.nickName }, "") {}
        idle()
    }

    /** Runs the main looper until [done] holds (network calls answer on other threads), 5 s at most. */
    fun idle(done: () -> Boolean = { true }) {
        // The loop always idles at least once and checks done after each pass. When the 5 s run
        // out it returns without throwing, so callers must assert the outcome themselves. With the
        // default condition it makes a single pass.
        val end = System.currentTimeMillis() + 5000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) break
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Public because the public inline open function adds to it, and an inline function cannot
     * reach private members.
     */
    val started = mutableListOf<ActivityController<*>>()

    inline fun <reified A : Activity> open(vararg extras: Pair<String, String>): A {
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), A::class.java)
        extras.forEach { intent.putExtra(it.first, it.second) }
        // Each extra is a string. The screen goes through its full setup and one idle before it is
        // returned.
        return Robolectric.buildActivity(A::class.java, intent).also { started += it }.setup().get().also { idle() }
    }

    /** Destroys the screens a test opened, so none goes on reacting to IM events in later tests. */
    fun closeAll() { started.forEach { it.destroy() }; started.clear() }

    /** Lets the clock pass singleClick's interval, as a user's second tap would. */
    fun later() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))

    fun find(root: View, text: String): View? = when {
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    /** Clicks the button labelled [text] in the popup shown last. */
    fun clickInPopup(text: String) {
        find(ShadowDialog.getLatestDialog().window!!.decorView, text)!!.performClick()
        idle()
    }

    /**
     * Tests whose toast uses a custom view get the first text in that view. Otherwise the plain
     * toast text is used.
     */
    fun toast(): String? = ShadowToast.getLatestToast()?.view?.let { v -> textsOf(v).firstOrNull() } ?: ShadowToast.getTextOfLatestToast()

    private fun textsOf(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { textsOf(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Takes the next intent the activity started off Robolectric's queue, or null if there is
     * none.
     */
    fun nextStarted(a: Activity): Intent? = shadowOf(a).nextStartedActivity
}
