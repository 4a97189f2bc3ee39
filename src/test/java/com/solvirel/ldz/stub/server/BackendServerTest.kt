package com.solvirel.ldz.stub.server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.wx.quicklogin.QuickLoginHelper
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class BackendServerTest {
    private val server = BackendServer().start()
    private val client = OkHttpClient()

    @After fun tearDown() { server.stop(); System.clearProperty(QuickLoginHelper.PHONE_PROPERTY) }

    private fun post(path: String, json: String, token: String? = null): JsonObject {
        val req = Request.Builder().url(server.url + path).post(json.toRequestBody("application/json".toMediaType()))
        token?.let { req.header("token", it) }
        return client.newCall(req.build()).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    @Test fun oneClickLoginOfNewNumberThenRegisterWithInviteCode() {
        val inviter = server.addUser("13800000001", "邀请人")
        System.setProperty(QuickLoginHelper.PHONE_PROPERTY, "13900000002")
        var tokens = "" to ""
        QuickLoginHelper.oneClickLogin({ yid, jid -> tokens = yid to jid }, { _, _, _ -> }, { _, _ -> }, {})

        val login = post("/api/user/v1/oneClickLogin", """{"token":"${tokens.first}","accessToken":"${tokens.second}"}""")["data"].asJsonObject
        assertEquals(0L, login["userId"].asLong)
        val reg = """{"encryptStr":"${login["token"].asString}","phone":"13900000002","token":"${tokens.first}","accessToken":"${tokens.second}","inviteCode":"%s"}"""
        assertFalse(post("/api/user/v1/oneClickRegister", reg.format("NOPE"))["success"].asBoolean)

        val user = post("/api/user/v1/oneClickRegister", reg.format(inviter.inviteCode))["data"].asJsonObject
        assertNotEquals(0L, user["userId"].asLong)
        assertEquals(inviter.id, server.user("13900000002")!!.parentId)
        val account = post("/api/user/v1/queryAccount", "{}", user["token"].asString)["data"].asJsonObject
        assertEquals("13900000002", account["phone"].asString)
    }

    @Test fun withdrawalLowersBalanceAndOneOverItIsRefused() {
        val u = server.addUser("13800000003").apply { settle = 5000; hasSign = 1; alipayAccount = "a@b.c" }
        val token = server.sessionFor(u.id)
        assertTrue(post("/api/income/withdrawRecord/userWithdraw", """{"amount":3000.0,"withdrawAccount":"a@b.c"}""", token)["data"].asBoolean)
        assertEquals(2000, post("/api/income/userBalance/get", "{}", token)["data"].asJsonObject["settle"].asInt)
        val over = post("/api/income/withdrawRecord/userWithdraw", """{"amount":2500.0,"withdrawAccount":"a@b.c"}""", token)
        assertFalse(over["success"].asBoolean)
        assertEquals(2000, u.settle)
    }

    @Test fun settingAndRemovingAnAdminShowsInTheAdminList() {
        val owner = server.addUser("13800000004"); val member = server.addUser("13800000005", "成员")
        val g = server.addGroup("群", owner.id, listOf(member.id))
        val token = server.sessionFor(owner.id)
        fun admins() = post("/api/user/group/getGroupAdminList", """{"groupId":${g.id}}""", token)["data"].asJsonArray.map { it.asJsonObject["userId"].asLong }

        assertTrue(post("/api/user/group/setGroupAdmin", """{"groupId":${g.id},"userIdList":[${member.id}]}""", token)["success"].asBoolean)
        assertEquals(listOf(member.id), admins())
        assertFalse(post("/api/user/group/removeGroupAdmin", """{"groupId":${g.id},"userId":${member.id}}""", server.sessionFor(member.id))["success"].asBoolean)
        post("/api/user/group/removeGroupAdmin", """{"groupId":${g.id},"userId":${member.id}}""", token)
        assertEquals(emptyList<Long>(), admins())
    }
}
