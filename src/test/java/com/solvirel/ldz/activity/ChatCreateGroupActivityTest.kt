/*
 * Checks that ChatCreateGroupActivity offers contacts taken from existing conversations and makes
 * a group from the one chosen. It uses ConvoWorld's users and helpers against a class-wide
 * BackendServer. The test seeds one peer message, signs in, and checks that confirming with no
 * member chosen is refused. It then picks the only row, names the group and confirms. Finally it
 * finds the group through the IM conversation list and checks its members in ZIMServer and its id
 * in the server's groups.
 */
package com.solvirel.ldz.activity

import com.drake.brv.utils.models
import com.solvirel.ldz.activity.ConvoWorld.Companion.idle
import com.solvirel.ldz.activity.ConvoWorld.Companion.toastText
import com.solvirel.ldz.activity.ConvoWorld.Companion.waitFor
import com.solvirel.ldz.stub.server.BackendServer
import im.zego.zim.ZIM
import im.zego.zim.ZIMServer
import im.zego.zim.entity.ZIMConversation
import im.zego.zim.entity.ZIMConversationQueryConfig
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

@RunWith(RobolectricTestRunner::class)
class ChatCreateGroupActivityTest {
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

    private val world = ConvoWorld(server)

    @Test
    fun aGroupIsCreatedWithTheChosenContact() {
        // The peer's message creates the single peer conversation whose row the list waits for.
        ZIMServer.sendMessage(world.peer.id.toString(), ZIMTextMessage("你好"), world.me.id.toString(), ZIMConversationType.PEER)
        world.signIn()
        val activity = Robolectric.buildActivity(ChatCreateGroupActivity::class.java).setup().get()
        waitFor { activity.binding.rvList.models?.size == 1 }
        activity.binding.btnCreate.performClick()
        idle()
        assertEquals("请选择群成员", toastText())

        activity.binding.rvList.getChildAt(0).performClick()
        activity.binding.etGroupName.setText("新群")
        repeat(5) { idle() } // past the double-tap guard of the button
        activity.binding.btnCreate.performClick()
        waitFor { toastText() == "创建成功" }
        assertTrue(activity.isFinishing)
        var conversations: List<ZIMConversation>? = null
        // The query answers asynchronously, so the result is captured in a variable and waited on.
        ZIM.getInstance().queryConversationList(ZIMConversationQueryConfig().apply { count = 20 }) { list, _ -> conversations = list }
        waitFor { conversations != null }
        // single() throws if no conversation, or more than one, is named 新群.
        val group = ZIMServer.group(conversations!!.single { it.conversationName == "新群" }.conversationID)!!
        assertEquals(setOf(world.me.id.toString(), world.peer.id.toString()), group.members.keys)
        // The backend records it (group password, app center, broadcasts).
        assertTrue(group.groupID in server.groups)
    }
}
