// Stand-in for the app's own backend (the /api/... paths of api/Api.kt and /file/upload), which
// can't be had. It listens on 127.0.0.1, keeps users, sessions, balances, contribution, groups and
// essence marks in memory, and answers each request from the request and that state in the envelope
// BaseResponseBean reads: {success, code, message, data}. The session token goes in the "token"
// header. Group members and roles live in the IM stand-in's store (ZIMServer), which the group
// endpoints read and change as the real backend does through the IM server API.
package com.solvirel.ldz.stub.server

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.wx.quicklogin.QuickLoginHelper
import im.zego.zim.ZIMServer
import im.zego.zim.entity.ZIMError
import im.zego.zim.entity.ZIMImageMessage
import im.zego.zim.entity.ZIMTextMessage
import im.zego.zim.enums.ZIMConversationType
import im.zego.zim.enums.ZIMErrorCode
import okhttp3.MultipartReader
import okio.buffer
import okio.source
import java.net.InetAddress
import java.net.InetSocketAddress
import java.io.File
import java.net.URLConnection
import java.net.URLDecoder
import java.nio.file.Files
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

class BackendServer(port: Int = 0) {

    class User(val id: Long, val phone: String, var parentId: Long = 0) {
        var nickName = ""; var avatarUrl = ""; var wxNum = ""; var level = 1; var grade = 1
        val inviteCode = (id * 7919 + 1_000_000).toString(36).uppercase()
        var relationId = ""                       // Taobao channel id, set by /api/goods/tb/saveChannel
        var pddAuthorized = false                 // set once the user opened a PDD authorization link (/go/pdd/auth/...)
        val createTime = now()
        var settle = 0                            // withdrawable balance, in cents
        var unSettle = 0; var withdrawn = 0       // income not yet settled, and paid out, in cents
        var locked = true                         // bound to a superior (or a root account): has an invite code of its own
        var contribution = 0; var unContribution = 0
        val days = mutableMapOf<String, Day>()    // "yyyy-MM-dd" -> that day's contribution
        var hasSign = -1; var signType = 1; var realName = ""; var alipayAccount = ""; var faceAuthState = ""
        var signFailMsg = ""                      // why the last signing failed (retMsg of the sign info)
        val pendingGroups = mutableListOf<String>() // groups /api/user/zim/userToGroup puts the user in
    }

    class Day(var my: Int = 0, var myCount: Int = 0, var team: Int = 0, var teamCount: Int = 0, var shown: Int = 0)

    /** The backend's side of an IM group: its join code and how each member came in. */
    class Group(val id: String, val password: String) {
        val joinTypes = mutableMapOf<Long, Int>() // user id -> 0 seeded, 1 joined, 2 invited, 3 assigned
    }

    class Essence(val id: Long, val groupId: String, val messageSeq: Long, val conversationType: Int, val setter: Long) {
        val createTime = now()
    }

    class Homework(val id: Long, val groupId: String, val userId: Long, val title: String, val content: String) {
        /** Submissions by member: text and picture URLs. */
        val records = mutableMapOf<Long, Pair<String, List<String>>>()
        val createTime = now()
    }

    class Album(val id: Long, val groupId: String, val userId: Long, val photoName: String) {
        val createTime = now()
        val urls = mutableListOf<String>()
    }

    class Refused(message: String, val code: String = "500") : Exception(message)

    val users = linkedMapOf<Long, User>()
    val groups = linkedMapOf<String, Group>()
    val essences = mutableListOf<Essence>()
    val homeworks = mutableListOf<Homework>()
    val albums = mutableListOf<Album>()
    val sessions = mutableMapOf<String, Long>()
    /** Channels whose ad tasks are switched off (/api/order/advertisement/isOpenTask answers false). */
    val closedTaskChannels = mutableSetOf<String>()
    /** Ad placement ids by TaskAdPlacementIdBean field name. */
    val adPlacements = linkedMapOf("jlTask" to "", "kpTask" to "", "cpTask" to "", "hfTask" to "", "xxlTask" to "")
    /** Home entries per config type: maps with HomeTopInfoBean's fields. */
    val configs = mutableMapOf<Int, MutableList<Map<String, Any?>>>()
    /** The app-wide notice (/api/resource/app/version/queryAppNotice); empty content: none. */
    var noticeTitle = ""; var noticeContent = ""
    /** Upgrade-center configs (maps with UpGradeConfigBean's fields), /api/goods/upGrade/configList. */
    val upGradeConfigs = mutableListOf<Map<String, Any?>>()
    /** Taobao selected goods (maps with the list bean's fields). */
    val tbSelectedGoods = mutableListOf<Map<String, Any?>>()
    val filesDir: File = Files.createTempDirectory("backend-files").toFile()
    private val smsCodes = mutableMapOf<String, String>()
    private val pendingPhones = mutableMapOf<String, String>() // encryptStr -> phone not yet registered
    private var nextId = 10001L

    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    val url: String get() = "http://127.0.0.1:${http.address.port}"

