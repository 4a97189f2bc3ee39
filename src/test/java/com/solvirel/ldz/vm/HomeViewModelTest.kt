/*
 * Runs HomeViewModel.getHomeTopInfo against an in-process BackendServer. The server starts once
 * for the class and reaches the app through the ldz.baseUrl system property, which is set before
 * the tests and cleared after them. The test seeds a session, a closed channel, config entries and
 * goods, then observes homeInfoResult.
 */
package com.solvirel.ldz.vm

import android.os.Looper
import com.garsatix.lib_common.config.UserInfo
import com.solvirel.ldz.bean.HomeInfoBean
import com.solvirel.ldz.stub.server.BackendServer
import com.umeng.commonsdk.utils.UMUtils
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {

    companion object {
        private val server = BackendServer().start()

        @JvmStatic @BeforeClass
        fun pointAppAtServer() { System.setProperty("ldz.baseUrl", server.url) }

        @JvmStatic @AfterClass
        fun stopServer() { server.stop(); System.clearProperty("ldz.baseUrl") }
    }

    /** With ad tasks closed for this channel only types 1 and 5 stay; the Taobao entry gets the first three picks. */
    @Test
    fun homeTopInfoKeepsTaskFreeEntriesAndAttachesThreeTaobaoPicks() {
        UserInfo.token = server.sessionFor(server.addUser("13900000001").id)
        // A null channel becomes an empty string, so the closed set still gets an entry.
        server.closedTaskChannels += UMUtils.getChannel(RuntimeEnvironment.getApplication()).orEmpty()
        server.configs[2] = mutableListOf(mapOf("type" to 1, "title" to "签到"), mapOf("type" to 3, "title" to "任务"), mapOf("type" to 5, "title" to "淘宝精选"))
        server.tbSelectedGoods += (1..4).map { mapOf("itemId" to "g$it", "title" to "商品$it") }

        val vm = HomeViewModel()
        var info: HomeInfoBean? = null
        vm.homeInfoResult.observeForever { info = it }
        vm.getHomeTopInfo()
        val end = System.currentTimeMillis() + 5000
        // Runs work posted to the main looper and waits in 20 ms steps until the LiveData delivers
        // or five seconds pass. On a timeout info stays null and info!! below throws.
        while (info == null && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

        assertEquals(listOf(1, 5), info!!.topInfoList.map { it.type })
        assertEquals(listOf("g1", "g2", "g3"), info!!.topInfoList[1].goodsList!!.map { it.itemId })
    }
}
