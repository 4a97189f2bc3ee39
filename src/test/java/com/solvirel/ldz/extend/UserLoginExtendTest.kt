/*
 * Robolectric tests for signing in: jumpToLogin's one-click path for known and unknown numbers,
 * MainActivity's oneClickLogin, and registration with an inviter on OneClickRegisterActivity. The
 * quick-login phone is passed through QuickLoginHelper.PHONE_PROPERTY and the backend address
 * through ldz.baseUrl, with one BackendServer shared by the whole class. Server answers arrive on
 * other threads, so waitFor keeps idling the main looper until a condition holds. Every
 * MainActivity a test builds is recorded in started and destroyed after the test.
 */
package com.solvirel.ldz.extend

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.drake.net.utils.scopeNetLife
import com.garsatix.lib_common.config.UserInfo
import com.solvirel.ldz.activity.MainActivity
import com.solvirel.ldz.activity.OneClickRegisterActivity
import com.solvirel.ldz.activity.oneClickLogin
import com.solvirel.ldz.stub.server.BackendServer
import com.wx.quicklogin.QuickLoginHelper
import java.time.Duration
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UserLoginExtendTest {

    /** Started screens are destroyed, so no conversation tab goes on reacting to IM events in later tests. */
    private val started = mutableListOf<ActivityController<MainActivity>>()

    @After
    fun destroyStarted() = started.forEach { it.destroy() }
    companion object {
        private val server = BackendServer().start()

        @JvmStatic @BeforeClass
        fun setUp() = System.setProperty("ldz.baseUrl", server.url).let {}

        @JvmStatic @AfterClass
        fun tearDown() {
            System.clearProperty("ldz.baseUrl")
            server.stop()
        }

        /** Runs the main looper until [done] holds (requests answer on other threads). */
        fun waitFor(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 5000
            while (!done()) {
                // check throws IllegalStateException("timed out") after five seconds, which fails
                // the test instead of hanging it.
                check(System.currentTimeMillis() < end) { "timed out" }
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }

        /** The latest toast's text (utilcodex toasts carry it in a custom view). */
        fun toastText(): String? {
            fun find(v: View?): TextView? = v as? TextView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
            return find(ShadowToast.getLatestToast()?.view)?.text?.toString()
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun clearPhone() = System.clearProperty(QuickLoginHelper.PHONE_PROPERTY).let {}

    private fun oneClick(phone: String): Intent {
        System.setProperty(QuickLoginHelper.PHONE_PROPERTY, phone)
        // The permission is granted up front, so the next started activity is the outcome of the
        // login rather than a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().also { started += it }.get()
        var ran = false
        // The callback sets ran; it must stay false while the user is not yet logged in.
        host.jumpToLogin { ran = true }
        var next: Intent? = null
        // Stores the first started intent in next and stops waiting once there is one.
        waitFor { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        assertFalse("the callback runs only when already logged in", ran)
        return next!!
    }

    @Test
    fun oneClickSignsInAKnownNumber() {
        val user = server.addUser("13800000001", "老王")
        val next = oneClick("13800000001")
        assertEquals(MainActivity::class.java.name, next.component?.className)
        // Checks the single CLEAR_TASK bit within the intent's flags.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(UserInfo.isLoginAndValid())
        assertEquals(user.id.toString(), UserInfo.userId)
        assertEquals("老王", UserInfo.userName)

        var ran = false
        // Called on the application this time; with a valid session the callback runs
        // synchronously.
        app.jumpToLogin { ran = true }
        assertTrue("logged in: the callback runs at once", ran)
    }

    @Test
    fun mainActivityOneClickLoginSavesTheSameSession() {
        val user = server.addUser("13800000003")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { started += it }.get()
        // scopeNetLife ties the coroutine to main's lifecycle, so it is cancelled when the
        // activity is destroyed.
        main.scopeNetLife { main.oneClickLogin(main, "yd-13800000003", "ac-13800000003") }
        waitFor { UserInfo.userId.isNotEmpty() }
        assertTrue(UserInfo.isLoginAndValid())
        assertEquals(user.id.toString(), UserInfo.userId)
        assertEquals(user.inviteCode, UserInfo.userInviteCode)
    }

    @Test
    fun aNewNumberRegistersWithAnInviterAndRefusesAnEmptyInvite() {
        val parent = server.addUser("13800000002")
        val next = oneClick("13900000009")
        assertEquals(OneClickRegisterActivity::class.java.name, next.component?.className)
        assertFalse(UserInfo.isLoginAndValid())

        // Built from the intent that oneClick returned, so the register screen gets the extras the
        // login flow put there.
        val screen = Robolectric.buildActivity(OneClickRegisterActivity::class.java, next).setup().get()
        // Whitespace counts as an empty invite: only the toast shows and nothing is started.
        screen.binding.etInputInvitationCode.setText("  ")
        screen.binding.btnConfirm.performClick()
        assertEquals("请输入上级邀请码或上级手机号", toastText())
        assertNull(shadowOf(app).nextStartedActivity)

        screen.binding.etInputInvitationCode.setText(parent.inviteCode)
        // Advances the clock one second so singleClick doesn't drop this second tap as too close
        // to the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past singleClick's interval
        screen.binding.btnConfirm.performClick()
        // The screen finishes after a successful registration; its shadow then shows MainActivity
        // as the next start.
        waitFor { screen.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        val user = server.user("13900000009")
        assertNotNull(user)
        // The new user is recorded under the inviter whose code was typed.
        assertEquals(parent.id, user!!.parentId)
        assertTrue(UserInfo.isLoginAndValid())
        assertEquals(user.id.toString(), UserInfo.userId)
    }
}
