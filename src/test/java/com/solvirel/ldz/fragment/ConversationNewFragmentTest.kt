/*
 * Robolectric tests of ConversationNewFragment inside MainActivity, backed by the shared
 * BackendServer and the in-process ZIMServer, with ConvoWorld supplying the users and groups.
 * signedIn signs world.me in, has world.peer send one direct and one group message, starts
 * MainActivity and waits until the list holds three conversations. Tests find rows by conversation
 * name, tap or long-press them, and check started intents, popup actions, unread counts, the tab
 * badge and the server-side group avatar. world.close runs after each test to take down what
 * ConvoWorld set up.
 */
package com.solvirel.ldz.fragment

import android.view.View
import com.drake.brv.utils.models
import com.garsatix.lib_common.config.UserInfo
import com.solvirel.ldz.R
import com.solvirel.ldz.activity.ChatCreateGroupActivity
import com.solvirel.ldz.activity.ChatGroupForwardActivity
import com.solvirel.ldz.activity.ChatMessageNewActivity
import com.solvirel.ldz.activity.ChatSearchActivity
import com.solvirel.ldz.activity.ConvoWorld
import com.solvirel.ldz.activity.ConvoWorld.Companion.clickInPopup
import com.solvirel.ldz.activity.ConvoWorld.Companion.idle
import com.solvirel.ldz.activity.ConvoWorld.Companion.tapInPopup
import com.solvirel.ldz.activity.ConvoWorld.Companion.waitFor
import com.solvirel.ldz.activity.GroupsTestSupport
import com.solvirel.ldz.activity.MainActivity
import com.solvirel.ldz.databinding.ItemConversationListBinding
import com.solvirel.ldz.stub.server.BackendServer
import im.zego.zim.ZIMServer
import im.zego.zim.entity.ZIMConversation
import im.zego.zim.entity.ZIMTextMessage
import im.zego.zim.enums.ZIMConversationType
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

@RunWith(RobolectricTestRunner::class)
class ConversationNewFragmentTest {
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

    @After
    fun close() = world.close()

    private fun start(): Pair<MainActivity, ConversationNewFragment> {
        val activity = world.startMain()
        idle()
        // single() fails the test if MainActivity hosts zero or several conversation fragments.
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<ConversationNewFragment>().single()
    }

    private fun signedIn(): Pair<MainActivity, ConversationNewFragment> {
        world.signIn()
        ZIMServer.sendMessage(world.peer.id.toString(), ZIMTextMessage("你好"), world.me.id.toString(), ZIMConversationType.PEER)
        ZIMServer.sendMessage(world.peer.id.toString(), ZIMTextMessage("大家好"), world.group.id, ZIMConversationType.GROUP)
        val (activity, fragment) = start()
        // Three rows: the direct chat with the peer plus the two groups that signIn provides (the
        // create-group test later lists them by name).
        waitFor { (fragment.binding.rvList.models?.size ?: 0) == 3 }
        return activity to fragment
    }

    private fun ConversationNewFragment.row(name: String): ItemConversationListBinding {
        // The model index doubles as the child index, so the row read is correct only while the
        // list has not been scrolled.
        val index = binding.rvList.models!!.indexOfFirst { (it as ZIMConversation).conversationName == name }
        return ItemConversationListBinding.bind(binding.rvList.getChildAt(index))
    }

    private fun ConversationNewFragment.names() = binding.rvList.models!!.map { (it as ZIMConversation).conversationName }

    @Test
    fun notSignedInAsksToSignIn() {
        // Signed out: the tab shows the sign-in prompt in its empty state.
        UserInfo.login = false
        val (_, fragment) = start()
        assertEquals("请先登录", fragment.binding.tvEmptyMessage.text.toString())
        assertEquals(View.VISIBLE, fragment.binding.clEmptyState.visibility)
    }

