package com.solvirel.ldz.activity

import com.drake.brv.utils.models
import com.solvirel.ldz.R
import com.solvirel.ldz.activity.GroupsTestSupport.clickInPopup
import com.solvirel.ldz.activity.GroupsTestSupport.closeAll
import com.solvirel.ldz.activity.GroupsTestSupport.idle
import com.solvirel.ldz.activity.GroupsTestSupport.later
import com.solvirel.ldz.activity.GroupsTestSupport.login
import com.solvirel.ldz.activity.GroupsTestSupport.nextStarted
import com.solvirel.ldz.activity.GroupsTestSupport.open
import com.solvirel.ldz.activity.GroupsTestSupport.server
import com.solvirel.ldz.activity.GroupsTestSupport.toast
import com.solvirel.ldz.activity.GroupsTestSupport.user
import com.solvirel.ldz.bean.ChatGroupHomeworkBean
import com.solvirel.ldz.bean.ChatGroupPhotoAlbumBean
import com.solvirel.ldz.fragment.ChatGroupHomeworkListFragment
import com.solvirel.ldz.fragment.ChatGroupPhotoAlbumListFragment
import com.solvirel.ldz.stub.server.BackendServer
import im.zego.zim.ZIMServer
import android.view.View
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ChatGroupAppCenterTest {
    companion object {
        @JvmStatic @org.junit.BeforeClass
        fun startBackend() = GroupsTestSupport.useServer()
    }

    private lateinit var owner: BackendServer.User
    private lateinit var student: BackendServer.User
    private lateinit var group: BackendServer.Group

    @Before
    fun setUp() {
        ZIMServer.reset()
        owner = user("老师"); student = user("学生")
        group = server.addGroup("一班", owner.id, listOf(student.id))
        login(owner)
    }

    @After
    fun tearDown() = closeAll()

    @Test
    fun assignedHomeworkShowsUnderAll() {
        val center = open<ChatGroupAppCenterHomeworkActivity>("groupId" to group.id)
        assertEquals(View.VISIBLE, center.binding.tvArrange.visibility)
        assertEquals(2, center.binding.tabLayout.tabCount)
        center.binding.tvArrange.performClick()
        val assign = open<ChatGroupAssignHomeworkActivity>("groupId" to nextStarted(center)!!.getStringExtra("groupId")!!)
        assign.binding.etInputTitle.setText("背课文")
        assign.binding.tvRelease.performClick(); idle()
        assertEquals("请输入作业内容", toast())
        assign.binding.etInputContent.setText("第三课"); later()
        assign.binding.tvRelease.performClick(); idle { assign.isFinishing }

        val all = ChatGroupHomeworkListFragment.newInstance(group.id, "all", 1)
        center.supportFragmentManager.beginTransaction().add(android.R.id.content, all).commitNow()
        idle { all.binding.rvList.models?.size == 1 }
        assertEquals("背课文", (all.binding.rvList.models!![0] as ChatGroupHomeworkBean).title)
    }

    @Test
    fun memberSubmitsHomeworkFromTheList() {
        val hw = BackendServer.Homework((server.homeworks.maxOfOrNull { it.id } ?: 0) + 1, group.id, owner.id, "背课文", "第三课").also { server.homeworks += it }
        login(student)
        val center = open<ChatGroupAppCenterHomeworkActivity>("groupId" to group.id)
        val all = ChatGroupHomeworkListFragment.newInstance(group.id, "all", 3)
        center.supportFragmentManager.beginTransaction().add(android.R.id.content, all).commitNow()
        idle { all.binding.rvList.models?.size == 1 }
        all.binding.rvList.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cl_title_content)!!.performClick(); idle()
        val pop = ShadowDialog.getLatestDialog().window!!.decorView
        pop.findViewById<View>(R.id.btn_submit)!!.performClick(); idle()
        assertEquals("请输入作业内容", toast())
        pop.findViewById<EditText>(R.id.et_input_content)!!.setText("背完了"); later()
        pop.findViewById<View>(R.id.btn_submit)!!.performClick()
        idle { hw.records.isNotEmpty() }
        assertEquals("背完了", hw.records[student.id]!!.first)
    }

    @Test
    fun createdAlbumShows() {
        val a = open<ChatGroupAppCenterPhotoAlbumActivity>("groupId" to group.id)
        a.binding.ivAdd.performClick(); idle()
        val pop = ShadowDialog.getLatestDialog().window!!.decorView
        pop.findViewById<View>(R.id.btn_create)!!.performClick(); idle()
        assertEquals("请输入相册名", toast())
        pop.findViewById<EditText>(R.id.et_input_photo_album_name)!!.setText("春游"); later()
        pop.findViewById<View>(R.id.btn_create)!!.performClick()
        val list = a.supportFragmentManager.fragments.filterIsInstance<ChatGroupPhotoAlbumListFragment>().single()
        idle { list.binding.rvList.models?.size == 1 }
        assertEquals("春游", (list.binding.rvList.models!![0] as ChatGroupPhotoAlbumBean).photoName)
    }

    @Test
    fun essenceMessageOpensAndIsRemoved() {
        ZIMServer.sendMessage(owner.id.toString(), im.zego.zim.entity.ZIMTextMessage("重点"), group.id, im.zego.zim.enums.ZIMConversationType.GROUP)
        server.essences += BackendServer.Essence(1, group.id, 2, 2, owner.id)
        val a = open<ChatGroupAppCenterEssenceMessageActivity>("groupId" to group.id)
        idle { a.binding.rvList.models?.size == 1 }
        val row = a.binding.rvList.findViewHolderForAdapterPosition(0)!!.itemView
        idle { row.findViewById<android.widget.TextView>(R.id.tv_message_text)!!.text.toString() == "重点" }
        assertEquals("重点", row.findViewById<android.widget.TextView>(R.id.tv_message_text)!!.text.toString())
        row.findViewById<View>(R.id.iv_more)!!.performClick(); idle()
        clickInPopup("移出精华")
        clickInPopup("确定")
        idle { server.essences.isEmpty() }
        assertEquals(0, server.essences.size)
    }
}
