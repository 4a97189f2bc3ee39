/*
 * Drives the group-forward screen under Robolectric against one stub backend that the whole class
 * shares. The backend's URL is published through the ldz.baseUrl system property before any test
 * and cleared after all of them. Each test builds a fresh signed-in ConvoWorld on that server and
 * fills the screen's input and image list. It then clicks the push-all button and checks the
 * toast, both groups' histories and whether the activity is finishing.
 */
package com.solvirel.ldz.activity

import android.graphics.Bitmap
import com.drake.brv.utils.models
import com.luck.picture.lib.entity.LocalMedia
import com.solvirel.ldz.activity.ConvoWorld.Companion.idle
import com.solvirel.ldz.activity.ConvoWorld.Companion.toastText
import com.solvirel.ldz.activity.ConvoWorld.Companion.waitFor
import com.solvirel.ldz.stub.server.BackendServer
import im.zego.zim.entity.ZIMImageMessage
import im.zego.zim.entity.ZIMTextMessage
import im.zego.zim.enums.ZIMConversationType
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ChatGroupForwardActivityTest {
    companion object {
        /**
         * Started once, when the companion is first initialised, so every test in the class shares
         * one server and the data on it.
         */
        private val server = BackendServer().start()

        @JvmStatic @BeforeClass
        fun setUp() = System.setProperty("ldz.baseUrl", server.url).let {}

        @JvmStatic @AfterClass
        fun tearDown() {
            System.clearProperty("ldz.baseUrl")
            server.stop()
        }
    }

    /**
     * Built per test instance, so each test starts from a fresh signed-in world, though the server
     * underneath is shared.
     */
    private val world = ConvoWorld(server).signIn()

    @Test
    fun textAndAnImageReachEveryGroupTheUserRuns() {
        val activity = Robolectric.buildActivity(ChatGroupForwardActivity::class.java).setup().get()
        val image = File.createTempFile("pick", ".png").apply {
            outputStream().use { Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        activity.binding.etInputContent.setText("通知")
        // What the picker hands back: the picked image, then the add tile.
        activity.binding.rvUploadImageList.models = mutableListOf(LocalMedia().apply { realPath = image.path }, LocalMedia())
        idle()
        activity.binding.btnAllPush.performClick()
        // Sending completes asynchronously, so the test polls until the success toast appears
        // before it reads either group's history.
        waitFor { toastText() == "消息发送成功" }
        for (group in listOf(world.group, world.group2)) {
            val history = world.history(group.id, ZIMConversationType.GROUP)
            assertEquals("通知", history.filterIsInstance<ZIMTextMessage>().single().message)
            // The width of 4 matches the 4x3 bitmap written to the temp file, so each group
            // received that picked image.
            assertEquals(4, history.filterIsInstance<ZIMImageMessage>().single().originalImageWidth)
        }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun nothingToSendIsRefused() {
        val activity = Robolectric.buildActivity(ChatGroupForwardActivity::class.java).setup().get()
        activity.binding.etInputContent.setText("  ")
        activity.binding.btnAllPush.performClick()
        idle()
        assertEquals("请输入消息内容或选择图片", toastText())
    }
}
