/*
 * Tests that a group password handed to the main screen opens the join popup, and that confirming
 * it makes a non-member join. The stranger's session token is set before the screen starts, so the
 * join is made as the stranger. The IM stub is then checked for membership.
 */
package com.solvirel.ldz.activity

import com.garsatix.lib_common.config.UserInfo
import com.solvirel.ldz.R
import com.solvirel.ldz.activity.ConvoWorld.Companion.clickInPopup
import com.solvirel.ldz.activity.ConvoWorld.Companion.toastText
import com.solvirel.ldz.activity.ConvoWorld.Companion.waitFor
import com.solvirel.ldz.stub.server.BackendServer
import im.zego.zim.ZIMServer
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityGroupPasswordTest {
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

    @Test
    fun aCopiedGroupPasswordJoinsAfterTheConfirm() {
        val world = ConvoWorld(server)
        val stranger = server.addUser(ConvoWorld.phone(), "小刚")
        // Set after ConvoWorld is created and without signIn, so requests carry the stranger's
        // session and not the world owner's.
        UserInfo.token = server.sessionFor(stranger.id)
        val activity = world.startMain()
        // Called directly, with no clipboard involved.
        activity.handleGroupPassword(world.group.password)
        // The popup counts as shown once its password field exists in the latest dialog's views.
        waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.findViewById<android.view.View>(R.id.tv_group_password) != null }
        clickInPopup(R.id.tv_confirm)
        waitFor { toastText() == "加入成功" }
        assertTrue(stranger.id.toString() in ZIMServer.group(world.group.id)!!.members)
        // Destroys the main screen, so its conversation tab stops following the IM in later tests.
        world.close()
    }
}
