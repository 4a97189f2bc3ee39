// Stand-in for the ZEGO IM cloud behind the ZIM SDK: users, groups and their members, every
// conversation's messages and each user's conversation state, kept in this process. ZIM (the client)
// works on it for the logged-in user; tests, the start example and the backend stand-in use it as the
// service's own side (seeding users, groups and messages, acting on groups as the server would).
package im.zego.zim

import android.graphics.BitmapFactory
import im.zego.zim.callback.ZIMEventHandler
import im.zego.zim.entity.*
import im.zego.zim.enums.*
import java.io.File

object ZIMServer {
    const val ROLE_OWNER = 1
    const val ROLE_ADMIN = 2
    const val ROLE_MEMBER = 3

    class Member(val userID: String, var role: Int, var nickname: String = "", var muted: Boolean = false)

    class Group(val groupID: String, var name: String, var avatarUrl: String, var notice: String) {
        val members = LinkedHashMap<String, Member>()
        var muted = false
    }

    internal class Conv(val id: String, val type: ZIMConversationType) {
        var unread = 0
        var pinned = false
        var deleted = false
        var disabled = false
        var lastActive = 0L
    }

    private val users = LinkedHashMap<String, ZIMUserInfo>()
    private val groups = LinkedHashMap<String, Group>()
    private val history = HashMap<String, MutableList<ZIMMessage>>()
    private val convs = HashMap<String, LinkedHashMap<String, Conv>>()
    private var lastId = 0L
    private var lastTime = 0L

    /** The cloud's file storage and each user's downloads. */
    internal val storage get() = File(System.getProperty("java.io.tmpdir"), "zim")

    /** Forgets everything and logs the client out. */
    @Synchronized
    fun reset() {
        users.clear(); groups.clear(); history.clear(); convs.clear()
        ZIM.getInstance().logout()
        ZIM.getInstance().setEventHandler(null)
    }

    /** Registers a user, or renames one. */
    @Synchronized
    fun addUser(userID: String, userName: String, avatarUrl: String = "") {
        users[userID] = ZIMUserInfo().apply { this.userID = userID; this.userName = userName; userAvatarUrl = avatarUrl }
    }

    @Synchronized
    fun user(userID: String?): ZIMUserInfo? = users[userID]

    @Synchronized
    fun group(groupID: String?): Group? = groups[groupID]

    /** Creates a group owned by [ownerID] with [memberIDs] as plain members. */
    @Synchronized
    fun createGroup(groupID: String, groupName: String, ownerID: String, memberIDs: List<String> = emptyList(), avatarUrl: String = "", notice: String = ""): Group {
        val group = Group(groupID, groupName, avatarUrl, notice)
        groups[groupID] = group
        (listOf(ownerID) + memberIDs).distinct().forEach { group.members[it] = Member(it, if (it == ownerID) ROLE_OWNER else ROLE_MEMBER) }
        tips(group, ownerID, ZIMTipsMessageEvent.GROUP_CREATED, (group.members.keys - ownerID).toList())
        return group
    }

    /** Puts users into a group: they joined themselves when [operatorID] is one of them, else were invited. */
    @Synchronized
    fun addMembers(groupID: String, userIDs: List<String>, operatorID: String = userIDs.first()): ZIMError {
        val group = groups[groupID] ?: return error(ZIMErrorCode.GROUP_DOES_NOT_EXIST)
        val added = userIDs.filter { it !in group.members && it in users }
        if (added.isEmpty()) return error(ZIMErrorCode.PARAM_INVALID)
        added.forEach { group.members[it] = Member(it, ROLE_MEMBER) }
        added.forEach { convs[it]?.get(key(ZIMConversationType.GROUP, groupID))?.disabled = false }
        val event = if (operatorID in added) ZIMGroupMemberEvent.JOINED else ZIMGroupMemberEvent.INVITED
        memberStateChanged(group, ZIMGroupMemberState.ENTER, event, added.map { memberInfo(group, it) }, operatorID, group.members.keys)
        tips(group, operatorID, if (event == ZIMGroupMemberEvent.JOINED) ZIMTipsMessageEvent.GROUP_JOINED else ZIMTipsMessageEvent.GROUP_INVITED, added)
        return ok()
    }

