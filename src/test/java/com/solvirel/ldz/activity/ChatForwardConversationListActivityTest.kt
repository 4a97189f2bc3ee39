/*
 * Tests the conversation picker that forwards chat messages. open() seeds two texts from the peer
 * and signs in. It serializes that conversation's history to JSON with Gson and passes it in the
 * intent with a forwardType, as the chat screen does. The tests show the modes: with type 0 a
 * single pick forwards only the first text, type 1 sends each text, and type 2 sends one combined
 * record. Rows are tapped by conversation name, and results are read back from the group histories
 * or from the final toast.
 */
package com.solvirel.ldz.activity

import android.content.Intent
import com.blankj.utilcode.util.GsonUtils
import com.drake.brv.utils.models
import com.solvirel.ldz.R
import com.solvirel.ldz.activity.ConvoWorld.Companion.clickInPopup
import com.solvirel.ldz.activity.ConvoWorld.Companion.idle
import com.solvirel.ldz.activity.ConvoWorld.Companion.toastText
import com.solvirel.ldz.activity.ConvoWorld.Companion.waitFor
import com.solvirel.ldz.stub.server.BackendServer
import im.zego.zim.ZIMServer
import im.zego.zim.entity.ZIMCombineMessage
import im.zego.zim.entity.ZIMConversation
import im.zego.zim.entity.ZIMTextMessage
import im.zego.zim.enums.ZIMConversationType
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ChatForwardConversationListActivityTest {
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
    /**
     * A getter, so world.peer is read each time it is used.
     */
    private val peerId get() = world.peer.id.toString()

    /** Opens the picker on the peer's two texts, as the chat screen does, with [forwardType]. */
    private fun open(forwardType: Int): ChatForwardConversationListActivity {
        // Sent as the peer to me's id, so both texts land in the peer conversation keyed by the
        // peer id.
        ZIMServer.sendMessage(peerId, ZIMTextMessage("你好"), world.me.id.toString(), ZIMConversationType.PEER)
        ZIMServer.sendMessage(peerId, ZIMTextMessage("在吗"), world.me.id.toString(), ZIMConversationType.PEER)
        world.signIn()
        val json = GsonUtils.toJson(world.history(peerId, ZIMConversationType.PEER))
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatForwardConversationListActivity::class.java)
            .putExtra("conversationId", peerId)
            .putExtra("conversationTypeValue", ZIMConversationType.PEER.value())
            .putExtra("forwardType", forwardType)
            .putExtra("messageListJsonString", json)
        val activity = Robolectric.buildActivity(ChatForwardConversationListActivity::class.java, intent).setup().get()
        waitFor { !activity.binding.rvList.models.isNullOrEmpty() }
        return activity
    }

    private fun ChatForwardConversationListActivity.tapRow(name: String) {
        // Child index equals model index only while every row is laid out. With no matching name,
        // indexOfFirst gives −1, getChildAt returns null, and the click throws.
        val index = binding.rvList.models!!.indexOfFirst { (it as ZIMConversation).conversationName == name }
        binding.rvList.getChildAt(index).performClick()
        idle()
    }

    private fun groupTexts(groupId: String) =
        world.history(groupId, ZIMConversationType.GROUP).filterIsInstance<ZIMTextMessage>().map { it.message }

    @Test
    fun oneMessageIsForwardedAfterTheConfirm() {
        val activity = open(0)
        activity.tapRow("一群")
        clickInPopup(R.id.tv_confirm)
        waitFor { activity.isFinishing }
        assertEquals(listOf("你好"), groupTexts(world.group.id))
    }

    @Test
    fun oneByOneSendsEachMessage() {
        val activity = open(1)
        activity.tapRow("一群")
        clickInPopup(R.id.tv_confirm)
        waitFor { groupTexts(world.group.id).size == 2 }
        assertEquals(listOf("你好", "在吗"), groupTexts(world.group.id))
    }

    @Test
    fun combinedSendsOneRecordOfAll() {
        val activity = open(2)
        activity.tapRow("一群")
        clickInPopup(R.id.tv_confirm)
        waitFor { world.history(world.group.id, ZIMConversationType.GROUP).any { it is ZIMCombineMessage } }
        val record = world.history(world.group.id, ZIMConversationType.GROUP).filterIsInstance<ZIMCombineMessage>().single()
        // The title is built from both users' names, and the record keeps the texts in order.
        assertEquals("小明和小红的会话记录", record.title)
        assertEquals(listOf("你好", "在吗"), record.messageList.map { (it as ZIMTextMessage).message })
    }

    @Test
    fun multiSelectSendsToEachChosenConversation() {
        val activity = open(0)
        activity.binding.tvMultiSelect.performClick()
        activity.tapRow("一群")
        activity.tapRow("二群")
        assertEquals("确定(2)", activity.binding.tvConfirm.text.toString())
        activity.binding.tvConfirm.performClick()
        // Outside the combined mode every message goes to every chosen conversation.
        waitFor { toastText() == "转发成功" }
        assertEquals(listOf("你好", "在吗"), groupTexts(world.group.id))
        assertEquals(listOf("你好", "在吗"), groupTexts(world.group2.id))
    }

    /** Picks 一群 and 二群, where the user is muted, and confirms. */
    private fun ChatForwardConversationListActivity.forwardToBothGroupsMutedInTheSecond() {
        // Muting happens before confirming, so every send to 二群 fails while those to 一群 succeed.
        ZIMServer.setMuted(world.group2.id, true, world.me.id.toString())
        binding.tvMultiSelect.performClick()
        tapRow("一群")
        tapRow("二群")
        binding.tvConfirm.performClick()
    }

    @Test
    fun multiSelectCountsTheMessagesThatFailed() {
        open(0).forwardToBothGroupsMutedInTheSecond()
        // Two groups times two texts makes four sends; the two to 二群 fail, giving 2 succeeded and
        // 2 failed.
        waitFor { toastText() == "转发完成，成功2个，失败2个" }
    }

    @Test
    fun combinedMultiSelectCountsTheConversationThatFailed() {
        open(2).forwardToBothGroupsMutedInTheSecond()
        // Combined mode sends one record per conversation, so one succeeds and one fails.
        waitFor { toastText() == "转发完成，成功1个，失败1个" }
    }

    @Test
    fun multiSelectClosesEveryLoadingPopupWhenDone() {
        val activity = open(0)
        activity.binding.tvMultiSelect.performClick()
        activity.tapRow("一群")
        activity.binding.tvConfirm.performClick()
        waitFor { toastText() == "转发成功" }
        // Counts dialogs still showing, so any loading popup left open by the forward makes this
        // fail.
        assertEquals(0, ShadowDialog.getShownDialogs().count { it.isShowing })
    }
}
