/*
 * Robolectric tests for the group search screen, run against a local stub backend. A stranger who
 * belongs to no group types a keyword and submits it with the keyboard's search action. One test
 * checks that a group found by its password can be joined from the result list. The other checks
 * that a keyword made only of a space is refused with a toast. The companion starts one
 * BackendServer per class and points the app at it through the "ldz.baseUrl" system property.
 */
package com.solvirel.ldz.activity

import android.view.inputmethod.EditorInfo
import com.drake.brv.utils.models
import com.solvirel.ldz.R
import com.solvirel.ldz.activity.ConvoWorld.Companion.idle
import com.solvirel.ldz.activity.ConvoWorld.Companion.toastText
import com.solvirel.ldz.activity.ConvoWorld.Companion.waitFor
import com.solvirel.ldz.stub.server.BackendServer
import im.zego.zim.ZIMServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatSearchActivityTest {
    companion object {
        /**
         * Started when the companion is first loaded, before setUp runs, so server.url already
         * holds the stub's address.
         */
        private val server = BackendServer().start()

        /**
         * JUnit needs a static no-result method here, and System.setProperty returns the old
         * value, so the trailing let {} turns the result into Unit.
         */
        @JvmStatic @BeforeClass
        fun setUp() = System.setProperty("ldz.baseUrl", server.url).let {}

        @JvmStatic @AfterClass
        fun tearDown() {
            System.clearProperty("ldz.baseUrl")
            server.stop()
        }
    }

    /**
     * JUnit builds a new instance for each test, so every test gets a freshly reset IM and its own
     * users and groups on the shared server.
     */
    private val world = ConvoWorld(server)
    private val stranger = server.addUser(ConvoWorld.phone(), "小刚")

    private fun search(keyword: String): ChatSearchActivity {
        // The request token is the stranger's session, so the search and the join act as someone
        // outside world.group.
        world.server.sessionFor(stranger.id).let { com.garsatix.lib_common.config.UserInfo.token = it }
        val activity = Robolectric.buildActivity(ChatSearchActivity::class.java).setup().get()
        activity.binding.etInputKeyword.setText(keyword)
        // Sends the keyboard's search action to the field, which is how the screen starts a
        // search.
        activity.binding.etInputKeyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idle()
        return activity
    }

    @Test
    fun aGroupFoundByItsPasswordIsJoined() {
        val activity = search(world.group.password)
        // The search answers on another thread, so the looper keeps running until the list has
        // rows.
        waitFor { !activity.binding.rvList.models.isNullOrEmpty() }
        activity.binding.rvList.getChildAt(0).findViewById<android.view.View>(R.id.btn_add).performClick()
        waitFor { toastText() == "加入成功" }
        // Membership is read back from the IM stub's group.
        assertTrue(stranger.id.toString() in ZIMServer.group(world.group.id)!!.members)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anEmptyKeywordIsRefused() {
        search(" ")
        assertEquals("请输入群口令", toastText())
    }
}