    @Test
    fun aUserWithoutConversationsSeesTheEmptyState() {
        // A fresh user in no group and with no messages; with the session set directly, the tab
        // must fall back to its empty text.
        val loner = server.addUser(ConvoWorld.phone(), "小刚")
        UserInfo.login = true
        UserInfo.token = server.sessionFor(loner.id)
        UserInfo.userId = loner.id.toString()
        UserInfo.userHead = ""
        val (_, fragment) = start()
        waitFor { fragment.binding.tvEmptyMessage.text.toString() == "您还未加入任何群聊" }
    }

    @Test
    fun rowsShowTheLastMessageWithItsSenderAndTheUnreadCount() {
        val (activity, fragment) = signedIn()
        val peer = fragment.row("小红")
        assertEquals("你好", peer.tvContent.text.toString())
        // One direct message was sent, so the unread count is 1.
        assertEquals("1", peer.tvUnreadCount.text.toString())
        // The group row prefixes the sender's name, which arrives later than the message itself,
        // hence the wait.
        waitFor { fragment.row("一群").tvContent.text.toString() == "小红: 大家好" }

        // A new message updates the tab's unread badge (event 10013).
        ZIMServer.sendMessage(world.peer.id.toString(), ZIMTextMessage("还在吗"), world.me.id.toString(), ZIMConversationType.PEER)
        // The badge sums all unread messages: two direct plus one group message gives 3.
        waitFor { activity.binding.tabLayout.getTabAt(0)!!.badge?.number == 3 }
    }