    fun start() = apply { http.createContext("/") { handle(it) }; http.start() }
    fun stop() = http.stop(0)

    // ---- seeding and inspection, for tests and the start example ----

    @Synchronized fun addUser(phone: String, nickName: String = "", parentId: Long = 0): User =
        User(nextId++, phone, parentId).also { it.nickName = nickName; users[it.id] = it; ZIMServer.addUser(it.id.toString(), nickName.ifBlank { phone }) }

    @Synchronized fun user(phone: String): User? = users.values.firstOrNull { it.phone == phone }

    @Synchronized fun sessionFor(userId: Long): String = UUID.randomUUID().toString().also { sessions[it] = userId }

    /** The code the last SEND_VERIFICATION_CODE "texted" to this number, as the phone would show it. */
    @Synchronized fun smsCode(phone: String): String? = smsCodes[phone]

    @Synchronized fun addGroup(name: String, ownerId: Long, memberIds: List<Long> = emptyList()): Group {
        val id = (700_000_000L + groups.size + 1).toString()
        ZIMServer.createGroup(id, name, ownerId.toString(), memberIds.map { it.toString() })
        return Group(id, "SKK" + id.takeLast(6)).also { g -> groups[id] = g; (memberIds + ownerId).forEach { g.joinTypes[it] = 0 } }
    }

    // ---- HTTP ----

    class Req(val path: String, val params: JsonObject, val files: Map<String, Pair<String, ByteArray>>, val token: String?) {
        fun has(k: String) = params.get(k)?.isJsonNull == false
        fun s(k: String): String = params.get(k)?.takeIf { !it.isJsonNull && it.isJsonPrimitive }?.asString.orEmpty()
        fun l(k: String): Long = s(k).toDoubleOrNull()?.toLong() ?: 0L
        fun list(k: String): List<JsonElement> = params.get(k)?.takeIf { it.isJsonArray }?.asJsonArray?.toList().orEmpty()
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        if (ex.requestMethod == "GET" && (path.startsWith("/files/") || path.startsWith("/go/"))) return serveFile(ex, path)
        val body = try {
            val data = synchronized(this) { routes[path]?.invoke(parse(ex)) ?: throw Refused("接口不存在: $path", "404") }
            mapOf("success" to true, "code" to "200", "message" to "操作成功", "data" to data)
        } catch (e: Refused) {
            mapOf("success" to false, "code" to e.code, "message" to e.message)
        }
        reply(ex, 200, "application/json; charset=utf-8", gson.toJson(body).toByteArray())
    }

    private fun parse(ex: HttpExchange): Req {
        val params = JsonObject()
        val files = mutableMapOf<String, Pair<String, ByteArray>>()
        fun form(q: String?) = q?.split('&')?.filter { it.isNotEmpty() }?.forEach {
            params.addProperty(URLDecoder.decode(it.substringBefore('='), "UTF-8"), URLDecoder.decode(it.substringAfter('=', ""), "UTF-8"))
        }
        form(ex.requestURI.rawQuery)
        val type = ex.requestHeaders.getFirst("Content-Type").orEmpty()
        when {
            type.startsWith("multipart/") -> MultipartReader(ex.requestBody.source().buffer(), type.substringAfter("boundary=").trim('"')).use { r ->
                while (true) {
                    val part = r.nextPart() ?: break
                    val cd = part.headers["Content-Disposition"].orEmpty()
                    val name = Regex("name=\"([^\"]*)\"").find(cd)?.groupValues?.get(1).orEmpty()
                    val fileName = Regex("filename=\"([^\"]*)\"").find(cd)?.groupValues?.get(1)
                    if (fileName != null) files[name] = fileName to part.body.readByteArray() else params.addProperty(name, part.body.readUtf8())
                }
            }
            type.contains("x-www-form-urlencoded") -> form(ex.requestBody.readBytes().toString(Charsets.UTF_8))
            else -> ex.requestBody.readBytes().toString(Charsets.UTF_8).takeIf { it.isNotBlank() }?.let { JsonParser.parseString(it) }
                ?.takeIf { it.isJsonObject }?.asJsonObject?.entrySet()?.forEach { (k, v) -> params.add(k, v) }
        }
        return Req(ex.requestURI.path, params, files, ex.requestHeaders.getFirst("token"))
    }

