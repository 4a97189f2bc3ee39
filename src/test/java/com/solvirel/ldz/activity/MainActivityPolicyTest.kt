/*
 * Tests the policy popup shown when the main screen starts before the policy is agreed. Its
 * agreement link opens the web screen, and agreeing is stored and followed by the backend's notice
 * popup. A second start shows neither popup once agreed and when the notice is empty. Disagreeing
 * finishes the screen and stores nothing. Each started controller is destroyed after the test, and
 * the texts helper is also used by the clipboard tests.
 */
package com.solvirel.ldz.activity

import android.app.Dialog
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garsatix.lib_common.base.MMkvBase
import com.solvirel.ldz.R
import com.solvirel.ldz.extend.UserLoginExtendTest.Companion.waitFor
import com.solvirel.ldz.stub.server.BackendServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityPolicyTest {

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

        /**
         * Returns every TextView's text, depth-first; a null view gives an empty list.
         */
        fun texts(v: View?): List<String> = when (v) {
            is TextView -> listOf(v.text.toString())
            is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
    }

    @Test
    fun agreeingIsRememberedAndTheNoticeFollows() {
        // The notice is set before the screen starts, since it is fetched after the policy is
        // agreed.
        server.noticeTitle = "通知"; server.noticeContent = "春节期间提现顺延"
        Robolectric.buildActivity(MainActivity::class.java).setup().also { started += it }
        val policy = ShadowDialog.getLatestDialog()
        val content = policy.findViewById<TextView>(R.id.tv_content)
        (content.text as Spanned).getSpans(0, content.text.length, ClickableSpan::class.java).first().onClick(content)
        // The start is recorded on the application's shadow, which the dialog's application
        // context leads to.
        val web = shadowOf(policy.context.applicationContext as android.app.Application).nextStartedActivity
        assertEquals(CommonWebActivity::class.java.name, web.component?.className)
        assertEquals("https://policy.example/user-agreement.html", web.getStringExtra("url"))

        policy.findViewById<View>(R.id.tv_agree).performClick()
        assertFalse(policy.isShowing)
        assertTrue(MMkvBase.isAgreePolicy)
        // The notice arrives from the backend on another thread, so this waits until a dialog
        // other than the policy popup appears.
        waitFor { ShadowDialog.getLatestDialog() !== policy }
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("春节期间提现顺延"))

        val before: Dialog = ShadowDialog.getLatestDialog()
        // With empty notice content the second start must open no dialog at all. The latest dialog
        // then stays the notice from before.
        server.noticeContent = ""
        Robolectric.buildActivity(MainActivity::class.java).setup().also { started += it }
        Thread.sleep(300); shadowOf(Looper.getMainLooper()).idle() // the notice request answers: nothing to show
        assertTrue("no policy popup once agreed", ShadowDialog.getLatestDialog() === before)
    }

    @Test
    fun disagreeingClosesTheApp() {
        // No agreement is stored at this point, so setup opens the policy popup.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { started += it }.get()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_disagree).performClick()
        assertTrue(main.isFinishing)
        assertFalse(MMkvBase.isAgreePolicy)
    }
}
