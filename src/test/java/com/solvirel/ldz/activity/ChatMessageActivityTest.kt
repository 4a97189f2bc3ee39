/*
 * Checks the ZIMKit-based chat page for a group: its title with the member count, the screen the
 * more button opens, and how the message list and input are laid out. Each test resets ZIMServer,
 * seeds users and a group, and connects as me through ZIMKitHelper. It then builds the activity
 * for conversation g1 with type value 2, idling the main looper so queued callbacks run before the
 * assertions.
 */
package com.solvirel.ldz.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.wx.zegoim.ZIMKitHelper
import im.zego.zim.ZIMServer
import im.zego.zim.entity.ZIMTextMessage
import im.zego.zim.enums.ZIMConversationType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ChatMessageActivityTest {
    @Test
    fun groupPageTitleCarriesTheMemberCountAndMoreOpensGroupSettings() {
        ZIMServer.reset()
        listOf("me", "bob", "ann").forEach { ZIMServer.addUser(it, it) }
        ZIMServer.createGroup("g1", "Team", ownerID = "me", memberIDs = listOf("bob", "ann"))
        ZIMKitHelper.connectUser("me", "me", "", "") {}
        // connectUser reports through the main looper, so the login has finished only once the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle()

        val activity = Robolectric.buildActivity(ChatMessageActivity::class.java,
            Intent().putExtra("conversationId", "g1").putExtra("conversationTypeValue", 2)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The count of 3 is the owner plus the two listed members.
        assertEquals("Team(3)", activity.binding.tvTitle.text.toString())
        activity.binding.ivMore.performClick()
        assertEquals(ChatGroupInfoDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun pageListsNamedMessagesAndTipsAboveTheInput() {
        ZIMServer.reset()
        listOf("me" to "Me", "bob" to "Bob").forEach { ZIMServer.addUser(it.first, it.second) }
        ZIMServer.createGroup("g1", "Team", ownerID = "me", memberIDs = listOf("bob"))
        // Sent before connecting, so the message is already in the history when the page loads.
        ZIMServer.sendMessage("bob", ZIMTextMessage("hello"), "g1", ZIMConversationType.GROUP)
        ZIMKitHelper.connectUser("me", "Me", "", "") {}
        val activity = Robolectric.buildActivity(ChatMessageActivity::class.java,
            Intent().putExtra("conversationId", "g1").putExtra("conversationTypeValue", 2)).setup().get()
        // The page hangs the group app center above the input 800 ms after it opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The ZIMKit message view is the first child of flMessage; its list and input are found by
        // scanning the children of that root.
        val root = activity.binding.flMessage.getChildAt(0) as ViewGroup
        val list = (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<ListView>().single()
        val input = root.findViewById<View>(com.zegocloud.zimkit.R.id.input_view_layout)
        // The input sits flush with the root's bottom edge, and the list ends exactly where the
        // input begins, so the two do not overlap.
        assertEquals(root.height, input.bottom)
        assertEquals(input.top, list.bottom)
        // The rows are the group-creation tip followed by bob's message, labelled with his display
        // name rather than his id.
        assertEquals(listOf("Me 创建了群聊", "Bob: hello"), (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() })
    }
}
