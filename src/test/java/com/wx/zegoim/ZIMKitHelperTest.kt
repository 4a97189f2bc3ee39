/*
 * Drives ZIMKitHelper against ZIMServer, an in-memory server reached through the ZIM client. It
 * checks sending, conversation and history queries, send callbacks, and group events that fan out
 * to registered handlers. Each test starts from a reset server seeded with users a and b and group
 * g1, which a owns and b joins. The tests idle the main looper after each step so that queued
 * callbacks have run before the next step reads their results.
 */
package com.wx.zegoim

import android.os.Looper
import im.zego.zim.ZIM
import im.zego.zim.ZIMServer
import im.zego.zim.callback.ZIMEventHandler
import im.zego.zim.entity.*
import im.zego.zim.enums.*
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ZIMKitHelperTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Connects userID under a name built from it and ignores the result callback. It then idles so
     * the connection's queued work is done before the caller continues.
     */
    private fun connect(userID: String) {
        ZIMKitHelper.connectUser(userID, "name $userID", "", "") {}
        idle()
    }

    @Before
    fun seed() {
        ZIMServer.reset()
        ZIMServer.addUser("a", "Alice")
        ZIMServer.addUser("b", "Bob")
        ZIMServer.createGroup("g1", "Team", ownerID = "a", memberIDs = listOf("b"))
    }

    @Test
    fun sentMessageReachesOtherMembersConversationAndHistory() {
        connect("a")
        ZIMKitHelper.sendMessage(ZIMTextMessage("hello"), "g1", ZIMConversationType.GROUP, "Team") { _, _ -> }
        idle()

        // Switching the same client to b lets the queries below see g1 from b's side: one unread
        // message, received from a.
        connect("b")
        var conversations = listOf<ZIMConversation>()
        ZIM.getInstance().queryConversationList(ZIMConversationQueryConfig()) { list, _ -> conversations = list }
        var history = listOf<ZIMMessage>()
        ZIM.getInstance().queryHistoryMessage("g1", ZIMConversationType.GROUP, ZIMMessageQueryConfig()) { _, _, list, _ -> history = list }
        idle()

        val group = conversations.single()
        assertEquals("Team", group.conversationName)
        assertEquals(1, group.unreadMessageCount)
        assertEquals("hello", (group.lastMessage as ZIMTextMessage).message)
        val received = history.last() as ZIMTextMessage
        assertEquals(listOf("hello", "a", ZIMMessageDirection.RECEIVE), listOf(received.message, received.senderUserID, received.direction))
    }

    @Test
    fun sendCallbacksReportSuccessAndFailure() {
        connect("b")
        val results = mutableListOf<String>()
        // Uses the single completion callback, whose error code reads SUCCESS when the send works.
        ZIMKitHelper.sendMessage(ZIMTextMessage("one"), "g1", ZIMConversationType.GROUP, "Team") { _, e -> results += "done ${e.code}" }
        ZIMKitHelper.sendMessage(ZIMTextMessage("two"), "g1", ZIMConversationType.GROUP, "Team",
            onSuccess = { results += "ok ${(it as ZIMTextMessage).message}" }, onError = { _, e -> results += "error ${e.code}" })
        // Idles before muting so that one and two are handled while g1 still accepts messages.
        idle()
        ZIMServer.setMuted("g1", true)
        ZIMKitHelper.sendMessage(ZIMTextMessage("three"), "g1", ZIMConversationType.GROUP, "Team",
            onSuccess = { results += "ok" }, onError = { m, e -> results += "error ${e.code} ${m.sentStatus}" })
        // The empty combine message is expected to be rejected with PARAM_INVALID.
        ZIMKitHelper.mergeMessage(ZIMCombineMessage(), "g1", ZIMConversationType.GROUP) { _, e -> results += "merge ${e.code}" }
        idle()
        // The muted send reports through onError, and the message it passes back has sentStatus
        // FAILED.
        assertEquals(listOf("done SUCCESS", "ok two", "error MUTED_ERROR FAILED", "merge PARAM_INVALID"), results)
    }

    @Test
    fun groupRoleAndMemberChangesReachEveryRegisteredHandler() {
        ZIMServer.addUser("c", "Carol")
        val seen = mutableListOf<String>()
        fun handler(tag: String) = object : ZIMEventHandler() {
            override fun onGroupMemberInfoUpdated(zim: ZIM?, userList: ArrayList<ZIMGroupMemberInfo>?, operatedInfo: ZIMGroupOperatedInfo?, groupID: String?) {
                seen += "$tag role ${userList!!.single().userID}=${userList.single().memberRole}"
            }

            override fun onGroupMemberStateChanged(zim: ZIM?, state: ZIMGroupMemberState?, event: ZIMGroupMemberEvent?, userList: ArrayList<ZIMGroupMemberInfo>?, operatedInfo: ZIMGroupOperatedInfo?, groupID: String?) {
                seen += "$tag $event ${userList!!.single().userID}"
            }
        }
        val first = handler("1")
        val second = handler("2")
        ZIMKitHelper.registerEventHandler(first)
        ZIMKitHelper.registerEventHandler(second)
        connect("b")

        // Both handlers are registered, so the change of b to admin reaches each of them and shows
        // as role 2.
        ZIMServer.setMemberRole("g1", "b", ZIMServer.ROLE_ADMIN)
        idle()
        // Once second is removed, only first sees c being invited and then kicked out.
        ZIMKitHelper.unregisterEventHandler(second)
        ZIMServer.addMembers("g1", listOf("c"), operatorID = "a")
        ZIMServer.removeMember("g1", "c", operatorID = "b")
        idle()
        // Removes first as well, so it does not stay registered after this test.
        ZIMKitHelper.unregisterEventHandler(first)

        assertEquals(listOf("1 role b=2", "2 role b=2", "1 INVITED c", "1 KICKED_OUT c"), seen)
    }
}
