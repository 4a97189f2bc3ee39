// Stand-in for the app's own backend (the /api/... paths of api/Api.kt and /file/upload), which
// can't be had. It listens on 127.0.0.1, keeps users, sessions, balances, contribution, groups and
// essence marks in memory, and answers each request from the request and that state in the envelope
// BaseResponseBean reads: {success, code, message, data}. The session token goes in the "token"
// header. Endpoints that change IM membership act on the IM stand-in through ImGroups.
package com.solvirel.ldz.stub.server

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.wx.quicklogin.QuickLoginHelper
import okhttp3.MultipartReader
import okio.buffer
import okio.source
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLConnection
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

class BackendServer(port: Int = 0, var im: ImGroups = object : ImGroups {}) {

    class User(val id: Long, val phone: String, var parentId: Long = 0) {
        var nickName = ""; var avatarUrl = ""; var wxNum = ""; var level = 1; var grade = 1
        val inviteCode = (id * 7919 + 1_000_000).toString(36).uppercase()
        var relationId = ""                       // Taobao channel id, set by /api/goods/tb/saveChannel
        val createTime = now()
        var settle = 0                            // withdrawable balance, in cents
        var contribution = 0; var unContribution = 0
        val days = mutableMapOf<String, Day>()    // "yyyy-MM-dd" -> that day's contribution
        var hasSign = -1; var signType = 1; var realName = ""; var alipayAccount = ""; var faceAuthState = ""
        val pendingGroups = mutableListOf<String>() // groups /api/user/zim/userToGroup puts the user in
    }

    class Day(var my: Int = 0, var myCount: Int = 0, var team: Int = 0, var teamCount: Int = 0, var shown: Int = 0)

    class Group(val id: String, val name: String, var ownerId: Long, val password: String) {
        var avatar = ""
        val admins = linkedSetOf<Long>()
        val members = linkedMapOf<Long, Int>()    // user id -> how they joined (0 seeded, 1 self, 2 invited, 3 assigned)
    }

    class Essence(val id: Long, val groupId: String, val messageSeq: Long, val conversationType: Int, val setter: Long) {
        val createTime = now()
    }

    class Refused(message: String, val code: String = "500") : Exception(message)

    val users = linkedMapOf<Long, User>()
    val groups = linkedMapOf<String, Group>()
    val essences = mutableListOf<Essence>()
    val sessions = mutableMapOf<String, Long>()
    /** Channels whose ad tasks are switched off (/api/order/advertisement/isOpenTask answers false). */
    val closedTaskChannels = mutableSetOf<String>()
    /** Ad placement ids by TaskAdPlacementIdBean field name. */
    val adPlacements = linkedMapOf("jlTask" to "", "kpTask" to "", "cpTask" to "", "hfTask" to "", "xxlTask" to "")
    /** Home entries per config type: maps with HomeTopInfoBean's fields. */
    val configs = mutableMapOf<Int, MutableList<Map<String, Any?>>>()
    /** Taobao selected goods (maps with the list bean's fields). */
    val tbSelectedGoods = mutableListOf<Map<String, Any?>>()
    val files = mutableMapOf<String, ByteArray>()
    private val smsCodes = mutableMapOf<String, String>()
    private val pendingPhones = mutableMapOf<String, String>() // encryptStr -> phone not yet registered
    private var nextId = 10001L

    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    val url: String get() = "http://127.0.0.1:${http.address.port}"

    fun start() = apply { http.createContext("/") { handle(it) }; http.start() }
    fun stop() = http.stop(0)

    // ---- seeding and inspection, for tests and the start example ----

    @Synchronized fun addUser(phone: String, nickName: String = "", parentId: Long = 0): User =
        User(nextId++, phone, parentId).also { it.nickName = nickName; users[it.id] = it; im.addUser(it.id.toString(), nickName) }

    @Synchronized fun user(phone: String): User? = users.values.firstOrNull { it.phone == phone }

    @Synchronized fun sessionFor(userId: Long): String = UUID.randomUUID().toString().also { sessions[it] = userId }

    /** The code the last SEND_VERIFICATION_CODE "texted" to this number, as the phone would show it. */
    @Synchronized fun smsCode(phone: String): String? = smsCodes[phone]

