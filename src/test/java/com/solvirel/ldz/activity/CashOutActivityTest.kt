/*
 * Drives CashOutActivity against one BackendServer shared by the class. Each test adds a fresh
 * user with a 50.00 balance, a signed contract and an Alipay account, signs in as that user, and
 * changes user fields before open() to pick the branch under test. open() waits for the balance to
 * show, withdraw() types an amount and clicks, and toast() and popup() read the answer by
 * collecting TextViews from the view tree. Assertions check both the screen and the server-side
 * user, so a refused withdrawal must leave settle at 5000.
 */
package com.solvirel.ldz.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garsatix.lib_common.config.UserInfo
import com.solvirel.ldz.stub.server.BackendServer
import im.zego.zim.ZIMServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CashOutActivityTest {
    companion object {
        /**
         * The server starts at class load. The BeforeClass method only publishes its URL before
         * any activity reads it.
         */
        private val server = BackendServer().start()

        @JvmStatic @BeforeClass
        fun pointAtServer() {
            System.setProperty("ldz.baseUrl", server.url)
        }

        @JvmStatic @AfterClass
        fun stopServer() {
            System.clearProperty("ldz.baseUrl")
            server.stop()
        }
    }

    private lateinit var user: BackendServer.User

    @Before
    fun signIn() {
        // Numbers stay unique because the user count grows: with two users already added, the next
        // is 13800000003. settle is in hundredths, so 5000 shows as 50.00.
        user = server.addUser("1380000%04d".format(server.users.size + 1)).apply {
            settle = 5000; hasSign = 1; alipayAccount = "a@b.c"; realName = "张三"
        }
        UserInfo.login = true
        UserInfo.token = server.sessionFor(user.id)
    }

    @After
    fun reset() {
        ZIMServer.reset()
    }

    /**
     * Polls for up to five seconds. Each pass idles the main looper and then sleeps 10 ms, so
     * server answers posted from other threads get a chance to run. On timeout it throws an
     * AssertionError that names what it waited for.
     */
    private fun idleUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(10)
        }
    }

    private fun open(): CashOutActivity =
        Robolectric.buildActivity(CashOutActivity::class.java).setup().get().also { a ->
            idleUntil("the balance") { a.binding.tvWithdrawableAmount.text.isNotEmpty() }
        }

    /**
     * Walks depth-first, so the texts come back in layout order.
     */
    private fun View.texts(): List<TextView> = when (this) {
        is TextView -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /**
     * The text is read from the toast's custom view, so the !! throws if the latest toast was
     * shown without one.
     */
    private fun toast(): String = ShadowToast.getLatestToast().view!!.texts().joinToString { it.text }

    /** Clicks the button labelled [label] in the latest popup and returns the popup's texts. */
    private fun popup(label: String? = null): String {
        val views = ShadowDialog.getLatestDialog().window!!.decorView.texts()
        // first() throws if no text matches the label. The texts are collected before the click,
        // so the returned string still holds them after the popup closes.
        if (label != null) views.first { it.text.toString() == label }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return views.joinToString { it.text }
    }

    private fun withdraw(a: CashOutActivity, amount: String) {
        // Because of this clock jump, back-to-back withdraw calls in one test are both accepted as
        // clicks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)) // past singleClick's interval
        a.binding.editCashNum.setText(amount)
        a.binding.btnWithdrawal.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun showsTheBalanceHidesItAndFillsItAll() {
        // 12345 hundredths shows as 123.45. After hiding, the amount reads *** but "fill all"
        // still copies the real value into the field.
        user.settle = 12345
        val a = open()
        assertEquals("123.45", a.binding.tvWithdrawableAmount.text.toString())
        assertEquals("a@b.c", a.binding.tvAlipayAccountText.text.toString())
        assertEquals("签约成功", a.binding.tvContractStatusText.text.toString())
        a.binding.ivHideOrVisible.performClick()
        assertEquals("***", a.binding.tvWithdrawableAmount.text.toString())
        a.binding.tvAllWithdraw.performClick()
        assertEquals("123.45", a.binding.editCashNum.text.toString())
    }

    @Test
    fun withdrawalWithinTheBalanceLowersIt() {
        val a = open()
        withdraw(a, "12.34")
        assertTrue(popup("提现").contains("是否确定进行提现？"))
        // 5000 − 1234 = 3766, which shows as 37.66. The amount field is cleared after success.
        idleUntil("the new balance") { a.binding.tvWithdrawableAmount.text.toString() == "37.66" }
        assertEquals(3766, user.settle)
        assertEquals("", a.binding.editCashNum.text.toString())
    }

    @Test
    fun amountChecksRefuseBeforeAnyRequest() {
        val a = open()
        // 0.99 is under the 1-yuan floor and 50.01 is over the 50.00 balance. The unchanged settle
        // shows that neither reached the server.
        withdraw(a, "0.99")
        assertEquals("提现金额不能少于1元", toast())
        withdraw(a, "50.01")
        assertEquals("提现金额不可超过可提现金额", toast())
        assertEquals(5000, user.settle)
    }

    @Test
    fun noAlipayAccountIsRefused() {
        user.alipayAccount = ""
        val a = open()
        withdraw(a, "10")
        assertEquals("请填写支付宝账号", toast())
    }

    @Test
    fun signingInProgressIsRefused() {
        user.hasSign = 0
        withdraw(open(), "10")
        assertEquals("您的账号当前正在签约中，请稍等3-5分钟重新进入提现页面", toast())
    }

    @Test
    fun certificationStatesRefuseOrAskForFaceAuth() {
        // With signType 2 the face-auth state decides the outcome: PROCESS is refused with a
        // toast, and FAILED asks for authentication in a popup that opens CommonWebActivity.
        user.signType = 2; user.faceAuthState = "PROCESS"
        withdraw(open(), "10")
        assertEquals("您的账号当前正在认证中，请稍等3-5分钟重新进入提现页面", toast())

        user.faceAuthState = "FAILED"
        // A second open() makes the screen read the changed state from the server again.
        val a = open()
        assertEquals("认证失败", a.binding.tvCertificationStatusText.text.toString())
        withdraw(a, "10")
        assertTrue(popup("去认证").contains("身份安全认证"))
        val web = shadowOf(a).nextStartedActivity
        assertEquals(CommonWebActivity::class.java.name, web.component!!.className)
        assertEquals(5000, user.settle)
    }

    @Test
    fun unsignedWithdrawalOpensTheSigningScreen() {
        user.hasSign = -1
        val a = open()
        assertEquals("未签约", a.binding.tvContractStatusText.text.toString())
        withdraw(a, "10")
        assertTrue(popup("签约").contains("您还未进行灵活用工签约，需要签约才可进行提现"))
        val next = shadowOf(a).nextStartedActivity
        assertEquals(WithdrawalSigningActivity::class.java.name, next.component!!.className)
        // Robolectric only records started intents, so the signing screen is built from that
        // intent; its back arrow must finish it.
        val signing = Robolectric.buildActivity(WithdrawalSigningActivity::class.java, next).setup().get()
        signing.binding.ivBack.performClick()
        assertTrue(signing.isFinishing)
    }

    @Test
    fun savedAlipayAccountShowsOnTheCashOutScreen() {
        user.alipayAccount = ""
        val a = open()
        assertEquals("填写", a.binding.tvUpdateAlipayAccount.text.toString())
        a.binding.tvUpdateAlipayAccount.performClick()
        val next: Intent = shadowOf(a).nextStartedActivity
        val pay = Robolectric.buildActivity(CashToAliPayActivity::class.java, next).setup().get()
        pay.binding.btnSave.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("请填写支付宝账号", toast())

        pay.binding.etAlipayAccount.setText("pay@x.cn")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        pay.binding.btnSave.performClick()
        // Waiting on the cash-out screen's text shows that the saved account reaches the screen
        // that started the save.
        idleUntil("the new account") { a.binding.tvAlipayAccountText.text.toString() == "pay@x.cn" }
        assertEquals("pay@x.cn", user.alipayAccount)
        assertEquals("修改", a.binding.tvUpdateAlipayAccount.text.toString())
        assertTrue((pay as Activity).isFinishing)
    }

    @Test
    fun failedSigningShowsTheReasonAndSigningAgainReloadsAsSigned() {
        // A failed contract with a reason and a blank real name. Signing first refuses with the
        // name prompt, then succeeds once 李四 is typed, and the cash-out screen reloads as signed.
        user.hasSign = 3; user.signFailMsg = "姓名与身份证不符"; user.realName = ""
        val a = open()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        a.binding.ivContractStatusTips.performClick()
        assertTrue(popup("去签约").contains("姓名与身份证不符"))
        val signing = Robolectric.buildActivity(WithdrawalSigningActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        signing.binding.btnSign.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("请输入真实姓名", toast())
        signing.binding.etName.setText("李四")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        signing.binding.btnSign.performClick()
        idleUntil("the signed state") { a.binding.tvContractStatusText.text.toString() == "签约成功" }
        assertEquals("李四", a.binding.tvRealNameText.text.toString())
        assertTrue((signing as Activity).isFinishing)
    }
}
