/*
 * Robolectric test that network calls use the base URL given by the ldz.baseUrl system property
 * and carry UserInfo.token as the token header.
 */
package com.garsatix.lib_common

import com.drake.net.Get
import com.garsatix.lib_common.config.UserInfo
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CommonAppTest {
    companion object {
        private val server = MockWebServer()

        @JvmStatic @BeforeClass
        fun startServer() {
            server.start()
            // Set once before the class's tests, ahead of any request the test makes.
            System.setProperty("ldz.baseUrl", server.url("/").toString())
        }

        @JvmStatic @AfterClass
        fun stopServer() {
            // Cleared so later test classes do not send requests to the stopped server.
            System.clearProperty("ldz.baseUrl")
            server.shutdown()
        }
    }

    @Test
    fun requestsGoToTheSetBackendWithTheSessionToken() = runBlocking {
        UserInfo.token = "t-7"
        // The reply uses the server's success envelope; its data field, true, is what the Get call
        // returns.
        server.enqueue(MockResponse().setBody("""{"success":true,"code":"200","message":"","data":true}"""))
        assertEquals(true, Get<Boolean>("/api/ping").await())
        val request = server.takeRequest()
        assertEquals("/api/ping", request.path)
        assertEquals("t-7", request.getHeader("token"))
    }
}
