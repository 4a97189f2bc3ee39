/*
 * Tests the main screen's reaction to clipboard text when the app regains focus, against a
 * per-class stub backend. A link opens the web screen on the backend's parse address. Unrecognized
 * text shows a popup offering to search it. An invite code does nothing. A group password shows a
 * join popup naming the group. Every controller is kept, so it can be destroyed after each test.
 */
package com.solvirel.ldz.activity

import android.os.Looper
import com.blankj.utilcode.util.ClipboardUtils
import com.garsatix.lib_common.base.MMkvBase
import com.solvirel.ldz.activity.MainActivityPolicyTest.Companion.texts
import com.solvirel.ldz.extend.UserLoginExtendTest.Companion.waitFor
import com.solvirel.ldz.stub.server.BackendServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityClipboardTest {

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
    }

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Marking the policy as agreed keeps the policy popup from opening, so the latest dialog is
     * the clipboard one.
     */
    private fun open(): ActivityController<MainActivity> {
        MMkvBase.isAgreePolicy = true
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { started += it }
    }

    /** Copies [text] elsewhere, then brings the app to the front again. */
    private fun ActivityController<MainActivity>.front(text: String) {
        ClipboardUtils.copyText(text)
        // Losing and then regaining window focus is what makes the screen read the clipboard
        // again, as returning to the app would.
        windowFocusChanged(false)
        windowFocusChanged(true)
    }

    @Test
    fun aLinkOpensItsShareLinkAndOtherTextOffersASearch() {
        val main = open()
        main.front("好物推荐 https://item.example/123 快来看")
        var web: android.content.Intent? = null
        // Polls until some activity start has been recorded and keeps its intent.
        waitFor { shadowOf(app).nextStartedActivity?.also { web = it } != null }
        assertEquals(CommonWebActivity::class.java.name, web!!.component?.className)
        // The link is not opened directly. The web screen gets the stub's "/go/parse/" address
        // instead.
        assertTrue(web!!.getStringExtra("url")!!.startsWith(server.url + "/go/parse/"))

        main.front("一段认不出的文字")
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("一段认不出的文字"))
    }

    @Test
    fun anInviteCodeStopsThereAndAGroupPasswordOffersToJoin() {
        val owner = server.addUser("13800000006", "群主")
        val group = server.addGroup("周末读书会", owner.id)
        val main = open()
        main.front(owner.inviteCode)
        // Here the expected outcome is that nothing happens, so there is no condition to wait for.
        // A fixed 300 ms real sleep and one idle give any request time to answer first.
        Thread.sleep(300); shadowOf(Looper.getMainLooper()).idle()
        assertNull(ShadowDialog.getLatestDialog())
        assertNull(shadowOf(app).nextStartedActivity)

        main.front(group.password)
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("群名：周末读书会"))
    }
}