    private fun serveFile(ex: HttpExchange, path: String) {
        val file = File(filesDir, path.removePrefix("/files/").substringAfterLast('/'))
        when {
            path.startsWith("/files/") && file.isFile -> reply(ex, 200, URLConnection.guessContentTypeFromName(path) ?: "application/octet-stream", file.readBytes())
            path.startsWith("/go/") -> {
                // opening a PDD authorization link authorizes its user
                if (path.startsWith("/go/pdd/auth/")) synchronized(this) { users[ex.requestURI.query.orEmpty().substringAfter("pid=").toLongOrNull()]?.pddAuthorized = true }
                reply(ex, 200, "text/html; charset=utf-8", "<html><body>${path.removePrefix("/go/")}</body></html>".toByteArray())
            }
            else -> reply(ex, 404, "text/plain", "not found".toByteArray())
        }
    }

    private fun reply(ex: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    // ---- the endpoints ----

    private fun Req.me(): User = sessions[token]?.let { users[it] } ?: throw Refused("请先登录", "401")

    private fun group(id: String): Group = groups[id] ?: throw Refused("群聊不存在")

    private fun Group.im() = ZIMServer.group(id) ?: throw Refused("群聊不存在")

    /** 1 owner, 2 admin, 3 member, 0 not in the group. */
    private fun Group.role(uid: Long) = ZIMServer.group(id)?.members?.get(uid.toString())?.role ?: 0

    private fun Group.requireOwner(uid: Long) { if (role(uid) != 1) throw Refused("只有群主可以进行此操作") }

    private fun ZIMError.check() { if (code != ZIMErrorCode.SUCCESS) throw Refused(message) }

    private fun User.info(token: String = "") = mapOf(
        "userId" to id, "token" to token, "phone" to phone, "createTime" to createTime, "avatarUrl" to avatarUrl,
        "nickName" to nickName, "wxNum" to wxNum, "inviteCode" to if (locked) inviteCode else "", "level" to level, "grade" to grade,
        "relationId" to relationId
    )

    /** A known number gets a session; a new one gets userId 0 and a one-time encryptStr for registration. */
    private fun signIn(phone: String): Map<String, Any?> {
        val u = user(phone)
        if (u != null) return u.info(sessionFor(u.id))
        val encryptStr = UUID.randomUUID().toString().also { pendingPhones[it] = phone }
        return mapOf("userId" to 0L, "token" to encryptStr, "phone" to phone)
    }

    private fun checkSms(r: Req): String {
        val phone = r.s("phone")
        if (phone.isBlank() || smsCodes[phone] != r.s("code")) throw Refused("验证码错误")
        smsCodes.remove(phone)
        return phone
    }

    private fun register(r: Req): Map<String, Any?> {
        val phone = pendingPhones[r.s("encryptStr")] ?: if (r.has("code")) checkSms(r) else throw Refused("注册信息已失效，请重新登录")
        if (user(phone) != null) throw Refused("该手机号已注册")
        val code = r.s("inviteCode").trim()
        val parent = users.values.firstOrNull { it.inviteCode.equals(code, true) || it.phone == code } ?: throw Refused("邀请码不存在")
        pendingPhones.values.remove(phone)
        val u = addUser(phone, "用户" + phone.takeLast(4), parent.id)
        groups.values.filter { it.role(parent.id) == 1 }.forEach { u.pendingGroups += it.id }
        return u.info(sessionFor(u.id))
    }

    private fun join(g: Group, uids: List<Long>, how: Int, by: Long) {
        if (uids.any { !users.containsKey(it) }) throw Refused("用户不存在")
        val newcomers = uids.filter { g.role(it) == 0 }
        if (newcomers.isEmpty()) return
        ZIMServer.addMembers(g.id, newcomers.map { it.toString() }, by.toString()).check()
        newcomers.forEach { g.joinTypes[it] = how }
    }

    private fun contribution(u: User, date: String?): Map<String, Any?> {
        val d = date?.let { u.days.getOrPut(it) { Day() } }
        val difference = if (date == today()) (d!!.my - d.shown).also { d.shown = d.my } else 0
        return mapOf(
            "contribution" to u.contribution, "unContribution" to u.unContribution, "sumContribution" to u.contribution + u.unContribution,
            "todayContribution" to (d?.my ?: 0), "todayMyCount" to (d?.myCount ?: 0), "todayTeamContribution" to (d?.team ?: 0),
            "todayTeamCount" to (d?.teamCount ?: 0), "difference" to difference, "subsidyRate" to minOf(d?.myCount ?: 0, 3) * 10
        )
    }

    private fun <T> Req.page(list: List<T>): List<T> {
        val size = l("pageSize").toInt().takeIf { it > 0 } ?: 20
        return list.drop((l("pageNum").toInt().coerceAtLeast(1) - 1) * size).take(size)
    }

    private fun Homework.info() = mapOf("id" to id, "groupId" to groupId, "userId" to userId, "title" to title, "content" to content,
        "createTime" to createTime, "nickName" to users[userId]?.nickName.orEmpty())

    private fun Album.info() = mapOf("id" to id, "groupId" to groupId, "photoName" to photoName, "coverUrl" to urls.lastOrNull().orEmpty(),
        "photoCount" to urls.size, "createTime" to createTime)

    /** The album named by photoId, in a group of the caller's. */
    private fun Req.album(): Album {
        val u = me(); val a = albums.firstOrNull { it.id == l("photoId") } ?: throw Refused("相册不存在")
        if (group(a.groupId).role(u.id) == 0) throw Refused("您不在该群聊中")
        return a
    }

    private fun link(kind: String, id: String, uid: Long) = "$url/go/$kind/${id.ifBlank { "home" }}?pid=$uid"

    private val routes: Map<String, (Req) -> Any?> = mapOf(
        "/file/upload" to { r ->
            val (name, bytes) = r.files["file"] ?: throw Refused("未选择文件")
            val key = "${filesDir.list()!!.size + 1}-" + name.substringAfterLast('/').ifBlank { "file" }
            File(filesDir, key).writeBytes(bytes)
            "$url/files/$key"
        },
        "/api/user/v1/sendVerificationCode" to { r ->
            val phone = r.s("phone").takeIf { it.matches(Regex("1\\d{10}")) } ?: throw Refused("请输入正确的手机号")
            smsCodes[phone] = (100000..999999).random().toString()
            true
        },
        "/api/user/v1/app/login" to { r -> signIn(checkSms(r)) },
        "/api/user/v1/appLogin" to { r -> signIn(checkSms(r)) },
        "/api/user/v1/oneClickLogin" to { r ->
            signIn(QuickLoginHelper.phoneOf(r.s("token"), r.s("accessToken")) ?: throw Refused("一键登录校验失败"))
        },
        "/api/user/v1/oneClickRegister" to { r -> register(r) },
        "/api/user/v1/app/register" to { r -> register(r) },
        "/api/user/v1/isInviteCode" to { r -> users.values.any { it.inviteCode.equals(r.s("inviteCode").trim(), true) } },
        "/api/user/v1/queryAccount" to { r -> r.me().info(r.token.orEmpty()) },
        "/api/order/advertisement/isOpenTask" to { r -> r.s("channel") !in closedTaskChannels },
        "/api/order/advertisement/queryTaskPlacement" to { adPlacements },
        "/api/order/advertisement/clientTaskCallBack" to { r ->
            r.me().days.getOrPut(today()) { Day() }.apply { myCount++; my += 10 } // 10 contribution per rewarded view
            true
        },
        "/api/resource/config/list" to { r -> r.list("type").flatMap { configs[it.asInt].orEmpty() } },
        "/api/goods/upGrade/configList" to { r -> r.me(); upGradeConfigs },
        "/api/resource/jtk/queryUnionAct" to { r ->
            val act = r.s("actId")
            mapOf("originalId" to "gh_union_$act", "weAppInfo" to mapOf("pagePath" to "pages/act/index?actId=$act"), "longH5" to link("act", act, r.me().id))
        },
        "/api/user/auth/info/getSignInfo" to { r ->
            val u = r.me()
            mapOf("hasSign" to u.hasSign, "name" to u.realName, "withdrawAlipayAccount" to u.alipayAccount, "retMsg" to u.signFailMsg,
                "faceAuthState" to u.faceAuthState, "faceAuthUrl" to link("faceAuth", u.id.toString(), u.id), "faceAuthEndTime" to "", "signType" to u.signType)
        },
        "/api/income/withdrawRecord/sign/bosskg" to { r ->
            val u = r.me()
            u.realName = r.s("name").trim().ifBlank { throw Refused("请输入真实姓名") }
            u.hasSign = 1; u.signFailMsg = ""
            true
        },
        "/api/user/auth/info/saveWithdrawAlipayAccount" to { r ->
            val u = r.me()
            if (u.hasSign != 1) throw Refused("请先完成签约")
            u.alipayAccount = r.s("withdrawAlipayAccount").trim().ifBlank { throw Refused("请填写支付宝账号") }
            true
        },
        "/api/income/userBalance/get" to { r ->
            val u = r.me()
            mapOf("settle" to u.settle, "unSettle" to u.unSettle, "sumSettle" to u.settle + u.unSettle + u.withdrawn)
        },
        "/api/resource/app/version/queryAppNotice" to { mapOf("title" to noticeTitle, "content" to noticeContent) },
        "/api/user/v1/lockFans" to { r ->
            val u = r.me(); val code = r.s("inviteCode").trim()
            if (code.isEmpty()) throw Refused("请输入上级邀请码")
            val parent = users.values.firstOrNull { it.locked && it.id != u.id && (it.inviteCode.equals(code, true) || it.phone == code) } ?: throw Refused("邀请码不存在")
            if (u.locked) false // already bound: nothing changes
            else { u.parentId = parent.id; u.locked = true; true }
        },
        "/api/user/v1/getParentInfo" to { r ->
            val p = users[r.me().parentId] ?: throw Refused("暂无上级")
            mapOf("avatarUrl" to p.avatarUrl, "inviteCode" to p.inviteCode, "nickName" to p.nickName, "phone" to p.phone, "wxNum" to p.wxNum)
        },
        "/api/user/v1/saveWxNum" to { r ->
            r.me().wxNum = r.s("wxNum").trim().ifBlank { throw Refused("请输入微信号") }
            true
        },
        "/api/user/v1/saveUserInfo" to { r ->
            val u = r.me(); val name = r.s("nickName").trim()
            if (name.isEmpty()) throw Refused("昵称不能为空")
            u.nickName = name; u.avatarUrl = r.s("avatarUrl")
            true
        },
        "/api/income/userBalance/getContribution" to { r -> contribution(r.me(), null) },
        "/api/income/userBalance/getContributionByDate" to { r ->
            contribution(r.me(), if (r.l("type") == 2L) day(-1) else today())
        },
        "/api/income/userBalance/contributionConvert" to { r ->
            val u = r.me(); val amount = r.l("contribution").toInt()
            if (amount <= 0 || amount > u.contribution) throw Refused("可兑换贡献值不足")
            u.contribution -= amount; u.settle += amount / 10 // 1000 contribution to a yuan, settle in cents
            true
        },
        "/api/income/withdrawRecord/userWithdraw" to { r ->
            val u = r.me()
            val amount = r.s("amount").toDoubleOrNull()?.let { Math.round(it) } ?: 0L // yuan*100 can come as 112.99999999999999
            when {
                u.hasSign != 1 -> throw Refused("请先完成签约")
                amount <= 0 -> throw Refused("提现金额不正确")
                amount > u.settle -> throw Refused("提现金额不可超过可提现金额")
                r.s("withdrawAccount").ifBlank { u.alipayAccount }.isBlank() -> throw Refused("请填写支付宝账号")
            }
            u.settle -= amount.toInt(); u.withdrawn += amount.toInt()
            true
        },
        "/api/user/group/getUserGroupDetails" to { r ->
            val u = r.me(); val g = group(r.s("groupId"))
            if (g.role(u.id) == 0) throw Refused("您不在该群聊中")
            mapOf("userId" to u.id, "groupPassword" to g.password, "type" to (g.joinTypes[u.id] ?: 0))
        },
        "/api/user/group/getGroupAdminList" to { r ->
            r.me(); val g = group(r.s("groupId"))
            g.im().members.values.filter { it.role == ZIMServer.ROLE_ADMIN }.map {
                mapOf("groupId" to g.id.toLong(), "userId" to it.userID.toLong(), "nickName" to ZIMServer.user(it.userID)?.userName.orEmpty())
            }
        },
        "/api/user/group/setGroupAdmin" to { r ->
            val g = group(r.s("groupId")); g.requireOwner(r.me().id)
            val ids = r.list("userIdList").map { it.asLong }
            if (ids.isEmpty() || ids.any { g.role(it) != 3 }) throw Refused("只能设置普通群成员为管理员")
            if (g.im().members.values.count { it.role == ZIMServer.ROLE_ADMIN } + ids.size > 15) throw Refused("最多只能设置15个管理员")
            ids.forEach { ZIMServer.setMemberRole(g.id, it.toString(), ZIMServer.ROLE_ADMIN).check() }
            "设置成功"
        },
        "/api/user/group/removeGroupAdmin" to { r ->
            val g = group(r.s("groupId")); g.requireOwner(r.me().id)
            if (g.role(r.l("userId")) != 2) throw Refused("该用户不是管理员")
            ZIMServer.setMemberRole(g.id, r.s("userId"), ZIMServer.ROLE_MEMBER).check()
            "移除成功"
        },
        "/api/user/group/updateGroupRole" to { r ->
            r.me() // roles live in the IM store already: this only checks the app's view of them
            val reqs = r.list("userGroupRoleRelationReqList").map { it.asJsonObject }
            if (reqs.any { group(it["groupId"].asString).role(it["userId"].asLong) != it["groupRole"].asInt }) throw Refused("群角色与群成员信息不一致")
            true
        },
        "/api/user/group/addMsgSign" to { r ->
            val u = r.me(); val g = group(r.s("groupId").ifBlank { r.s("conversationId") })
            if (g.role(u.id) !in 1..2) throw Refused("只有群主和管理员可以设置精华消息")
            if (essences.none { it.groupId == g.id && it.messageSeq == r.l("messageSeq") })
                essences += Essence((essences.maxOfOrNull { it.id } ?: 0) + 1, g.id, r.l("messageSeq"), r.l("conversationType").toInt().takeIf { it != 0 } ?: 2, u.id)
            true
        },
        "/api/user/group/msgSignList" to { r ->
            r.me(); val size = r.l("pageSize").toInt().takeIf { it > 0 } ?: 20
            essences.filter { it.groupId == r.s("groupId") }.reversed().drop(((r.l("pageNum").toInt().coerceAtLeast(1)) - 1) * size).take(size).map {
                mapOf("id" to it.id, "messageSeq" to it.messageSeq, "conversationId" to it.groupId, "conversationType" to it.conversationType,
                    "createTime" to it.createTime, "nikeName" to users[it.setter]?.nickName.orEmpty())
            }
        },
        "/api/user/group/deleteMsgSign" to { r ->
            val u = r.me()
            val e = essences.firstOrNull { it.id == r.l("id") } ?: throw Refused("精华消息不存在")
            if (group(e.groupId).role(u.id) !in 1..2) throw Refused("只有群主和管理员可以移除精华消息")
            essences.remove(e)
        },
        "/api/user/zim/userToGroup" to { r ->
            val u = r.me()
            u.pendingGroups.mapNotNull { groups[it] }.forEach { join(it, listOf(u.id), 3, u.id) }
            u.pendingGroups.clear()
            true
        },
        "/api/user/zim/toGroup" to { r ->
            val u = r.me(); val g = group(r.s("groupId"))
            val invited = r.list("userIdList").map { it.asLong }
            if (invited.isEmpty()) join(g, listOf(u.id), 1, u.id) else {
                if (g.role(u.id) == 0) throw Refused("您不在该群聊中")
                join(g, invited, 2, u.id)
            }
            "加入成功"
        },
        "/api/user/zim/kickoutGroupUser" to { r ->
            val u = r.me(); val g = group(r.s("groupId")); val mine = g.role(u.id)
            val ids = r.list("userIdList").map { it.asLong }
            if (mine !in 1..2 || ids.isEmpty() || ids.any { g.role(it) <= mine }) throw Refused("没有权限移除该成员")
            ids.forEach { ZIMServer.removeMember(g.id, it.toString(), u.id.toString()).check(); g.joinTypes.remove(it) }
            "移除成功"
        },
        "/api/user/group/task/save" to { r ->
            val u = r.me(); val g = group(r.s("groupId"))
            if (g.role(u.id) !in 1..2) throw Refused("只有群主和管理员可以布置作业")
            if (r.s("title").isBlank()) throw Refused("请输入作业标题")
            Homework((homeworks.maxOfOrNull { it.id } ?: 0) + 1, g.id, u.id, r.s("title"), r.s("content")).also { homeworks += it }.id
        },
        "/api/user/group/task/list" to { r ->
            val u = r.me(); val g = group(r.s("groupId"))
            if (g.role(u.id) == 0) throw Refused("您不在该群聊中")
            r.page(homeworks.filter { it.groupId == g.id }.reversed()).map { it.info() }
        },
        "/api/user/group/task/list/own" to { r ->
            val u = r.me()
            r.page(homeworks.filter { it.groupId == r.s("groupId") && it.userId == u.id }.reversed()).map { it.info() }
        },
        "/api/user/group/task/record/save" to { r ->
            val u = r.me(); val h = homeworks.firstOrNull { it.id == r.l("taskId") } ?: throw Refused("作业不存在")
            if (group(h.groupId).role(u.id) == 0) throw Refused("您不在该群聊中")
            h.records[u.id] = r.s("content") to r.list("imageUrls").map { it.asString }
            h.id
        },
        "/api/user/group/task/getFinishInfo" to { r ->
            val u = r.me(); val h = homeworks.firstOrNull { it.id == r.l("taskId") } ?: throw Refused("作业不存在")
            val g = group(h.groupId); if (g.role(u.id) == 0) throw Refused("您不在该群聊中")
            r.page(g.im().members.keys.map { it.toLong() }.filter { it != h.userId }).map {
                mapOf("userId" to it, "nickName" to users[it]?.nickName.orEmpty(), "finish" to (it in h.records))
            }
        },
        "/api/user/group/photoList" to { r ->
            val u = r.me(); val g = group(r.s("groupId"))
            if (g.role(u.id) == 0) throw Refused("您不在该群聊中")
            r.page(albums.filter { it.groupId == g.id }.reversed()).map { it.info() }
        },
        "/api/user/group/addPhoto" to { r ->
            val u = r.me(); val g = group(r.s("groupId"))
            if (g.role(u.id) == 0) throw Refused("您不在该群聊中")
            val name = r.s("photoName").trim()
            if (name.isBlank() || name.length > 15) throw Refused("相册名不能为空且不能超过15个字")
            if (albums.any { it.groupId == g.id && it.photoName == name }) throw Refused("相册已存在")
            Album((albums.maxOfOrNull { it.id } ?: 0) + 1, g.id, u.id, name).also { albums += it }.id
        },
        "/api/user/group/photoUrlRecordList" to { r -> r.page(r.album().urls.reversed()) },
        "/api/user/group/addPhotoUrl" to { r ->
            val urls = r.list("photoUrls").map { it.asString }.ifEmpty { throw Refused("请选择图片") }
            r.album().urls += urls
            true
        },
        "/api/user/zim/createGroup" to { r ->
            val u = r.me(); val ids = r.list("userIdList").map { it.asLong }
            if (ids.isEmpty() || ids.any { it !in users }) throw Refused("请选择群成员")
            addGroup(r.s("groupName"), u.id, ids).id
        },
        "/api/user/zim/exitGroup" to { r ->
            val u = r.me(); val g = group(r.s("groupId"))
            when (g.role(u.id)) { 0 -> throw Refused("您不在该群聊中"); 1 -> throw Refused("群主不能退出群聊，请先转让群主") }
            ZIMServer.removeMember(g.id, u.id.toString()).check()
            g.joinTypes.remove(u.id)
            "退出成功"
        },
        "/api/user/zim/transferGroupOwner" to { r ->
            val u = r.me(); val g = group(r.s("groupId")); g.requireOwner(u.id)
            val to = r.l("newGroupUserId")
            if (g.role(to) !in 2..3) throw Refused("只能转让给其他群成员")
            ZIMServer.transferOwner(g.id, to.toString()).check()
            "转让成功"
        },
        "/api/user/zim/getGroupInfoByGroupPassword" to { r ->
            val g = groups.values.firstOrNull { it.password.equals(r.s("groupPassword").trim(), true) } ?: throw Refused("群口令不存在")
            mapOf("groupName" to g.im().name, "groupId" to g.id, "groupAvatar" to g.im().avatarUrl, "groupPassword" to g.password)
        },
        "/api/user/zim/showOneClickMessage" to { r -> val u = r.me(); groups.values.any { it.role(u.id) in 1..2 } },
        "/api/user/zim/oneClickMessage" to { r ->
            val u = r.me()
            val targets = groups.values.filter { it.role(u.id) in 1..2 }
            if (targets.isEmpty()) throw Refused("您还没有可以群发的群聊")
            val images = r.list("imgUrlList").map { File(filesDir, it.asJsonObject["imgUrl"].asString.substringAfter("/files/")) }
            if (images.any { !it.isFile }) throw Refused("图片不存在，请重新上传")
            targets.forEach { g ->
                if (r.s("message").isNotBlank()) ZIMServer.sendMessage(u.id.toString(), ZIMTextMessage(r.s("message")), g.id, ZIMConversationType.GROUP).check()
                images.forEach { ZIMServer.sendMessage(u.id.toString(), ZIMImageMessage(it.path), g.id, ZIMConversationType.GROUP).check() }
            }
            "已发送到${targets.size}个群聊"
        },
        "/api/goods/parseAndLink" to { r ->
            val goods = Regex("https?://\\S+").find(r.s("content"))?.value ?: throw Refused("未识别到商品链接")
            val share = link("parse", Integer.toHexString(goods.hashCode()), sessions[r.token] ?: 0L)
            mapOf("clickURL" to share, "shortURL" to share)
        },
        "/api/goods/tb/saveChannel" to { r ->
            val u = r.me()
            if (r.s("accessToken").isBlank()) throw Refused("淘宝授权失败")
            u.relationId = "rel${u.id}"
            true
        },
        "/api/goods/tb/getLink" to { r ->
            val u = r.me()
            if (u.relationId.isBlank()) throw Refused("请先完成淘宝授权", "2001")
            val id = r.s("goodsId")
            mapOf("couponClickUrl" to link("tb/coupon", id, u.id), "link" to link("tb", id, u.id), "itemUrl" to link("tb/item", id, u.id))
        },
        "/api/goods/tb/getConferenceHall" to { r ->
            val u = r.me(); val act = r.s("activityMaterialId")
            mapOf("clickURL" to link("tb/hall", act, u.id), "shortURL" to link("tb/h", act, u.id))
        },
        "/api/goods/tb/getSelectedList" to { r ->
            val size = r.l("pageSize").toInt().takeIf { it > 0 } ?: 10
            tbSelectedGoods.drop((r.l("pageNum").toInt().coerceAtLeast(1) - 1) * size).take(size)
        },
        "/api/goods/pdd/goods/link" to { r -> pdd(r.me(), r.s("goodsSign").ifBlank { r.s("searchId") }) },
        "/api/goods/pdd/goods/channelLink" to { r -> pdd(r.me(), "channel-" + r.s("type")) },
        "/api/goods/jd/link" to { r -> mapOf("shortURL" to link("jd", r.s("materialId"), r.me().id)) },
        "/api/goods/wph/genByGoodsId" to { r ->
            val u = r.me(); val id = r.s("goodsId")
            mapOf("url" to link("wph", id, u.id), "vipWxUrl" to "pages/goods/index?id=$id&pid=${u.id}", "deepLinkUrl" to "vipshop://goods?id=$id&pid=${u.id}")
        },
        "/api/goods/ks/getKsGoodsLink" to { r ->
            val u = r.me(); val id = r.s("goodsId")
            mapOf("kwaiUrl" to "kwai://goods?id=$id&pid=${u.id}", "nebulaKwaiUrl" to "ksnebula://goods?id=$id&pid=${u.id}", "linkUrl" to link("ks", id, u.id))
        },
        "/api/goods/dy/getGroupBuyingLink" to { r -> mapOf("link" to link("dy", r.s("goodsId"), r.me().id)) },
        "/api/goods/mt/getMtGoodLink" to { r ->
            val u = r.me(); val id = r.s("goodsId")
            mapOf("deeplink" to "imeituan://www.meituan.com/deal?id=$id&pid=${u.id}", "h5LongUrl" to link("mt", id, u.id))
        },
    )

    private fun pdd(u: User, id: String): Map<String, Any?> {
        fun app(kind: String) = mapOf("h5ShortUrl" to link("pdd/$kind", id, u.id), "userName" to "gh_pdd_mini", "pagePath" to "pages/$kind/index?id=$id&pid=${u.id}")
        return mapOf("authorizationPddStatus" to if (u.pddAuthorized) 1 else 0, "authorizationWeAppInfo" to app("auth"), "weAppInfo" to app("goods"))
    }

    companion object {
        private val gson = GsonBuilder().disableHtmlEscaping().create()
        private fun now() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
        fun day(offset: Int): String = SimpleDateFormat("yyyy-MM-dd").format(Date(System.currentTimeMillis() + offset * 86_400_000L))
        fun today() = day(0)
    }
}