    /** Takes a user out of a group: left when [operatorID] is that user, else kicked out. */
    @Synchronized
    fun removeMember(groupID: String, userID: String, operatorID: String = userID): ZIMError {
        val group = groups[groupID] ?: return error(ZIMErrorCode.GROUP_DOES_NOT_EXIST)
        if (userID !in group.members) return error(ZIMErrorCode.NOT_GROUP_MEMBER)
        val left = operatorID == userID
        tips(group, operatorID, if (left) ZIMTipsMessageEvent.GROUP_LEFT else ZIMTipsMessageEvent.GROUP_KICKED_OUT, listOf(userID))
        val before = group.members.keys.toList()
        val info = memberInfo(group, userID)
        group.members.remove(userID)
        convs[userID]?.get(key(ZIMConversationType.GROUP, groupID))?.disabled = true
        memberStateChanged(group, ZIMGroupMemberState.QUIT, if (left) ZIMGroupMemberEvent.LEFT else ZIMGroupMemberEvent.KICKED_OUT, listOf(info), operatorID, before)
        return ok()
    }

    /** Makes [newOwnerID] the owner; the old owner becomes a plain member. */
    @Synchronized
    fun transferOwner(groupID: String, newOwnerID: String): ZIMError {
        val group = groups[groupID] ?: return error(ZIMErrorCode.GROUP_DOES_NOT_EXIST)
        val newOwner = group.members[newOwnerID] ?: return error(ZIMErrorCode.NOT_GROUP_MEMBER)
        val old = group.members.values.first { it.role == ROLE_OWNER }
        if (old === newOwner) return ok()
        old.role = ROLE_MEMBER
        newOwner.role = ROLE_OWNER
        memberInfoUpdated(group, listOf(old.userID, newOwnerID), old.userID)
        tips(group, old.userID, ZIMTipsMessageEvent.GROUP_INFO_CHANGED, listOf(newOwnerID), ZIMTipsMessageChangeInfoType.GROUP_OWNER_TRANSFERRED)
        return ok()
    }

    /** Sets a member's role (ROLE_ADMIN or ROLE_MEMBER; the owner changes only by [transferOwner]). */
    @Synchronized
    fun setMemberRole(groupID: String, userID: String, role: Int, operatorID: String = ownerOf(groupID)): ZIMError {
        val group = groups[groupID] ?: return error(ZIMErrorCode.GROUP_DOES_NOT_EXIST)
        val member = group.members[userID] ?: return error(ZIMErrorCode.NOT_GROUP_MEMBER)
        if (member.role == ROLE_OWNER || role == ROLE_OWNER) return error(ZIMErrorCode.NO_PERMISSION)
        member.role = role
        memberInfoUpdated(group, listOf(userID), operatorID)
        tips(group, operatorID, ZIMTipsMessageEvent.GROUP_MEMBER_INFO_CHANGED, listOf(userID), ZIMTipsMessageChangeInfoType.GROUP_MEMBER_ROLE_CHANGED)
        return ok()
    }

    @Synchronized
    fun setMemberNickname(groupID: String, userID: String, nickname: String): ZIMError {
        val group = groups[groupID] ?: return error(ZIMErrorCode.GROUP_DOES_NOT_EXIST)
        val member = group.members[userID] ?: return error(ZIMErrorCode.NOT_GROUP_MEMBER)
        member.nickname = nickname
        memberInfoUpdated(group, listOf(userID), userID)
        return ok()
    }

    /** Mutes the whole group (owner and admins may still speak) or, with [userID], one member. */
    @Synchronized
    fun setMuted(groupID: String, muted: Boolean, userID: String? = null, operatorID: String = ownerOf(groupID)): ZIMError {
        val group = groups[groupID] ?: return error(ZIMErrorCode.GROUP_DOES_NOT_EXIST)
        if (userID == null) group.muted = muted
        else (group.members[userID] ?: return error(ZIMErrorCode.NOT_GROUP_MEMBER)).muted = muted
        tips(group, operatorID, if (userID == null) ZIMTipsMessageEvent.GROUP_INFO_CHANGED else ZIMTipsMessageEvent.GROUP_MEMBER_INFO_CHANGED, listOfNotNull(userID),
            if (userID == null) ZIMTipsMessageChangeInfoType.GROUP_MUTE_CHANGED else ZIMTipsMessageChangeInfoType.GROUP_MEMBER_MUTE_CHANGED)
        return ok()
    }

