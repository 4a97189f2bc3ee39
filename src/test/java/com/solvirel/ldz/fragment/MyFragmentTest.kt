/*
 * Robolectric tests of MyFragment, hosted in HostActivity the way MainActivity hosts it, against a
 * BackendServer started once for the class. reset clears the server's configurable state and
 * ZIMServer before each test; user() adds users with increasing phone numbers, signIn writes the
 * session into UserInfo, and open builds the host and waits until the tab's data has arrived. Taps
 * go through click, which first moves the clock past singleClick's interval, and results are read
 * from started intents, the latest dialog or toast, and the server's User objects, which tests
 * also edit directly. closeTabs destroys every host, so late answers cannot reach a later sign-in.
 */
package com.solvirel.ldz.fragment

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.models
import com.garsatix.lib_base.bean.EventMessage
import com.garsatix.lib_common.base.MMkvBase
import com.garsatix.lib_common.config.UserInfo
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import com.solvirel.ldz.R
import com.solvirel.ldz.activity.AddWxNumActivity
import com.solvirel.ldz.activity.CashOutActivity
import com.solvirel.ldz.activity.CommonWebActivity
import com.solvirel.ldz.activity.ContributionValueActivity
import com.solvirel.ldz.activity.MyFansActivity
import com.solvirel.ldz.activity.NewcomerGuidanceActivity
import com.solvirel.ldz.activity.ServiceProviderContactInfoActivity
import com.solvirel.ldz.activity.SettingActivity
import com.solvirel.ldz.activity.TodayContributionValueActivity
import com.solvirel.ldz.activity.UpgradeCenterActivity
import com.solvirel.ldz.bean.MyFunctionListBean
import com.solvirel.ldz.bean.UpGradeConfigBean
import com.solvirel.ldz.stub.server.BackendServer
import im.zego.zim.ZIMServer
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** The Mine tab, hosted as MainActivity hosts it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MyFragmentTest {

    /**
     * Mirrors the real hosting: app theme, a FrameLayout with the fl_content id, and commitNow so
     * the fragment is attached by the time setup returns.
     */
    class HostActivity : AppCompatActivity() {
        lateinit var fragment: MyFragment
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = R.id.fl_content })
            fragment = MyFragment.newInstance()
            supportFragmentManager.beginTransaction().add(R.id.fl_content, fragment).commitNow()
        }
    }

    companion object {
        private lateinit var server: BackendServer
        /**
         * Shared by every test in the class and increased per user, so numbers never repeat on the
         * shared server; the first user gets 13800000000.
         */
        private var phones = 13800000000L

        @JvmStatic @BeforeClass
        fun startServer() {
            server = BackendServer().start()
            System.setProperty("ldz.baseUrl", server.url)
        }

        @JvmStatic @AfterClass
        fun stopServer() {
            System.clearProperty("ldz.baseUrl")
            server.stop()
        }
    }

    private lateinit var host: HostActivity
    private val started = mutableListOf<ActivityController<HostActivity>>()
    private val page get() = host.fragment.binding

    @Before
    fun reset() {
        ZIMServer.reset()
        server.closedTaskChannels.clear()
        server.configs.clear()
        server.noticeContent = ""
        // With isMyFirst true the first-visit guide shows; tests that want the tips dialog
        // straight away set it false.
        MMkvBase.isMyFirst = true
    }

    /** Destroys the opened tabs, so no request of theirs lands in a later sign-in. */
    @After
    fun closeTabs() {
        started.forEach { it.destroy() }
        started.clear()
    }

    private fun user(nick: String = "小明") = server.addUser((phones++).toString(), nick)

    private fun signIn(u: BackendServer.User) {
        UserInfo.login = true
        UserInfo.token = server.sessionFor(u.id)
        // Grade and level are copied into UserInfo, as the tab reads them from there.
        UserInfo.userGrade = u.grade // as sign-in saves them
        UserInfo.userLevel = u.level
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(what: String, cond: () -> Boolean) {
        // Eight-second deadline; the timeout message names what was awaited.
        val end = System.currentTimeMillis() + 8000
        while (true) {
            idle()
            if (cond()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /** Opens the tab and waits for its requests (task switch, and the data when signed in). */
    private fun open(): HostActivity {
        host = Robolectric.buildActivity(HostActivity::class.java).also { started += it }.setup().get()
        // isDataLoaded is private, so it is read by reflection.
        val loaded = MyFragment::class.java.getDeclaredField("isDataLoaded").apply { isAccessible = true }
        waitFor("the tab's data") {
            // The bottom grid always fills; the loaded flag is only awaited when signed in, since
            // signed out it never turns true.
            page.rvBottomFunction.models?.isNotEmpty() == true && (!UserInfo.isLoginAndValid() || loaded.getBoolean(host.fragment))
        }
        return host
    }

    private fun click(v: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past singleClick's interval
        // assertTrue fails if performClick finds no click listener on the view.
        assertTrue(v.performClick())
        idle()
    }

    private fun RecyclerView.titles() = models!!.map { (it as MyFunctionListBean).title }

    private fun RecyclerView.item(title: String): View {
        idle()
        // Only attached children are searched, and first throws NoSuchElementException when the
        // title is not on screen.
        return (0 until childCount).map { getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_text).text == title }
    }

    private fun nextStarted() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /**
     * The first text found depth-first in the latest toast's view.
     */
    private fun toast(): String? = ShadowToast.getLatestToast()?.view?.let { texts(it).firstOrNull() }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Depth-first search; a non-matching leaf fails the ViewGroup cast, which runCatching turns
     * into "not here", and firstNotNullOf throws when nothing matches.
     */
    private fun withText(v: View, text: String): View = if (v is TextView && v.text == text) v
        else (0 until (v as ViewGroup).childCount).firstNotNullOf { i -> v.getChildAt(i).let { c -> runCatching { withText(c, text) }.getOrNull() } }

    /**
     * The most recently shown dialog, even once dismissed, which is why tests can check its
     * isShowing afterwards.
     */
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    private fun dialogText(id: Int) = dialog().findViewById<TextView>(id).text.toString()

    @Test
    fun loggedOutShowsTheEmptyLookAndAsksToSignIn() {
        open()
        assertEquals("登录/注册", page.username.text.toString())
        assertEquals(View.GONE, page.tvIdentity.visibility)
        assertEquals("0.00", page.totalIncome.text.toString())
        // Signed out, the bottom grid holds exactly these five entries.
        assertEquals(listOf("新人指导", "帮助中心", "客服中心", "设置", "邀请码"), page.rvBottomFunction.titles())

        click(page.rvBottomFunction.item("设置"))
        // sign-in first: it asks for the phone state
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().action)
        click(page.rvBottomFunction.item("帮助中心"))
        assertEquals(CommonWebActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun signedInLoadsHeaderIncomeContributionAndNotice() {
        // Amounts are in cents: settle 1234 shows as 12.34, unSettle 500 as 5.00, and the total
        // 1234 + 500 + 10 as 17.44; contribution 300 plus unContribution 200 gives the 500 total.
        val u = user().apply { level = 3; settle = 1234; unSettle = 500; withdrawn = 10; contribution = 300; unContribution = 200 }
        // Leading spaces and the trailing newline are trimmed in the notice dialog.
        server.noticeContent = "  今晚系统维护\n"
        signIn(u)
        open()
        assertEquals("小明", page.username.text.toString())
        assertEquals("小咖", page.tvIdentity.text.toString())
        assertEquals("邀请码:${u.inviteCode}", page.inviteCode.text.toString())
        assertEquals(View.VISIBLE, page.groupInvitationCode.visibility)
        assertEquals("17.44", page.totalIncome.text.toString())
        assertEquals("12.34", page.tvWithdrawableAmount.text.toString())
        assertEquals("5.00", page.tvUpcomingAmount.text.toString())
        assertEquals("500", page.tvTotalContributionValueText.text.toString())
        assertEquals("200", page.tvWaitExchangedContributionValueText.text.toString())
        assertEquals("300", page.tvCanExchangedContributionValueText.text.toString())
        assertEquals(u.inviteCode, UserInfo.userInviteCode)

        assertEquals(View.VISIBLE, page.tvNotice.visibility)
        click(page.tvNotice)
        assertEquals("通知", dialogText(R.id.tv_title))
        assertEquals("今晚系统维护", dialogText(R.id.tv_content))
    }

    @Test
    fun contributionTabsShowTodayAndYesterdayAndTheNewContribution() {
        val u = user()
        // Today 15 tasks of 15 reads as completed; yesterday only 3 were done, so it reads as
        // pending.
        u.days[BackendServer.today()] = BackendServer.Day(my = 120, myCount = 15, team = 40)
        u.days[BackendServer.day(-1)] = BackendServer.Day(my = 7, myCount = 3, team = 2)
        signIn(u)
        open()
        waitFor("today's figures") { page.tvTodayPersonallyContributionValueText.text == "120" }
        assertEquals("今日个人贡献值", page.tvTodayPersonallyContributionValueTitle.text.toString())
        assertEquals("40", page.tvTodayTeamContributionValueText.text.toString())
        assertEquals("(15/15)", page.tvTodayPersonallyContributionValueTask.text.toString())
        assertEquals("已完成", page.tvTodayPersonallyContributionValueState.text.toString())
        // 120 not yet shown to the user: the new-contribution popup, with its native ad
        assertTrue(dialogText(R.id.tv_title).startsWith("120贡献值"))
        click(dialog().findViewById(R.id.iv_close))

        // Tab 0 is yesterday's view; selecting it reloads the figures.
        page.tabLayoutPersonallyContributionValue.getTabAt(0)!!.select()
        waitFor("yesterday's figures") { page.tvTodayPersonallyContributionValueText.text == "7" }
        assertEquals("昨日个人贡献值", page.tvTodayPersonallyContributionValueTitle.text.toString())
        assertEquals("待完成", page.tvTodayPersonallyContributionValueState.text.toString())
        assertEquals(View.GONE, page.ivTodayPersonallyContributionValueNext.visibility)
    }

    @Test
    fun headerActionsOpenTheirScreensRulesAndCopyTheCode() {
        val u = user()
        signIn(u)
        open()
        click(page.clTodayPersonallyContributionValueContent)
        val today = nextStarted()
        assertEquals(TodayContributionValueActivity::class.java.name, today.component!!.className)
        // The today screen is opened with type 1 in its extras.
        assertEquals(1, today.getIntExtra("type", 0))

        click(page.ivTodayTeamContributionValueTips)
        assertEquals("今日团队贡献值规则", dialogText(R.id.tv_title))
        click(dialog().findViewById(R.id.btn_understood))
        // The rule dialog closes on its understood button.
        assertFalse(dialog().isShowing)

        click(page.copyIcon)
        val clipboard = host.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(u.inviteCode, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("复制成功", toast())

        click(page.tvCashOut)
        assertEquals(CashOutActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun customerServiceOpensOverHttps() {
        signIn(user())
        open()
        click(page.rvBottomFunction.item("客服中心"))
        assertTrue(nextStarted().getStringExtra("url")!!.startsWith("https://chat.example/"))
    }

    @Test
    fun editingTheNameSavesItAndRefusesAnEmptyOne() {
        val u = user()
        signIn(u)
        open()
        click(page.username)
        val pop = dialog()
        val name = pop.findViewById<EditText>(R.id.et_name)
        assertEquals("小明", name.text.toString())
        name.setText("  ")
        click(pop.findViewById(R.id.btn_confirm))
        assertEquals("请输入昵称", toast())

        name.setText("新名字")
        click(pop.findViewById(R.id.btn_confirm))
        waitFor("the save") { page.username.text == "新名字" }
        assertEquals("新名字", u.nickName)
        assertEquals("修改成功", toast())
    }

    @Test
    fun topGridFollowsTheTaskSwitch() {
        val u = user()
        signIn(u)
        open()
        assertEquals(listOf("我的订单", "我的粉丝", "邀请好友", "添加微信", "查询导师"), page.rvFunctionList.titles())
        click(page.rvFunctionList.item("我的粉丝"))
        assertEquals(MyFansActivity::class.java.name, nextStarted().component!!.className)

        server.closedTaskChannels += "" // this install's channel
        // Pausing and resuming makes the tab fetch the task switch again.
        host.fragment.onPause(); host.fragment.onResume()
        waitFor("the closed grid") { page.rvFunctionList.titles().size == 2 }
        assertEquals(listOf("我的订单", "添加微信"), page.rvFunctionList.titles())
        assertEquals(View.GONE, page.llContributionAndAdContent.visibility)
    }

    @Test
    fun bottomGridRunsTheServerEntries() {
        val u = user().apply { grade = 2; level = 1 }
        // A three-byte file served under /files/, so the download can be compared byte for byte.
        File(server.filesDir, "tool.apk").writeBytes(byteArrayOf(1, 2, 3))
        // Server entries for the bottom grid: the .zip link is refused as not an APK, the
        // mini-program id yields an error toast, and type 3 plays a video ad.
        server.configs[3] = mutableListOf(
            mapOf("title" to "工具下载", "type" to 2, "icon" to "", "content" to "${server.url}/files/tool.apk"),
            mapOf("title" to "坏链接", "type" to 2, "icon" to "", "content" to "${server.url}/files/tool.zip"),
            mapOf("title" to "小程序", "type" to 1, "icon" to "", "content" to "gh_only_id"),
            mapOf("title" to "看视频", "type" to 3, "icon" to "", "content" to "p-reward"),
        )
        signIn(u)
        open()
        waitFor("server entries") { "看视频" in page.rvBottomFunction.titles() }
        // With grade 2 and level 1 the grid also carries this fixed entry besides the server's.
        assertTrue("管理补贴" in page.rvBottomFunction.titles())

        click(page.rvBottomFunction.item("坏链接"))
        assertEquals("链接不是有效的 APK 文件，请联系客服", toast())
        click(page.rvBottomFunction.item("小程序"))
        assertEquals("信息错误，请下拉刷新页面", toast())

        click(page.rvBottomFunction.item("工具下载"))
        // The download is saved in the app's files dir as tool_ plus today's date in yyyyMMdd plus
        // .apk.
        val apk = File(host.filesDir, "tool_" + java.text.SimpleDateFormat("yyyyMMdd").format(java.util.Date()) + ".apk")
        waitFor("the download") { apk.isFile && apk.readBytes().contentEquals(byteArrayOf(1, 2, 3)) }

        click(page.rvBottomFunction.item("看视频"))
        // The ad dialog closes once the video has played.
        waitFor("the ad to play") { !dialog().isShowing }
    }

    @Test
    fun invitationCodeBindsTheUserToASuperior() {
        val parent = user("上级")
        // An unlocked user may still bind a superior, so the code group is hidden and the grid
        // offers the binding entry.
        val u = user().apply { locked = false }
        signIn(u)
        open()
        assertEquals(View.GONE, page.groupInvitationCode.visibility)
        click(page.rvBottomFunction.item("邀请码"))
        val pop = dialog()
        val input = pop.findViewById<EditText>(R.id.et_input)
        // An empty code only toasts; the popup stays open.
        click(pop.findViewById(R.id.tv_confirm))
        assertEquals("请输入上级邀请码", toast())
        assertTrue(pop.isShowing)

        input.setText(parent.inviteCode)
        click(pop.findViewById(R.id.tv_confirm))
        waitFor("the binding") { !pop.isShowing }
        assertEquals("绑定成功", toast())
        assertEquals(parent.id, u.parentId)
        assertFalse("邀请码" in page.rvBottomFunction.titles())
        // Binding changes the user's invite code, and the header refreshes to show the new one.
        waitFor("the new code") { page.inviteCode.text == "邀请码:${u.inviteCode}" }
    }

    @Test
    fun newcomerTipsPointToTheGuidanceOnce() {
        signIn(user())
        // Skips the first-visit guide, so the tips dialog shows at once.
        MMkvBase.isMyFirst = false
        open()
        click(withText(dialog().window!!.decorView, "去看看"))
        assertEquals(NewcomerGuidanceActivity::class.java.name, nextStarted().component!!.className)
        // Opening the guidance turns the tips off for later visits.
        assertFalse(MMkvBase.isShowNewcomerTrainingTips)
    }

    @Test
    fun signingOutResetsTheTab() {
        signIn(user())
        open()
        UserInfo.login = false
        // With UserInfo.login already false, this event makes the tab redraw its signed-out look
        // without reopening.
        EventBus.getDefault().post(EventMessage(10001))
        idle()
        assertEquals("登录/注册", page.username.text.toString())
        click(page.rvBottomFunction.item("设置"))
        // Signed out, the settings entry goes to sign-in first instead of SettingActivity.
        assertFalse(nextStarted()?.component?.className == SettingActivity::class.java.name)
    }

    @Test
    fun rewardedVideoRaisesTodaysFigures() {
        server.configs[3] = mutableListOf(mapOf("title" to "看视频", "type" to 3, "icon" to "", "content" to "p-reward"))
        signIn(user())
        open()
        waitFor("the ad entry") { "看视频" in page.rvBottomFunction.titles() }
        click(page.rvBottomFunction.item("看视频"))
        // One watched video raises today's personal figure to 10 and the task count to one of 15.
        waitFor("today's new figures") { page.tvTodayPersonallyContributionValueText.text == "10" }
        assertEquals("(1/15)", page.tvTodayPersonallyContributionValueTask.text.toString())
    }

    @Test
    fun exchangingContributionRaisesTheWithdrawableBalance() {
        // 2500 contribution and 100 cents settled; exchanging 2000 adds 2.00, so withdrawable goes
        // from 1.00 to 3.00 and 500 contribution remains.
        signIn(user().apply { contribution = 2500; settle = 100 })
        open()
        click(page.ivContributionValueExchange)
        val screen = Robolectric.buildActivity(ContributionValueActivity::class.java, nextStarted()).setup().get()
        waitFor("the amounts") { screen.binding.rvAmount.models?.size == 2 }
        assertEquals("2500", screen.binding.tvContribution.text.toString())
        click(screen.binding.rvAmount.item("2000贡献值"))
        assertEquals("2000贡献值兑换成2.00元", dialogText(R.id.tv_title))
        click(dialog().findViewById(R.id.btn_exchange))
        waitFor("the new figures") { screen.binding.tvContribution.text == "500" && page.tvWithdrawableAmount.text == "3.00" }
        assertEquals("500", page.tvCanExchangedContributionValueText.text.toString())
        // No exchange amount is offered after the exchange.
        assertEquals(0, screen.binding.rvAmount.models!!.size)
    }

    @Test
    fun upgradeCenterListsTheConfigImages() {
        val images = listOf("${server.url}/files/up1.png", "${server.url}/files/up2.png")
        // Two configs with ids 1 and 2, each pointing at its own image.
        server.upGradeConfigs += images.mapIndexed { i, img -> mapOf("id" to i + 1, "title" to "升级$i", "backgroundImg" to img) }
        signIn(user())
        open()
        click(page.btnToUpgrade)
        val screen = Robolectric.buildActivity(UpgradeCenterActivity::class.java, nextStarted()).setup().get()
        waitFor("the configs") { screen.binding.rvList.models?.size == 2 }
        assertEquals(images, screen.binding.rvList.models!!.map { (it as UpGradeConfigBean).backgroundImg })
        // Both rows are laid out, not only held as models.
        assertEquals(2, screen.binding.rvList.childCount)
    }

    @Test
    fun savedWeChatNumberShowsToTheFans() {
        val u = user()
        signIn(u)
        open()
        click(page.rvFunctionList.item("添加微信"))
        val screen = Robolectric.buildActivity(AddWxNumActivity::class.java, nextStarted()).setup().get()
        click(screen.binding.btnSave)
        assertEquals("请输入微信号", toast())
        screen.binding.etWxNum.setText("wx_mine")
        click(screen.binding.btnSave)
        waitFor("the save") { screen.isFinishing }
        // The first host is destroyed before signing in as another user, so its pending requests
        // cannot touch the new session.
        closeTabs()
        // The fan's parentId points at the first user, whose saved number the contact screen must
        // show.
        signIn(user("粉丝").apply { parentId = u.id })
        open()
        click(page.rvFunctionList.item("查询导师"))
        val contact = Robolectric.buildActivity(ServiceProviderContactInfoActivity::class.java, nextStarted()).setup().get()
        waitFor("the superior's contact") { contact.binding.tvWxNum.text.toString() == "微信号: wx_mine" }
    }

    @Test
    fun firstVisitShowsTheGuideOnTheAdEntryThenTheTips() {
        signIn(user())
        open()
        val know = host.window.decorView.findViewById<View>(R.id.iv_know)
        click(know)
        // Tapping the guide removes it from the window and clears isMyFirst, after which the tips
        // dialog follows.
        assertNull(host.window.decorView.findViewById<View>(R.id.iv_know))
        assertFalse(MMkvBase.isMyFirst)
        click(withText(dialog().window!!.decorView, "去看看"))
        assertEquals(NewcomerGuidanceActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun tappingTheAvatarUploadsAPictureSavedWithTheName() {
        val u = user()
        signIn(u)
        open()
        click(page.username)
        val pop = dialog()
        val avatar = pop.findViewById<ImageView>(R.id.iv_avatar)
        // PictureSelector ignores a call within 600 ms of its last one, kept statically (maybe by another test), as a double tap.
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0)
        click(avatar)
        assertTrue(nextStarted().component!!.className.startsWith("com.luck.picture.lib"))
        val picture = File.createTempFile("pic", ".png").apply {
            // A 40 by 30 PNG serves as the chosen picture.
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // Feeds the selection straight into the picker's result callback instead of driving its
        // screens.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(LocalMedia().apply { realPath = picture.path }))
        waitFor("the uploaded picture") { avatar.drawable is BitmapDrawable }
        click(pop.findViewById(R.id.btn_confirm))
        waitFor("the save") { toast() == "修改成功" }
        // The server's copy of the avatar matches the picture byte for byte, and UserInfo keeps
        // the same URL.
        assertTrue(File(server.filesDir, u.avatarUrl.substringAfter("/files/")).readBytes().contentEquals(picture.readBytes()))
        assertEquals(u.avatarUrl, UserInfo.userHead)
        // Saving the avatar keeps the nickname as it was.
        assertEquals("小明", u.nickName)
    }

    @Test
    fun aBindingTheServerRefusesIsNotReportedAsDone() {
        val parent = user("上级")
        val u = user().apply { locked = false }
        signIn(u)
        UserInfo.userInviteCode = "" // as sign-in saves it
        open()
        click(page.rvBottomFunction.item("邀请码"))
        val pop = dialog()
        u.locked = true // bound elsewhere meanwhile: the server binds nothing and answers false
        pop.findViewById<EditText>(R.id.et_input).setText(parent.inviteCode)
        click(pop.findViewById(R.id.tv_confirm))
        waitFor("the answer") { toast() == "绑定失败" }
        // A false answer keeps the popup open and records no parent, so parentId stays 0.
        assertTrue(pop.isShowing)
        assertEquals(0L, u.parentId)
    }
}