    @Synchronized fun addGroup(name: String, ownerId: Long, memberIds: List<Long> = emptyList()): Group {
        val id = (700_000_000L + groups.size + 1).toString()
        val g = Group(id, name, ownerId, "SKK" + id.takeLast(6))
        (listOf(ownerId) + memberIds).forEach { g.members[it] = 0 }
        groups[id] = g
        im.createGroup(id, name, ownerId.toString(), memberIds.map { it.toString() })
        return g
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
        val bytes = synchronized(this) { files[path.removePrefix("/files/")] }
        when {
            bytes != null -> reply(ex, 200, URLConnection.guessContentTypeFromName(path) ?: "application/octet-stream", bytes)
            path.startsWith("/go/") -> reply(ex, 200, "text/html; charset=utf-8", "<html><body>${path.removePrefix("/go/")}</body></html>".toByteArray())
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

    private fun Group.role(uid: Long) = when (uid) { ownerId -> 1; in admins -> 2; else -> 3 }

    private fun Group.requireOwner(uid: Long) { if (uid != ownerId) throw Refused("只有群主可以进行此操作") }

    private fun User.info(token: String = "") = mapOf(
        "userId" to id, "token" to token, "phone" to phone, "createTime" to createTime, "avatarUrl" to avatarUrl,
        "nickName" to nickName, "wxNum" to wxNum, "inviteCode" to inviteCode, "level" to level, "grade" to grade,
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
        groups.values.filter { it.ownerId == parent.id }.forEach { u.pendingGroups += it.id }
        return u.info(sessionFor(u.id))
    }

    private fun join(g: Group, uids: List<Long>, how: Int, by: Long) {
        val newcomers = uids.filter { users.containsKey(it) && !g.members.containsKey(it) }
        if (newcomers.isEmpty()) return
        newcomers.forEach { g.members[it] = how }
        im.join(g.id, newcomers.map { it.toString() }, by.toString())
    }

    private fun setRole(g: Group, uid: Long, role: Int) {
        if (role == 2) g.admins += uid else g.admins -= uid
        im.setRole(g.id, uid.toString(), role)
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

    private fun link(kind: String, id: String, uid: Long) = "$url/go/$kind/${id.ifBlank { "home" }}?pid=$uid"

    private val routes: Map<String, (Req) -> Any?> = mapOf(
        "/file/upload" to { r ->
            val (name, bytes) = r.files["file"] ?: throw Refused("未选择文件")
            val key = "${files.size + 1}-" + name.substringAfterLast('/').ifBlank { "file" }
            files[key] = bytes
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
        "/api/resource/config/list" to { r -> r.list("type").flatMap { configs[it.asInt].orEmpty() } },
        "/api/resource/jtk/queryUnionAct" to { r ->
            val act = r.s("actId")
            mapOf("originalId" to "gh_union_$act", "weAppInfo" to mapOf("pagePath" to "pages/act/index?actId=$act"), "longH5" to link("act", act, r.me().id))
        },
        "/api/user/auth/info/getSignInfo" to { r ->
            val u = r.me()
            mapOf("hasSign" to u.hasSign, "name" to u.realName, "withdrawAlipayAccount" to u.alipayAccount, "retMsg" to "",
                "faceAuthState" to u.faceAuthState, "faceAuthUrl" to link("faceAuth", u.id.toString(), u.id), "faceAuthEndTime" to "", "signType" to u.signType)
        },
        "/api/income/userBalance/get" to { r -> mapOf("settle" to r.me().settle) },
        "/api/income/userBalance/getContribution" to { r -> contribution(r.me(), null) },
        "/api/income/userBalance/getContributionByDate" to { r ->
            contribution(r.me(), if (r.l("type") == 2L) day(-1) else today())
        },
        "/api/income/withdrawRecord/userWithdraw" to { r ->
            val u = r.me()
            val amount = r.s("amount").toDoubleOrNull()?.toLong() ?: 0L
            when {
                u.hasSign != 1 -> throw Refused("请先完成签约")
                amount <= 0 -> throw Refused("提现金额不正确")
                amount > u.settle -> throw Refused("提现金额不可超过可提现金额")
                r.s("withdrawAccount").ifBlank { u.alipayAccount }.isBlank() -> throw Refused("请填写支付宝账号")
            }
            u.settle -= amount.toInt()
            true
        },
        "/api/user/group/getUserGroupDetails" to { r ->
            val u = r.me(); val g = group(r.s("groupId"))
            val how = g.members[u.id] ?: throw Refused("您不在该群聊中")
            mapOf("userId" to u.id, "groupPassword" to g.password, "type" to how)
        },
        "/api/user/group/getGroupAdminList" to { r ->
            r.me(); val g = group(r.s("groupId"))
            g.admins.map { mapOf("groupId" to g.id.toLong(), "userId" to it, "nickName" to users[it]?.nickName.orEmpty()) }
        },
        "/api/user/group/setGroupAdmin" to { r ->
            val g = group(r.s("groupId")); g.requireOwner(r.me().id)
            val ids = r.list("userIdList").map { it.asLong }
            if (ids.any { it !in g.members || it == g.ownerId }) throw Refused("只能设置群成员为管理员")
            if ((g.admins + ids).size > 15) throw Refused("最多只能设置15个管理员")
            ids.forEach { setRole(g, it, 2) }
            "设置成功"
        },
        "/api/user/group/removeGroupAdmin" to { r ->
            val g = group(r.s("groupId")); g.requireOwner(r.me().id)
            if (r.l("userId") !in g.admins) throw Refused("该用户不是管理员")
            setRole(g, r.l("userId"), 3)
            "移除成功"
        },
        "/api/user/group/updateGroupRole" to { r ->
            r.me()
            r.list("userGroupRoleRelationReqList").map { it.asJsonObject }.forEach {
                val g = groups[it["groupId"].asString] ?: return@forEach
                val uid = it["userId"].asLong
                if (uid !in g.members) return@forEach
                when (it["groupRole"].asInt) { 1 -> g.ownerId = uid; 2 -> g.admins += uid; else -> g.admins -= uid }
                if (uid == g.ownerId) g.admins -= uid
            }
            true
        },
        "/api/user/group/addMsgSign" to { r ->
            val u = r.me(); val g = group(r.s("groupId").ifBlank { r.s("conversationId") })
            if (g.role(u.id) == 3) throw Refused("只有群主和管理员可以设置精华消息")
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
            if (group(e.groupId).role(u.id) == 3) throw Refused("只有群主和管理员可以移除精华消息")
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
                if (u.id !in g.members) throw Refused("您不在该群聊中")
                join(g, invited, 2, u.id)
            }
            "加入成功"
        },
        "/api/user/zim/exitGroup" to { r ->
            val u = r.me(); val g = group(r.s("groupId"))
            if (u.id !in g.members) throw Refused("您不在该群聊中")
            if (u.id == g.ownerId) throw Refused("群主不能退出群聊，请先转让群主")
            g.members.remove(u.id); g.admins.remove(u.id)
            im.leave(g.id, u.id.toString())
            "退出成功"
        },
        "/api/user/zim/transferGroupOwner" to { r ->
            val u = r.me(); val g = group(r.s("groupId")); g.requireOwner(u.id)
            val to = r.l("newGroupUserId")
            if (to !in g.members || to == u.id) throw Refused("只能转让给其他群成员")
            g.admins -= to; g.ownerId = to
            im.transferOwner(g.id, to.toString())
            "转让成功"
        },
        "/api/user/zim/getGroupInfoByGroupPassword" to { r ->
            val g = groups.values.firstOrNull { it.password.equals(r.s("groupPassword").trim(), true) } ?: throw Refused("群口令不存在")
            mapOf("groupName" to g.name, "groupId" to g.id, "groupAvatar" to g.avatar, "groupPassword" to g.password)
        },
        "/api/user/zim/showOneClickMessage" to { r -> val u = r.me(); groups.values.any { it.role(u.id) != 3 } },
        "/api/user/zim/oneClickMessage" to { r ->
            val u = r.me()
            val targets = groups.values.filter { it.role(u.id) != 3 }
            if (targets.isEmpty()) throw Refused("您还没有可以群发的群聊")
            val images = r.list("imgUrlList").map { it.asJsonObject }.map { ImGroups.Image(it["imgUrl"].asString, it["width"]?.asInt ?: 0, it["height"]?.asInt ?: 0) }
            targets.forEach { im.send(it.id, u.id.toString(), r.s("message"), images) }
            "已发送到${targets.size}个群聊"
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
    )

    private fun pdd(u: User, id: String): Map<String, Any?> {
        fun app(kind: String) = mapOf("h5ShortUrl" to link("pdd/$kind", id, u.id), "userName" to "gh_pdd_mini", "pagePath" to "pages/$kind/index?id=$id&pid=${u.id}")
        return mapOf("authorizationPddStatus" to 1, "authorizationWeAppInfo" to app("auth"), "weAppInfo" to app("goods"))
    }

    companion object {
        private val gson = GsonBuilder().disableHtmlEscaping().create()
        private fun now() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
        fun day(offset: Int): String = SimpleDateFormat("yyyy-MM-dd").format(Date(System.currentTimeMillis() + offset * 86_400_000L))
        fun today() = day(0)
    }
}

/** What the backend does to the IM stand-in's store; until it is wired, each action does nothing. */
interface ImGroups {
    class Image(val url: String, val width: Int, val height: Int)
    fun addUser(userId: String, name: String) {}
    fun createGroup(groupId: String, name: String, ownerId: String, memberIds: List<String>) {}
    fun join(groupId: String, userIds: List<String>, operatorId: String) {}
    fun leave(groupId: String, userId: String) {}
    fun setRole(groupId: String, userId: String, role: Int) {}
    fun transferOwner(groupId: String, newOwnerId: String) {}
    fun send(groupId: String, fromUserId: String, text: String, images: List<Image>) {}
}