    /** Changes a group's name, notice or avatar (null leaves it) as [operatorID], who must be owner or admin. */
    @Synchronized
    fun updateGroup(groupID: String, operatorID: String, name: String? = null, notice: String? = null, avatarUrl: String? = null): ZIMError {
        val group = groups[groupID] ?: return error(ZIMErrorCode.GROUP_DOES_NOT_EXIST)
        val role = group.members[operatorID]?.role ?: return error(ZIMErrorCode.NOT_GROUP_MEMBER)
        if (role == ROLE_MEMBER) return error(ZIMErrorCode.NO_PERMISSION)
        val op = operatedInfo(group, operatorID)
        fun changed(type: ZIMTipsMessageChangeInfoType, event: ZIMEventHandler.(ZIM) -> Unit) {
            group.members.keys.forEach { ZIM.getInstance().notify(it, event) }
            tips(group, operatorID, ZIMTipsMessageEvent.GROUP_INFO_CHANGED, emptyList(), type)
        }
        name?.let { group.name = it; changed(ZIMTipsMessageChangeInfoType.GROUP_NAME_CHANGED) { z -> onGroupNameUpdated(z, it, op, groupID) } }
        notice?.let { group.notice = it; changed(ZIMTipsMessageChangeInfoType.GROUP_NOTICE_CHANGED) { z -> onGroupNoticeUpdated(z, it, op, groupID) } }
        avatarUrl?.let { group.avatarUrl = it; changed(ZIMTipsMessageChangeInfoType.GROUP_AVATAR_URL_CHANGED) { z -> onGroupAvatarUrlUpdated(z, it, op, groupID) } }
        return ok()
    }

    /**
     * Sends [message] from [fromUserID] to a user or group: stamps it (id, timestamp, sender, target,
     * status), keeps a copy in the conversation's history and delivers it to the peer or every member.
     * With [repliedTo] (a message of that conversation) it goes out as a reply to it.
     */
    @Synchronized
    fun sendMessage(fromUserID: String, message: ZIMMessage, toConversationID: String, type: ZIMConversationType, repliedTo: ZIMMessage? = null): ZIMError {
        message.messageID = ++lastId
        // Times come from this device's clock, pushed forward so each one is at least 1 ms after
        // the last, whereas the real service sets timestamps itself.
        message.timestamp = maxOf(System.currentTimeMillis(), lastTime + 1).also { lastTime = it }
        message.senderUserID = fromUserID
        message.conversationID = toConversationID
        message.conversationType = type
        message.direction = ZIMMessageDirection.SEND
        message.sentStatus = ZIMMessageSentStatus.FAILED
        val original = repliedTo?.let { r -> history[chatKey(fromUserID, toConversationID, type)]?.firstOrNull { it.messageID == r.messageID } ?: return error(ZIMErrorCode.MESSAGE_DOES_NOT_EXIST) }
        message.repliedInfo = original?.let { ZIMMessageRepliedInfo().apply { messageSeq = it.messageSeq } }
        val group = groups[toConversationID]
        val recipients = if (type == ZIMConversationType.GROUP) {
            val member = group?.members?.get(fromUserID) ?: return error(if (group == null) ZIMErrorCode.GROUP_DOES_NOT_EXIST else ZIMErrorCode.NOT_GROUP_MEMBER)
            if (member.muted || group.muted && member.role == ROLE_MEMBER) return error(ZIMErrorCode.MUTED_ERROR, "muted")
            group.members.keys.toList()
        } else {
            if (toConversationID !in users) return error(ZIMErrorCode.USER_DOES_NOT_EXIST)
            listOf(fromUserID, toConversationID).distinct()
        }
        if (message is ZIMMediaMessage && !upload(message)) return error(ZIMErrorCode.FAILED, "file not found")
        message.sentStatus = ZIMMessageSentStatus.SUCCESS
        store(message, recipients)
        return ok()
    }

    private fun upload(m: ZIMMediaMessage): Boolean {
        val src = File(m.fileLocalPath ?: "").takeIf { it.isFile }
            ?: File(m.fileDownloadUrl.orEmpty().removePrefix("file://")).takeIf { it.isFile } ?: return false
        if (m.fileName.isNullOrEmpty()) m.fileName = src.name
        val dst = File(storage, "cloud/${m.messageID}/${m.fileName}")
        src.copyTo(dst, true)
        m.fileSize = dst.length()
        m.fileDownloadUrl = "file://" + dst.absolutePath
        if (m is ZIMImageMessage) {
            // No thumbnail is made, so the thumbnail URL and size are the original image's, while
            // the real service makes a scaled-down thumbnail.
            val o = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(dst.path, o)
            m.originalImageWidth = maxOf(o.outWidth, 0); m.originalImageHeight = maxOf(o.outHeight, 0)
            m.thumbnailWidth = m.originalImageWidth; m.thumbnailHeight = m.originalImageHeight
            m.thumbnailDownloadUrl = m.fileDownloadUrl
        }
        return true
    }

