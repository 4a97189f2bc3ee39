/*
 * Exercises the group settings screen and the pages it leads to: rename, nickname, mute, pin,
 * adding and removing members, and leaving the group. The data lives in the GroupsTestSupport
 * backend and the in-process ZIMServer. Before each test ZIMServer is reset and a fresh owner,
 * member and outsider are created, with a two-person group and the owner logged in. Tests that
 * need the member's view log in again. Most tests open a page with open, act on its binding and
 * wait with idle until a condition holds. They then read the outcome from ZIMServer's records
 * rather than from the screen, and closeAll runs after every test.
 */
package com.solvirel.ldz.activity

import android.view.View
import com.solvirel.ldz.activity.GroupsTestSupport.clickInPopup
import com.solvirel.ldz.activity.GroupsTestSupport.closeAll
import com.solvirel.ldz.activity.GroupsTestSupport.idle
import com.solvirel.ldz.activity.GroupsTestSupport.login
import com.solvirel.ldz.activity.GroupsTestSupport.nextStarted
import com.solvirel.ldz.activity.GroupsTestSupport.open
import com.solvirel.ldz.activity.GroupsTestSupport.server
import com.solvirel.ldz.activity.GroupsTestSupport.toast
import com.solvirel.ldz.activity.GroupsTestSupport.user
import com.solvirel.ldz.bean.AddGroupMemberBean
import com.solvirel.ldz.bean.DeleteGroupMemberBean
import com.drake.brv.utils.models
import com.solvirel.ldz.stub.server.BackendServer
import im.zego.zim.ZIMServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatGroupInfoDetailActivityTest {
    companion object {
        @JvmStatic @org.junit.BeforeClass
        fun startBackend() = GroupsTestSupport.useServer()
    }

    private lateinit var owner: BackendServer.User
    private lateinit var member: BackendServer.User
    private lateinit var other: BackendServer.User
    private lateinit var group: BackendServer.Group

    @Before
    fun setUp() {
        // Clears ZIMServer first, so groups and memberships left by an earlier test cannot leak
        // into this one's assertions.
        ZIMServer.reset()
        owner = user("群主"); member = user("成员"); other = user("路人")
        // The owner is passed apart from the member list, and the outsider is left out so the
        // add-member test has someone to add.
        group = server.addGroup("学习群", owner.id, listOf(member.id))
        login(owner)
    }

    @After
    fun tearDown() = closeAll()

    /**
     * Opens the settings screen for the group created in setUp, keyed by the groupId extra.
     */
    private fun settings() = open<ChatGroupInfoDetailActivity>("groupId" to group.id)

    @Test
    fun ownerSeesGroupMembersAndOwnerRows() {
        val a = settings()
        // Polls until the code row shows the group's password, so the checks below run only after
        // the screen has filled in.
        idle { a.binding.tvGroupCodeText.text.toString() == group.password }
        assertEquals("学习群", a.binding.tvGroupNameText.text.toString())
        assertEquals(group.id, a.binding.tvGroupIdText.text.toString())
        val models = a.binding.rvMemberList.models!!
        // Only the ZIMGroupMemberInfo models are members; the expected order is the owner first,
        // then the member.
        assertEquals(listOf(owner.id.toString(), member.id.toString()), models.filterIsInstance<im.zego.zim.entity.ZIMGroupMemberInfo>().map { it.userID })
        // For the owner, the two member rows are followed by an add tile at index 2 and a delete
        // tile at index 3.
        assertTrue(models[2] is AddGroupMemberBean && models[3] is DeleteGroupMemberBean)
        assertEquals(View.VISIBLE, a.binding.clGroupManage.visibility)
        assertEquals(View.VISIBLE, a.binding.clUpdateGroupAvatar.visibility)
    }

    @Test
    fun plainMemberGetsNoOwnerRowsAndCannotRename() {
        login(member)
        val a = settings()
        assertEquals(View.GONE, a.binding.clGroupManage.visibility)
        assertEquals(View.GONE, a.binding.clTransferGroupOwner.visibility)
        assertEquals(View.GONE, a.binding.clGroupMuteContent.visibility)
        // A plain member's list holds only the two member rows, with neither the add tile nor the
        // delete tile that the owner gets.
        assertEquals(2, a.binding.rvMemberList.models!!.size)
        a.binding.clGroupNameContent.performClick(); idle()
        // A member's tap on the name row starts no rename page; a popup appears instead, which the
        // next line confirms to dismiss it.
        assertNull(nextStarted(a))
        clickInPopup("确定")
    }

    @Test
    fun ownerRenamesTheGroup() {
        val a = settings()
        a.binding.clGroupNameContent.performClick(); idle()
        // Reads groupId back from the intent that the settings screen started, so the rename page
        // opens with the id the screen actually passed.
        val rename = open<ChatUpdateGroupNameActivity>("groupId" to nextStarted(a)!!.getStringExtra("groupId")!!)
        assertEquals("学习群", rename.binding.etInput.text.toString())
        rename.binding.etInput.setText("新群名")
        rename.binding.btnSave.performClick(); idle { rename.isFinishing }
        // The new name is checked on ZIMServer's group record, which shows the rename reached the
        // server.
        assertEquals("新群名", ZIMServer.group(group.id)!!.name)
    }

    @Test
    fun memberSetsOwnNickname() {
        login(member)
        settings().binding.clGroupNicknameContent.performClick()
        val nick = open<ChatUpdateGroupNicknameActivity>("groupId" to group.id)
        nick.binding.etInput.setText("小明")
        nick.binding.btnSave.performClick(); idle { nick.isFinishing }
        assertEquals("小明", ZIMServer.group(group.id)!!.members[member.id.toString()]!!.nickname)
    }

    @Test
    fun ownerMutesTheGroup() {
        val mute = open<ChatGroupMuteActivity>("groupId" to group.id)
        assertFalse(mute.binding.msSwitch.isChecked)
        // Setting isChecked in code fires the switch's listener just as a tap would; idle lets the
        // mute request and its toast complete.
        mute.binding.msSwitch.isChecked = true; idle()
        assertTrue(ZIMServer.group(group.id)!!.muted)
        assertEquals("已开启全员禁言", toast())
    }

    @Test
    fun pinSwitchPinsTheConversation() {
        val a = settings()
        a.binding.msSwitch.isChecked = true; idle()
        assertEquals("已置顶聊天", toast())
        var pinned = false
        // queryConversation answers through a callback, so the pinned flag is copied into a local
        // and read only after idle has run the callback.
        im.zego.zim.ZIM.getInstance().queryConversation(group.id, im.zego.zim.enums.ZIMConversationType.GROUP) { c, _ -> pinned = c.isPinned }
        idle()
        assertTrue(pinned)
    }

    @Test
    fun failedPinTurnsTheSwitchBackWithoutAnotherRequest() {
        val a = settings()
        // Logging out of ZIM first makes the pin request fail.
        im.zego.zim.ZIM.getInstance().logout()
        a.binding.msSwitch.isChecked = true
        // A bounded twenty tasks run instead of idle, so a revert that kept firing new requests
        // could not spin the looper forever. The single-toast check then shows that only one
        // attempt was made.
        repeat(20) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).runOneTask() }
        assertFalse(a.binding.msSwitch.isChecked)
        assertEquals(1, org.robolectric.shadows.ShadowToast.shownToastCount())
    }

    @Test
    fun ownerAddsAndRemovesAMember() {
        val add = open<ChatGroupMemberAddActivity>("groupId" to group.id)
        add.binding.etInput.setText(other.id.toString())
        add.binding.btnSave.performClick(); idle { add.isFinishing }
        assertTrue(other.id.toString() in ZIMServer.group(group.id)!!.members)

        val delete = open<ChatGroupDeleteMemberActivity>("groupId" to group.id)
        // Three users are members now, but the delete list shows two rows; the row at position 1
        // is the one removed, which is checked below as other.
        idle { (delete.binding.rvList.models?.size ?: 0) == 2 }
        delete.binding.rvList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        delete.binding.btnComplete.performClick(); idle()
        // Removal happens only after the popup is confirmed, and the page finishes once it
        // succeeds.
        clickInPopup("确定"); idle { delete.isFinishing }
        assertFalse(other.id.toString() in ZIMServer.group(group.id)!!.members)
    }

    @Test
    fun memberExitsAndTheConversationGoes() {
        login(member)
        val a = settings()
        a.binding.tvExitGroup.performClick(); idle()
        clickInPopup("确定"); idle { a.isFinishing }
        assertFalse(member.id.toString() in ZIMServer.group(group.id)!!.members)
        var error: im.zego.zim.enums.ZIMErrorCode? = null
        im.zego.zim.ZIM.getInstance().queryConversation(group.id, im.zego.zim.enums.ZIMConversationType.GROUP) { _, e -> error = e.code }
        idle()
        // Querying the conversation after leaving fails with PARAM_INVALID, which shows the local
        // conversation was removed.
        assertEquals(im.zego.zim.enums.ZIMErrorCode.PARAM_INVALID, error)
        assertEquals(MainActivity::class.java.name, nextStarted(a)!!.component!!.className)
    }

    @Test
    fun addingAnUnknownUserIdIsRefused() {
        val add = open<ChatGroupMemberAddActivity>("groupId" to group.id)
        add.binding.etInput.setText("999999")
        // Waits for any toast to appear, then checks its text; the page must stay open so the id
        // can be corrected.
        add.binding.btnSave.performClick(); idle { toast() != null }
        assertEquals("用户不存在", toast())
        assertFalse(add.isFinishing)
    }
}
