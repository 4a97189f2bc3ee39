/*
 * Tests ResponseConverter against a mock server. Bean types get the envelope's data, a failed
 * envelope throws its message, String gets the raw body and a BaseResponseBean type gets the whole
 * envelope.
 */
package com.garsatix.lib_common.net

import com.drake.net.Get
import com.drake.net.NetConfig
import com.drake.net.Post
import com.drake.net.exception.ResponseException
import com.drake.net.okhttp.setConverter
import com.solvirel.ldz.activity.booleanPostRequest
import com.solvirel.ldz.bean.BaseResponseBean
import com.solvirel.ldz.bean.GroupPasswordInfoBean
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test

class ResponseConverterTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        // Each test starts a fresh server and points Net at it with only this converter set.
        NetConfig.initialize(server.url("/").toString()) { setConverter(ResponseConverter()) }
    }

    @After
    fun tearDown() = server.shutdown()

    private fun answer(json: String, code: Int = 200) = server.enqueue(MockResponse().setResponseCode(code).setBody(json))

    @Test
    fun beanTypeGetsTheEnvelopeData() = runBlocking {
        answer("""{"success":true,"code":"200","message":"","data":{"groupName":"G","groupId":"7"}}""")
        val bean = Get<GroupPasswordInfoBean>("/api/group/info") { param("groupPassword", "SKK1") }.await()
        assertEquals("G", bean.groupName)
        // Query parameters are appended to the path, as the recorded request shows.
        assertEquals("/api/group/info?groupPassword=SKK1", server.takeRequest().path)
    }

    @Test
    fun failedAnswerThrowsTheServerMessage() = runBlocking {
        answer("""{"success":false,"code":"500","message":"群不存在","data":null}""")
        try {
            booleanPostRequest("/api/join") { json("groupId" to 7L) }
            fail()
        } catch (e: ResponseException) {
            // The ResponseException message is the envelope's message field.
            assertEquals("群不存在", e.message)
        }
        // booleanPostRequest sends its json block as the request body, with the Long written as a
        // plain number.
        assertEquals("""{"groupId":7}""", server.takeRequest().body.readUtf8())
    }

    @Test
    fun stringGetsTheRawBodyAndTheEnvelopeItself() = runBlocking {
        val json = """{"success":false,"code":"2001","message":"m","data":null}"""
        answer(json)
        answer(json)
        // String skips the envelope check: even success false comes back as the raw body, not as
        // an exception.
        assertEquals(json, Post<String>("/api/a").await())
        // Asking for BaseResponseBean itself returns the envelope, failure code included, without
        // throwing.
        assertEquals("2001", Post<BaseResponseBean<Boolean>>("/api/b").await().code)
    }
}