    private fun store(message: ZIMMessage, recipients: Collection<String>) {
        val type = message.conversationType
        val list = history.getOrPut(chatKey(message.senderUserID, message.conversationID, type)) { mutableListOf() }
        message.messageSeq = list.size + 1L
        val stored = message.clone()
        list += stored
        for (u in recipients) {
            val convID = if (type == ZIMConversationType.PEER && u != message.senderUserID) message.senderUserID else message.conversationID
            val conv = conv(u, convID, type)
            conv.deleted = false
            conv.lastActive = message.timestamp
            val received = u != message.senderUserID
            if (received && message !is ZIMTipsMessage) conv.unread++
            val snapshot = conversation(u, conv)
            val view = view(stored, u)
            val total = totalUnread(u)
            ZIM.getInstance().notify(u) { zim ->
                onConversationChanged(zim, arrayListOf(ZIMConversationChangeInfo().apply { conversation = snapshot }))
                if (received || message is ZIMTipsMessage) {
                    if (type == ZIMConversationType.GROUP) onReceiveGroupMessage(zim, arrayListOf(view), convID)
                    else onReceivePeerMessage(zim, arrayListOf(view), convID)
                    onConversationTotalUnreadMessageCountUpdated(zim, total)
                }
            }
        }
    }

    private fun tips(group: Group, operatorID: String, event: ZIMTipsMessageEvent, targets: List<String>, change: ZIMTipsMessageChangeInfoType? = null) {
        val tips = ZIMTipsMessage().apply {
            this.event = event
            operatedUser = users[operatorID]
            targetUserList = targets.mapNotNull { users[it] }
            changeInfo = change?.let { ZIMTipsMessageChangeInfo().apply { type = it } }
        }
        tips.messageID = ++lastId
        tips.timestamp = maxOf(System.currentTimeMillis(), lastTime + 1).also { lastTime = it }
        tips.senderUserID = operatorID
        tips.conversationID = group.groupID
        tips.conversationType = ZIMConversationType.GROUP
        tips.sentStatus = ZIMMessageSentStatus.SUCCESS
        store(tips, group.members.keys.toList())
    }

    private fun memberStateChanged(group: Group, state: ZIMGroupMemberState, event: ZIMGroupMemberEvent, changed: List<ZIMGroupMemberInfo>, operatedID: String, notified: Collection<String>) {
        val infos = ArrayList(changed)
        val op = operatedInfo(group, operatedID)
        notified.toList().forEach { ZIM.getInstance().notify(it) { z -> onGroupMemberStateChanged(z, state, event, infos, op, group.groupID) } }
    }

    private fun memberInfoUpdated(group: Group, userIDs: List<String>, operatorID: String) {
        val infos = ArrayList(userIDs.map { memberInfo(group, it) })
        val op = operatedInfo(group, operatorID)
        group.members.keys.forEach { ZIM.getInstance().notify(it) { z -> onGroupMemberInfoUpdated(z, infos, op, group.groupID) } }
    }

    private fun ownerOf(groupID: String) = groups[groupID]?.members?.values?.firstOrNull { it.role == ROLE_OWNER }?.userID ?: ""

    private fun error(code: ZIMErrorCode, message: String = code.name.lowercase()) = ZIMError(code, message)

    internal fun ok() = ZIMError(ZIMErrorCode.SUCCESS, "")

    // ---- reads for the client (ZIM), all for one user ----

    private fun key(type: ZIMConversationType, id: String) = "${type.value()}:$id"

    private fun chatKey(userID: String, convID: String, type: ZIMConversationType) =
        if (type == ZIMConversationType.GROUP) "g:$convID" else "p:" + listOf(userID, convID).sorted().joinToString("|")

    internal fun conv(userID: String, convID: String, type: ZIMConversationType): Conv =
        convs.getOrPut(userID) { LinkedHashMap() }.getOrPut(key(type, convID)) { Conv(convID, type) }

