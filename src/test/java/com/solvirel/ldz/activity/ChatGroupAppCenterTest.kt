/*
 * Tests the group app center's homework, photo album and essence-message screens through
 * GroupsTestSupport. That helper supplies the server, login, screen opening, toast reading and
 * cleanup. Each test resets ZIMServer, creates a teacher and a student in the group 一班, and signs
 * in as the teacher; tests that act as a member sign in again. Data is either made through the
 * screens and checked on BackendServer, or put on BackendServer and checked on the screens. A list
 * fragment with chosen arguments is added by hand with commitNow so its binding exists before the
 * wait.
 */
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
import com.solvirel.ldz.databinding.ItemChatGroupHomeworkManageCompletedListBinding
import com.solvirel.ldz.fragment.ChatGroupHomeworkListFragment
import com.solvirel.ldz.fragment.ChatGroupPhotoAlbumListFragment
import com.solvirel.ldz.stub.server.BackendServer
import im.zego.zim.ZIMServer
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import com.solvirel.ldz.fragment.ChatGroupPhotoAlbumImageListFragment
import im.zego.zim.entity.ZIMCustomMessage
import im.zego.zim.enums.ZIMConversationType
import java.io.File
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.widget.EditText
import android.widget.ImageView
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
        /**
         * useServer runs once for the class, so all tests share one server and its homework, album
         * and essence lists.
         */
        @JvmStatic @org.junit.BeforeClass
        fun startBackend() = GroupsTestSupport.useServer()
    }

    private lateinit var owner: BackendServer.User
    private lateinit var student: BackendServer.User
    private lateinit var group: BackendServer.Group

    @Before
    fun setUp() {
        // Resetting before the group is added means each test starts from an empty IM state,
        // whatever earlier tests left.
        ZIMServer.reset()
        owner = user("老师"); student = user("学生")
        group = server.addGroup("一班", owner.id, listOf(student.id))
        login(owner)
    }

    @After
    fun tearDown() = closeAll()

    @Test
    fun assignedHomeworkShowsUnderAll() {
        // Signed in as the owner, the screen shows the assign button and two tabs.
        val center = open<ChatGroupAppCenterHomeworkActivity>("groupId" to group.id)
        assertEquals(View.VISIBLE, center.binding.tvArrange.visibility)
        assertEquals(2, center.binding.tabLayout.tabCount)
        center.binding.tvArrange.performClick()
        // Started screens are not launched automatically, so the assign screen is opened with the
        // groupId taken from the started intent.
        val assign = open<ChatGroupAssignHomeworkActivity>("groupId" to nextStarted(center)!!.getStringExtra("groupId")!!)
        assign.binding.etInputTitle.setText("背课文")
        // A title alone is refused. later() after typing clears the click guard, and waiting for
        // isFinishing shows the release completed.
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
        // The next id is one past the largest, or 1 when the list is empty, because the homework
        // list is shared by every test in the class.
        val hw = BackendServer.Homework((server.homeworks.maxOfOrNull { it.id } ?: 0) + 1, group.id, owner.id, "背课文", "第三课").also { server.homeworks += it }
        login(student)
        val center = open<ChatGroupAppCenterHomeworkActivity>("groupId" to group.id)
        val all = ChatGroupHomeworkListFragment.newInstance(group.id, "all", 3)
        center.supportFragmentManager.beginTransaction().add(android.R.id.content, all).commitNow()
        idle { all.binding.rvList.models?.size == 1 }
        // The click goes to the row's title area, which opens the submit popup.
        all.binding.rvList.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cl_title_content)!!.performClick(); idle()
        val pop = ShadowDialog.getLatestDialog().window!!.decorView
        pop.findViewById<View>(R.id.btn_submit)!!.performClick(); idle()
        assertEquals("请输入作业内容", toast())
        pop.findViewById<EditText>(R.id.et_input_content)!!.setText("背完了"); later()
        pop.findViewById<View>(R.id.btn_submit)!!.performClick()
        // records is keyed by user id, and the first half of each pair is the submitted text.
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
        // single() throws if the screen holds no list fragment, or more than one.
        val list = a.supportFragmentManager.fragments.filterIsInstance<ChatGroupPhotoAlbumListFragment>().single()
        idle { list.binding.rvList.models?.size == 1 }
        assertEquals("春游", (list.binding.rvList.models!![0] as ChatGroupPhotoAlbumBean).photoName)
    }

    @Test
    fun picturesAddedToAnAlbumShowThereAndInTheGroupChat() {
        val album = BackendServer.Album(1, group.id, owner.id, "春游").also { server.albums += it }
        val albums = open<ChatGroupAppCenterPhotoAlbumActivity>("groupId" to group.id)
        val list = albums.supportFragmentManager.fragments.filterIsInstance<ChatGroupPhotoAlbumListFragment>().single()
        idle { list.binding.rvList.models?.size == 1 }
        list.binding.rvList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = open<ChatGroupPhotoAlbumDetailActivity>("album" to nextStarted(albums)!!.getStringExtra("album")!!)
        assertEquals("春游", detail.binding.tvTitle.text.toString())
        // PictureSelector ignores a call within 600 ms of its last one, kept statically (maybe by another test), as a double tap.
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0)
        // Also moves the looper clock a second ahead, so no debounce based on that clock blocks
        // the add click.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        detail.binding.ivAdd.performClick()
        assertTrue(nextStarted(detail)!!.component!!.className.startsWith("com.luck.picture.lib"))
        val picture = File.createTempFile("pic", ".png").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // Calls the picker's result listener directly with one LocalMedia whose realPath is the
        // temporary PNG, as if the user had chosen it.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(LocalMedia().apply { realPath = picture.path }))
        val pictures = detail.supportFragmentManager.fragments.filterIsInstance<ChatGroupPhotoAlbumImageListFragment>().single()
        idle { pictures.binding.rvList.models?.size == 1 }
        // The album's only URL equals the list's only model, so exactly one picture was uploaded
        // and shown.
        assertEquals(listOf(album.urls.single()), pictures.binding.rvList.models)

        val intent = Intent(RuntimeEnvironment.getApplication(), ChatMessageNewActivity::class.java).putExtra("conversationId", group.id)
            .putExtra("conversationName", "一班").putExtra("conversationTypeValue", ZIMConversationType.GROUP.value())
        val chat = Robolectric.buildActivity(ChatMessageNewActivity::class.java, intent).also { GroupsTestSupport.started += it }.setup().get()
        idle { chat.binding.rvList.models?.isNotEmpty() == true }
        // Adding pictures also posts to the group chat, and that custom message is the first row.
        assertEquals(99, (chat.binding.rvList.models!!.first() as ZIMCustomMessage).subType)
        val image = chat.binding.rvList.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ImageView>(R.id.iv_image)!!
        idle { image.drawable is BitmapDrawable }
        assertEquals(160 to 120, image.layoutParams.width to image.layoutParams.height) // the 40×30 picture at the row's 160 width
        image.performClick()
        assertEquals(ChatGroupPhotoAlbumDetailActivity::class.java.name, nextStarted(chat)!!.component!!.className)
    }

    @Test
    fun essenceMessageOpensAndIsRemoved() {
        // The group message is sent first so the essence entry has a message to show.
        ZIMServer.sendMessage(owner.id.toString(), im.zego.zim.entity.ZIMTextMessage("重点"), group.id, im.zego.zim.enums.ZIMConversationType.GROUP)
        server.essences += BackendServer.Essence(1, group.id, 2, 2, owner.id)
        val a = open<ChatGroupAppCenterEssenceMessageActivity>("groupId" to group.id)
        idle { a.binding.rvList.models?.size == 1 }
        val row = a.binding.rvList.findViewHolderForAdapterPosition(0)!!.itemView
        idle { row.findViewById<android.widget.TextView>(R.id.tv_message_text)!!.text.toString() == "重点" }
        assertEquals("重点", row.findViewById<android.widget.TextView>(R.id.tv_message_text)!!.text.toString())
        row.findViewById<View>(R.id.iv_more)!!.performClick(); idle()
        // The row's menu opens one popup and removal asks in a second, so two clicks are needed.
        clickInPopup("移出精华")
        clickInPopup("确定")
        idle { server.essences.isEmpty() }
        assertEquals(0, server.essences.size)
    }

    @Test
    fun leavingEssenceMessagesBeforeARowsMessageArrives() {
        ZIMServer.sendMessage(owner.id.toString(), im.zego.zim.entity.ZIMTextMessage("重点"), group.id, im.zego.zim.enums.ZIMConversationType.GROUP)
        server.essences += BackendServer.Essence(1, group.id, 2, 2, owner.id)
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatGroupAppCenterEssenceMessageActivity::class.java).putExtra("groupId", group.id)
        val screen = Robolectric.buildActivity(ChatGroupAppCenterEssenceMessageActivity::class.java, intent).setup()
        // Runs the main looper task by task until the row is laid out: its message query's answer is still queued.
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 5000
        while (screen.get().binding.rvList.childCount == 0 && System.currentTimeMillis() < end) {
            // A zero next-task time means nothing is queued, so the loop sleeps while server
            // threads answer. Otherwise it runs exactly one task, so it stops as soon as the row
            // is laid out and before its queued message answer runs.
            if (looper.nextScheduledTaskTime == java.time.Duration.ZERO) Thread.sleep(20) else looper.runOneTask()
        }
        assertEquals(1, screen.get().binding.rvList.childCount)
        // The screen is destroyed, then idle() delivers the late answers to it; the test passes
        // only if that throws nothing.
        screen.pause().stop().destroy()
        idle() // the answers arrive after the user left
        // The essence list belongs to the shared server, so it is emptied for later tests.
        server.essences.clear()
    }

    @Test
    fun ownerSeesWhoCompletedAHomeworkUnderMine() {
        // The classmate joins the IM group, so the completed list holds one member who submitted
        // and one who did not.
        val classmate = user("同学"); ZIMServer.addMembers(group.id, listOf(classmate.id.toString()), owner.id.toString())
        val hw = BackendServer.Homework((server.homeworks.maxOfOrNull { it.id } ?: 0) + 1, group.id, owner.id, "背课文", "第三课").also { server.homeworks += it }
        hw.records[student.id] = "背完了" to emptyList()
        val center = open<ChatGroupAppCenterHomeworkActivity>("groupId" to group.id)
        val mine = ChatGroupHomeworkListFragment.newInstance(group.id, "me", 1)
        center.supportFragmentManager.beginTransaction().add(android.R.id.content, mine).commitNow()
        idle { mine.binding.rvList.models?.size == 1 }
        mine.binding.rvList.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cl_title_content)!!.performClick(); idle()
        val list = ShadowDialog.getLatestDialog().window!!.decorView.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_list)!!
        idle { list.models?.size == 2 }
        // Each row's view is bound to its item binding to read the name and state texts.
        val rows = (0..1).map { ItemChatGroupHomeworkManageCompletedListBinding.bind(list.findViewHolderForAdapterPosition(it)!!.itemView) }
        assertEquals(listOf("学生 已完成", "同学 未完成"), rows.map { "${it.tvName.text} ${it.tvState.text}" })
    }
}
