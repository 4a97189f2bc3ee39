/*
 * Tests the screen that shows a combined message record, which it opens from a JSON copy of the
 * message in the messageJsonString extra. The helpers log in, read group g1's history through
 * ZIM's callback API, and merge messages with ZIMKitHelper.mergeMessage before sending the result.
 * Each helper idles the main looper so its callbacks have run before it returns. One test nests
 * one combined message inside another and checks that tapping the inner one starts a second record
 * screen with the expected row layouts. The other builds a combined message through the forward
 * screen.
 */
package com.solvirel.ldz.activity

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.garsatix.lib_common.config.UserInfo
import com.solvirel.ldz.R
import com.wx.zegoim.ZIMKitHelper
import im.zego.zim.ZIM
import im.zego.zim.ZIMServer
import im.zego.zim.entity.*
import im.zego.zim.enums.ZIMConversationType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ChatMessageCombineRecordActivityTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun login(userID: String, name: String) {
        // UserInfo.userId and the ZIM connection are switched together, so both name the same user
        // throughout a test.
        UserInfo.userId = userID
        ZIMKitHelper.connectUser(userID, name, "", "") {}
        idle()
    }

    private fun history(): List<ZIMMessage> {
        var list = listOf<ZIMMessage>()
        // The callback fills list only when idle runs it; if it never answers, the empty default
        // is returned.
        ZIM.getInstance().queryHistoryMessage("g1", ZIMConversationType.GROUP, ZIMMessageQueryConfig()) { _, _, l, _ -> list = l }
        idle()
        return list
    }

    /** Merges [messages] into a combined message and sends it to the group; returns it as sent. */
    private fun sendCombined(title: String, messages: List<ZIMMessage>): ZIMCombineMessage {
        var sent: ZIMMessage? = null
        // The send is chained inside the merge callback, because it needs the merged message. sent
        // stays null until idle has run both callbacks, so the cast fails if sending never
        // completed.
        ZIMKitHelper.mergeMessage(ZIMCombineMessage(title, "summary of $title", ArrayList(messages)), "g1", ZIMConversationType.GROUP) { merged, _ ->
            ZIMKitHelper.sendMessage(merged, "g1", ZIMConversationType.GROUP, "Team") { m, _ -> sent = m }
        }
        idle()
        return sent as ZIMCombineMessage
    }

    /**
     * Collects every TextView's text depth-first, in child order, so assertions can match text
     * without knowing the row's layout.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * GsonUtils serialises the message into the extra the record screen reads, and the looper is
     * idled so the record has loaded before the screen is returned.
     */
    private fun open(message: ZIMMessage) = Robolectric.buildActivity(ChatMessageCombineRecordActivity::class.java,
        android.content.Intent().putExtra("messageJsonString", GsonUtils.toJson(message))).setup().get().also { idle() }

    @Before
    fun seed() {
        ZIMServer.reset()
        ZIMServer.addUser("me", "Me")
        ZIMServer.addUser("bob", "Bob")
        ZIMServer.createGroup("g1", "Team", ownerID = "me", memberIDs = listOf("bob"))
    }

    @Test
    fun recordShowsTextImageTipsAndRevokeRowsAndOpensANestedRecord() {
        login("bob", "Bob")
        // Bob sends a message and revokes it at once, so the history holds a revoked entry for the
        // record to show.
        ZIMKitHelper.sendMessage(ZIMTextMessage("gone soon"), "g1", ZIMConversationType.GROUP, "Team") { m, _ -> ZIM.getInstance().revokeMessage(m) { _, _ -> } }
        idle()
        login("me", "Me")
        ZIMServer.sendMessage("bob", ZIMTextMessage("hello"), "g1", ZIMConversationType.GROUP)
        val png = File.createTempFile("img_rec", ".png").apply {
            outputStream().use { Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        ZIMServer.sendMessage("me", ZIMImageMessage(png.path), "g1", ZIMConversationType.GROUP)
        // Inner takes everything in g1's history at this point: the creation tip, the revoked
        // message, bob's text and my image.
        val inner = sendCombined("Inner", history())
        val outer = sendCombined("Outer", listOf(inner))

        val record = open(outer)
        assertEquals("Outer", record.binding.tvTitle.text.toString())
        val row = record.binding.rvList.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(listOf("Inner", "summary of Inner"), texts(row.findViewById(R.id.ll_content)))
        row.findViewById<View>(R.id.ll_content).performClick()

        // Tapping the inner entry starts another record activity, and its intent is replayed to
        // build that screen.
        val nested = shadowOf(record).nextStartedActivity
        val innerRecord = Robolectric.buildActivity(ChatMessageCombineRecordActivity::class.java, nested).setup().get()
        idle()
        val rv = innerRecord.binding.rvList
        // View types are the item layout ids, so the row kinds are checked through the adapter.
        // The order runs newest first: my image, bob's text, the revoked message, then the
        // creation tip.
        val types = (0 until rv.adapter!!.itemCount).map { rv.adapter!!.getItemViewType(it) }
        assertEquals(listOf(R.layout.item_chat_image_message_send, R.layout.item_chat_text_message_receive,
            R.layout.item_chat_revoke_message, R.layout.item_chat_tips_message), types)
        val shown = (0 until rv.childCount).flatMap { texts(rv.getChildAt(it)) }
        assertTrue(shown.toString(), shown.contains("Me 发起群聊，并邀请 Bob 加入此群"))
        assertTrue(shown.toString(), shown.contains("\"Bob\"撤回了一条消息"))
        assertTrue(shown.contains("hello"))
    }

    @Test
    fun combinedForwardOfATipsRowOpensInTheRecord() {
        login("me", "Me")
        val intent = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), ChatForwardConversationListActivity::class.java)
            .putExtra("conversationId", "g1").putExtra("conversationTypeValue", ZIMConversationType.GROUP.value())
            .putExtra("forwardType", 2).putExtra("messageListJsonString", GsonUtils.toJson(history()))
        val forward = Robolectric.buildActivity(ChatForwardConversationListActivity::class.java, intent).setup().get()
        // The conversation list loads asynchronously; its first row is tapped once any row exists,
        // and g1 is the only conversation seeded.
        ConvoWorld.waitFor { forward.binding.rvList.childCount > 0 }
        forward.binding.rvList.getChildAt(0).performClick()
        idle()
        ConvoWorld.clickInPopup(R.id.tv_confirm)
        // Polls until a combined message is in the history, then opens history().last() in the
        // record screen.
        ConvoWorld.waitFor { history().any { it is ZIMCombineMessage } }
        val record = open(history().last())
        assertTrue(texts(record.binding.rvList).contains("Me 发起群聊，并邀请 Bob 加入此群"))
    }
}