    internal fun findConv(userID: String, convID: String?, type: ZIMConversationType): Conv? =
        convs[userID]?.get(key(type, convID.orEmpty()))?.takeUnless { it.deleted }

    internal fun conversations(userID: String): List<Conv> =
        convs[userID].orEmpty().values.filter { !it.deleted }.sortedWith(compareByDescending<Conv> { it.pinned }.thenByDescending { it.lastActive })

    internal fun totalUnread(userID: String) = conversations(userID).sumOf { it.unread }

    internal fun conversation(userID: String, c: Conv): ZIMConversation {
        val conv = if (c.type == ZIMConversationType.GROUP) ZIMGroupConversation().apply { isDisabled = c.disabled } else ZIMConversation()
        conv.conversationID = c.id
        conv.type = c.type
        conv.unreadMessageCount = c.unread
        conv.isPinned = c.pinned
        conv.lastMessage = messages(userID, c.id, c.type).lastOrNull()
        val group = groups[c.id]
        conv.conversationName = if (c.type == ZIMConversationType.GROUP) group?.name ?: c.id else users[c.id]?.userName ?: c.id
        conv.conversationAvatarUrl = (if (c.type == ZIMConversationType.GROUP) group?.avatarUrl else users[c.id]?.userAvatarUrl).orEmpty()
        return conv
    }

    /** The conversation's messages as [userID] sees them, oldest first. */
    internal fun messages(userID: String, convID: String, type: ZIMConversationType): List<ZIMMessage> =
        history[chatKey(userID, convID, type)].orEmpty().map { view(it, userID) }

    internal fun view(stored: ZIMMessage, userID: String): ZIMMessage = stored.clone().apply {
        val mine = senderUserID == userID
        direction = if (mine) ZIMMessageDirection.SEND else ZIMMessageDirection.RECEIVE
        if (conversationType == ZIMConversationType.PEER && !mine) conversationID = senderUserID
        if (this is ZIMMediaMessage && !mine) fileLocalPath = downloadFile(userID, this).takeIf { it.isFile }?.path ?: ""
        if (this is ZIMCombineMessage) messageList = ArrayList(messageList)
    }

    internal fun downloadFile(userID: String, m: ZIMMediaMessage) = File(storage, "$userID/${m.messageID}/${m.fileName}")

    internal fun find(userID: String, messageID: Long): ZIMMessage? =
        history.values.firstNotNullOfOrNull { list -> list.firstOrNull { it.messageID == messageID } }?.let { view(it, userID) }

    /** Replaces a stored message by its revoked form; only its sender may do that. */
    internal fun revoke(userID: String, messageID: Long): ZIMError {
        val list = history.values.firstOrNull { l -> l.any { it.messageID == messageID } } ?: return error(ZIMErrorCode.MESSAGE_DOES_NOT_EXIST)
        val i = list.indexOfFirst { it.messageID == messageID }
        val old = list[i]
        if (old.senderUserID != userID) return error(ZIMErrorCode.NO_PERMISSION)
        val revoked = ZIMRevokeMessage().apply {
            operatedUserID = userID; originalMessageType = old.type
            this.messageID = old.messageID; messageSeq = old.messageSeq; timestamp = old.timestamp
            senderUserID = old.senderUserID; conversationID = old.conversationID; conversationType = old.conversationType
            sentStatus = ZIMMessageSentStatus.SUCCESS
        }
        list[i] = revoked
        val notified = if (old.conversationType == ZIMConversationType.GROUP) groups[old.conversationID]?.members?.keys?.toList().orEmpty() else listOf(old.senderUserID, old.conversationID)
        notified.forEach { u -> val v = view(revoked, u) as ZIMRevokeMessage; ZIM.getInstance().notify(u) { z -> onMessageRevokeReceived(z, arrayListOf(v)) } }
        return ok()
    }

    internal fun memberInfo(group: Group, userID: String) = ZIMGroupMemberInfo().apply {
        val m = group.members[userID]
        this.userID = userID
        userName = users[userID]?.userName ?: userID
        userAvatarUrl = users[userID]?.userAvatarUrl.orEmpty()
        memberNickname = m?.nickname.orEmpty()
        memberRole = m?.role ?: ROLE_MEMBER
    }

    private fun operatedInfo(group: Group, userID: String) = ZIMGroupOperatedInfo().apply {
        val info = memberInfo(group, userID)
        this.userID = userID; userName = info.userName; memberNickname = info.memberNickname; memberRole = info.memberRole
    }
}
