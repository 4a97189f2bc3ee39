/*
 * Robolectric tests for the extensions that route product links and home entries, run against a
 * BackendServer whose address reaches the app through the ldz.baseUrl system property. Each test
 * signs in a fresh user on the shared server, builds a FragmentActivity, and calls tbLoginAuth,
 * jdLoginAuth or a fragment's resourceLocationInfoJump. Requests answer on other threads, so the
 * helpers idle the main looper in a loop with short sleeps until an activity start appears. The
 * started intent's URL is then compared with the server's /go/<kind>/<id>?pid=<user id> link.
 */
package com.solvirel.ldz.extend

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.garsatix.lib_common.config.UserInfo
import com.solvirel.ldz.R
import com.solvirel.ldz.activity.CommonWebActivity
import com.solvirel.ldz.bean.HomeTopInfoBean
import com.solvirel.ldz.stub.server.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ProductLinkExtendTest {

    companion object {
        // The app reads the backend address when it is created, before @Before runs.
        private val server = BackendServer().start()

        @JvmStatic @BeforeClass
        fun pointAppAtServer() { System.setProperty("ldz.baseUrl", server.url) }

        @JvmStatic @AfterClass
        fun stopServer() { server.stop(); System.clearProperty("ldz.baseUrl") }
    }

    private lateinit var user: BackendServer.User
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        // The suffix is the number of users already on the server, so each test gets its own phone
        // number as long as every addUser grows that count; with 2 users the number is
        // 138000000002.
        user = server.addUser("1380000000${server.users.size}", "买家")
        UserInfo.login = true
        UserInfo.token = server.sessionFor(user.id)
        // Cleared so tbLoginAuth starts from an unauthorized user; homeEntriesRouteByClientType
        // sets it again to skip authorization.
        UserInfo.userTbSign = null
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    /**
     * Builds the exact URL the server hands out for a link kind and id, with the signed-in user's
     * id as pid.
     */
    private fun link(kind: String, id: String) = "${server.url}/go/$kind/$id?pid=${user.id}"

    /**
     * Registers an enabled package with the shadow package manager, so the app's installed-package
     * checks find it.
     */
    private fun install(pkg: String) = shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(
        PackageInfo().apply { packageName = pkg; applicationInfo = ApplicationInfo().apply { packageName = pkg; enabled = true } })

    /** Runs the main looper until something is started (requests run on their own threads). */
    private fun nextStarted(): Intent? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Five-second deadline; on timeout the helper returns null, so the assertion that follows
        // fails rather than the test hanging.
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            app.nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    /**
     * Yields the url extra only when the intent targets CommonWebActivity, so a start of any other
     * screen compares as null.
     */
    private fun Intent.webUrl(): String? = if (component?.className == CommonWebActivity::class.java.name) getStringExtra("url") else null

    @Test
    fun taobaoGoodsAuthorizesOnceThenOpensTheWebPageWithoutTaobao() {
        activity.tbLoginAuth("tb1")
        assertEquals(link("tb", "tb1"), nextStarted()?.webUrl())
        // The server stores the relation id "rel" plus the user id during authorization, which
        // proves the authorization step ran before the page opened.
        assertEquals("rel${user.id}", user.relationId)
    }

    @Test
    fun jdGoodsOpensInTheJdAppWhenInstalled() {
        install("com.jingdong.app.mall")
        activity.jdLoginAuth("jd9")
        val intent = nextStarted()!!
        // The intent is limited to the installed package and carries the server link as its data.
        assertEquals("com.jingdong.app.mall", intent.`package`)
        assertEquals(link("jd", "jd9"), intent.dataString)
    }

    @Test
    fun homeEntriesRouteByClientType() {
        // Both authorizations are set up front, so every entry below routes straight to its target
        // without a prompt.
        UserInfo.userTbSign = "rel${user.id}"
        user.pddAuthorized = true
        val fragment = Fragment()
        // commitNow attaches the fragment synchronously, so resourceLocationInfoJump runs on an
        // attached fragment.
        activity.supportFragmentManager.beginTransaction().add(fragment, "home").commitNow()
        fun open(info: HomeTopInfoBean): Intent? = fragment.resourceLocationInfoJump(info).let { nextStarted() }

        // Client 0 opens the entry's own URL unchanged, without going through the server's links.
        assertEquals("https://h5.example/a", open(HomeTopInfoBean(client = 0, title = "活动", url = "https://h5.example/a"))?.webUrl())
        // PDD not installed and no WeChat: the mini program's H5 link opens on the web
        assertEquals(link("pdd/goods", "channel-9"), open(HomeTopInfoBean(client = 2, url = "9"))?.webUrl())
        assertEquals(link("jd", "m1"), open(HomeTopInfoBean(client = 3, content = "m1"))?.webUrl())
        // This entry is checked through dataString, not webUrl: it leaves as a data intent rather
        // than through CommonWebActivity.
        assertEquals(link("wph", "home"), open(HomeTopInfoBean(client = 4))?.dataString)
        assertEquals(link("tb/hall", "h5"), open(HomeTopInfoBean(client = 5, url = "h5"))?.webUrl())
        assertEquals(link("act", "a7"), open(HomeTopInfoBean(client = 7, url = "a7"))?.webUrl())
    }

    @Test
    fun taobaoHallEntryOpensItsLinkAfterAuthorizing() {
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "home").commitNow()
        // setUp cleared userTbSign, so this client 5 entry goes through authorization before its
        // link opens.
        fragment.resourceLocationInfoJump(HomeTopInfoBean(client = 5, url = "h5"))
        assertEquals(link("tb/hall", "h5"), nextStarted()?.webUrl())
    }

    @Test
    fun unreleasedAndUnknownHomeEntriesOnlyTell() {
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "home").commitNow()
        fragment.resourceLocationInfoJump(HomeTopInfoBean(client = 3, released = 0, content = "m1"))
        assertNull(nextStartedWithin())
        assertEquals("马上发布，敬请期待！", toastText())
        fragment.resourceLocationInfoJump(HomeTopInfoBean(client = 9))
        assertNull(nextStartedWithin())
        assertEquals("该功能暂未开放，敬请期待！", toastText())
    }

    /**
     * Idles for a fixed ten rounds of about 20 ms each and then takes whatever was started; it is
     * used where nothing should start, so there is no deadline loop to wait out.
     */
    private fun nextStartedWithin(): Intent? {
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }

    private fun toastText(): String? {
        // Depth-first search of the toast's view for the first TextView, since the text sits in a
        // custom view.
        fun find(v: View?): TextView? = v as? TextView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(ShadowToast.getLatestToast()?.view)?.text?.toString()
    }

    @Test
    fun pddAsksForAuthorizationUntilTheUserOpenedTheLink() {
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "home").commitNow()
        fragment.resourceLocationInfoJump(HomeTopInfoBean(client = 2, url = "9"))
        val end = System.currentTimeMillis() + 5000
        // Waits up to five seconds until the latest dialog has inflated its confirm button,
        // meaning the authorization prompt is on screen.
        while (ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_confirm) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        assertNull(nextStartedWithin()) // the prompt, not the goods
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past singleClick's interval
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        // Confirming the prompt opens the pdd/auth link for the same channel id.
        val auth = nextStarted()?.webUrl()
        assertEquals(link("pdd/auth", "channel-9"), auth)
        URL(auth).readText() // the authorization page loads

        // Once the auth page has been fetched, the same entry goes straight to the goods link.
        fragment.resourceLocationInfoJump(HomeTopInfoBean(client = 2, url = "9"))
        assertEquals(link("pdd/goods", "channel-9"), nextStarted()?.webUrl())
    }
}