    @Test
    fun tappingARowOpensTheChat() {
        val (activity, fragment) = signedIn()
        fragment.row("一群").root.performClick()
        idle()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ChatMessageNewActivity::class.java.name, intent.component!!.className)
        // The chat is opened with the group's id in the conversationId extra.
        assertEquals(world.group.id, intent.getStringExtra("conversationId"))
    }

    @Test
    fun aRowScrolledIntoViewNeverShowsTheConversationItReplaced() {
        world.signIn()
        // Adds 12 groups, each with one message from the peer; with the two groups from signIn the
        // list holds 14 rows, more than fit on one screen.
        repeat(12) {
            val group = server.addGroup("群$it", world.me.id, listOf(world.peer.id))
            ZIMServer.sendMessage(world.peer.id.toString(), ZIMTextMessage("第${it}条"), group.id, ZIMConversationType.GROUP)
        }
        val (_, fragment) = start()
        waitFor { (fragment.binding.rvList.models?.size ?: 0) == 14 }
        val list = fragment.binding.rvList
        fun rows() = (0 until list.childCount).map { list.getChildAt(it) }
            .map { list.getChildViewHolder(it).bindingAdapterPosition to ItemConversationListBinding.bind(it).tvContent.text.toString() }
        fun message(at: Int) = ((list.models!![at] as ZIMConversation).lastMessage as? ZIMTextMessage)?.message
        // Rows whose model has no text last message are skipped; every other row must show the
        // peer's name, a colon and its own message.
        fun eachShowsItsOwn() = rows().all { (at, text) -> message(at) == null || text == "小红: ${message(at)}" }
        waitFor(::eachShowsItsOwn)
        // Two screens down, without letting the member queries answer: the rows below reuse the first rows' views.
        repeat(2) { list.scrollBy(0, list.height) }
        val messages = list.models!!.indices.mapNotNull(::message)
        // No visible row may end with a message belonging to another conversation, i.e. a reused
        // view must not keep what it showed before; the row text is the failure message.
        rows().forEach { (at, text) -> assertTrue(text, messages.none { it != message(at) && text.endsWith(it) }) }
        waitFor(::eachShowsItsOwn)
    }

    @Test
    fun longPressPinsUnpinsAndDeletes() {
        val (_, fragment) = signedIn()
        fragment.row("一群").root.performLongClick()
        clickInPopup("置顶该聊天")
        // Pinning moves the group to the top and sets isPinned on its model.
        waitFor { fragment.names().first() == "一群" && (fragment.binding.rvList.models!!.first() as ZIMConversation).isPinned }

        fragment.row("一群").root.performLongClick()
        clickInPopup("取消置顶")
        waitFor { !(fragment.binding.rvList.models!!.first { (it as ZIMConversation).conversationName == "一群" } as ZIMConversation).isPinned }

        fragment.row("小红").root.performLongClick()
        clickInPopup("删除该聊天")
        // The second popup confirms the deletion.
        clickInPopup("删除")
        waitFor { "小红" !in fragment.names() }
    }

    @Test
    fun plusAndSearchOpenTheirScreens() {
        val (activity, fragment) = signedIn()
        fragment.binding.ivSearch.performClick()
        idle()
        assertEquals(ChatSearchActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The user runs groups, so "+" offers the broadcast and group creation, once the backend said so.
        val offersMenu = ConversationNewFragment::class.java.getDeclaredField("isShowOneClickMessage").apply { isAccessible = true }
        waitFor { offersMenu.getBoolean(fragment) }
        fragment.binding.ivAdd.performClick()
        idle()
        tapInPopup("群发消息")
        assertEquals(ChatGroupForwardActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        GroupsTestSupport.later()
        fragment.binding.ivAdd.performClick()
        idle()
        tapInPopup("创建群聊")
        assertEquals(ChatCreateGroupActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun membersJoiningAsOwnerRebuildTheGroupAvatar() {
        signedIn()
        val newcomer = server.addUser(ConvoWorld.phone(), "小刚")
        ZIMServer.addMembers(world.group.id, listOf(newcomer.id.toString()))
        // Adding a member rebuilds world.group's avatar, uploads it as a .jpg to the server's
        // files, and leaves world.group2's avatar empty.
        waitFor { ZIMServer.group(world.group.id)!!.avatarUrl.startsWith(server.url + "/files/") }
        assertFalse(ZIMServer.group(world.group2.id)!!.avatarUrl.isNotEmpty())
        assertTrue(server.filesDir.listFiles()!!.any { it.name.endsWith(".jpg") })
    }

    @Test
    fun theTabShowsTheUnreadTotalAtStart() {
        // Both messages are sent before sign-in, so the badge must show 2 from the first load,
        // without any new-message event.
        repeat(2) { ZIMServer.sendMessage(world.peer.id.toString(), ZIMTextMessage("在吗"), world.me.id.toString(), ZIMConversationType.PEER) }
        world.signIn()
        val (activity, _) = start()
        waitFor { activity.binding.tabLayout.getTabAt(0)!!.badge?.number == 2 }
    }

    @Test
    fun readingAChatClearsItsRowsUnreadCount() {
        val (activity, fragment) = signedIn()
        fragment.row("小红").root.performClick()
        idle()
        // Builds the chat screen from the intent the tap started; it is destroyed at the end so it
        // stops reacting to IM events.
        val chat = Robolectric.buildActivity(ChatMessageNewActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        waitFor { fragment.row("小红").tvUnreadCount.visibility == View.GONE }
        chat.destroy()
    }

    @Test
    fun creatingAGroupListsEachConversationOnce() {
        val (_, fragment) = signedIn()
        val create = Robolectric.buildActivity(ChatCreateGroupActivity::class.java).setup().get()
        // The create screen offers one selectable contact, the peer.
        waitFor { create.binding.rvList.models?.size == 1 }
        create.binding.rvList.getChildAt(0).performClick()
        create.binding.etGroupName.setText("三群")
        create.binding.btnCreate.performClick()
        waitFor { "三群" in fragment.names() }
        repeat(10) { idle() }
        // Sorted comparison: the new group appears once and no earlier conversation is repeated
        // after the creation events settle.
        assertEquals(listOf("一群", "三群", "二群", "小红"), fragment.names().sorted())
    }
}
