/*
 * Covers the owner-only group management pages: publishing a notice, listing and removing admins,
 * choosing an admin and transferring ownership. Each test starts from a reset ZIMServer holding
 * one group with an owner, an admin and a plain member, and the owner is logged in. The admin is
 * promoted directly through ZIMServer.setMemberRole, so the screens find an existing admin.
 * Outcomes are read through role, which looks the user up in ZIMServer's member map, so a change
 * counts only once the server holds it.
 */
package com.solvirel.ldz.activity

import com.drake.brv.utils.models
import com.solvirel.ldz.activity.GroupsTestSupport.clickInPopup
import com.solvirel.ldz.activity.GroupsTestSupport.closeAll
import com.solvirel.ldz.activity.GroupsTestSupport.idle
import com.solvirel.ldz.activity.GroupsTestSupport.login
import com.solvirel.ldz.activity.GroupsTestSupport.open
import com.solvirel.ldz.activity.GroupsTestSupport.server
import com.solvirel.ldz.activity.GroupsTestSupport.toast
import com.solvirel.ldz.activity.GroupsTestSupport.user
import com.solvirel.ldz.bean.GroupAdminInfo
import com.solvirel.ldz.stub.server.BackendServer
import im.zego.zim.ZIMServer
import im.zego.zim.entity.ZIMGroupMemberInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatGroupManageActivityTest {
    companion object {
        @JvmStatic @org.junit.BeforeClass
        fun startBackend() = GroupsTestSupport.useServer()
    }

    private lateinit var owner: BackendServer.User
    private lateinit var admin: BackendServer.User
    private lateinit var member: BackendServer.User
    private lateinit var group: BackendServer.Group

    @Before
    fun setUp() {
        ZIMServer.reset()
        owner = user("群主"); admin = user("管理"); member = user("成员")
        group = server.addGroup("管理群", owner.id, listOf(admin.id, member.id))
        // Promoted on ZIMServer directly rather than through a screen, so the admin exists before
        // any page loads.
        ZIMServer.setMemberRole(group.id, admin.id.toString(), ZIMServer.ROLE_ADMIN)
        login(owner)
    }

    @After
    fun tearDown() = closeAll()

    /**
     * The !! operators make a lookup of a missing group or of a user outside it fail with a
     * NullPointerException rather than return a role.
     */
    private fun role(u: BackendServer.User) = ZIMServer.group(group.id)!!.members[u.id.toString()]!!.role

    @Test
    fun noticeIsPublishedAndABlankOneCannotBe() {
        val a = open<ChatGroupNoticeActivity>("groupId" to group.id)
        a.binding.etInputGroupNotice.setText("   ")
        // A notice made only of spaces keeps the commit button disabled.
        assertFalse(a.binding.btnCommit.isEnabled)
        a.binding.etInputGroupNotice.setText(" 明天考试 ")
        a.binding.btnCommit.performClick(); idle()
        clickInPopup("确定"); idle { a.isFinishing }
        // The surrounding spaces are stripped before publishing, so the server holds the trimmed
        // text.
        assertEquals("明天考试", ZIMServer.group(group.id)!!.notice)
    }

    @Test
    fun ownerListsAndRemovesAdmins() {
        val a = open<ChatGroupManageActivity>("groupId" to group.id)
        // Waits until two rows are shown; row 0 must be the admin promoted in setUp.
        idle { a.binding.rvAdminList.models?.size == 2 }
        assertEquals(admin.id, (a.binding.rvAdminList.models!![0] as GroupAdminInfo).userId)
        // The remove button lives inside the row, so it is found within the view holder's item
        // view rather than by tapping the row.
        a.binding.rvAdminList.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(com.solvirel.ldz.R.id.tvRemove)!!.performClick(); idle()
        // Removal happens only after the confirm, so the test polls the server until the admin's
        // role has dropped to ROLE_MEMBER.
        clickInPopup("确定"); idle { role(admin) == ZIMServer.ROLE_MEMBER }
        assertEquals(ZIMServer.ROLE_MEMBER, role(admin))
    }

    @Test
    fun memberIsSentBackFromManagement() {
        login(member)
        val a = open<ChatGroupManageActivity>("groupId" to group.id)
        // A plain member is turned away as the page is created: it is already finishing when open
        // returns.
        assertTrue(a.isFinishing)
        assertEquals("只有群主可以进行群管理", toast())
    }

    @Test
    fun selectAdminRefusesAnAdminAndSetsAMember() {
        val a = open<ChatGroupSelectAdminActivity>("groupId" to group.id)
        // Only one candidate is listed, the plain member; the owner and the existing admin are
        // left out.
        idle { a.binding.rvList.models?.size == 1 }
        assertEquals(listOf(member.id.toString()), a.binding.rvList.models!!.map { (it as ZIMGroupMemberInfo).userID })
        a.binding.rvList.findViewHolderForAdapterPosition(0)!!.itemView.performClick(); idle()
        clickInPopup("确定"); idle { a.isFinishing }
        assertEquals(ZIMServer.ROLE_ADMIN, role(member))
        assertEquals("设置管理员成功", toast())
    }

    @Test
    fun pickingAnExistingAdminIsRefused() {
        val a = open<ChatGroupSelectAdminActivity>("groupId" to group.id)
        idle { a.binding.rvList.models?.size == 1 }
        // The loaded list never offers the admin, so a model for the admin is swapped in by hand
        // to reach the already-admin refusal.
        a.binding.rvList.models = listOf(ZIMGroupMemberInfo().apply { userID = admin.id.toString(); userName = "管理" })
        idle()
        a.binding.rvList.findViewHolderForAdapterPosition(0)!!.itemView.performClick(); idle()
        assertEquals("该用户已经是管理员", toast())
    }

    @Test
    fun ownerTransfersOwnershipButNotToThemself() {
        val a = open<ChatGroupTransferOwnerActivity>("groupId" to group.id)
        // All three members are listed here. Position 0 is the owner, whom the page refuses, and
        // position 2 is the member who receives ownership.
        idle { a.binding.rvList.models?.size == 3 }
        a.binding.rvList.findViewHolderForAdapterPosition(0)!!.itemView.performClick(); idle()
        assertEquals("群主不能设置自己为群主", toast())
        a.binding.rvList.findViewHolderForAdapterPosition(2)!!.itemView.performClick(); idle()
        clickInPopup("确定"); idle { a.isFinishing }
        assertEquals(ZIMServer.ROLE_OWNER, role(member))
        assertEquals("更换群主成功", toast())
    }
}
