// Stand-in for the ZEGO ZIM SDK's client (im.zego.zim.ZIM), with only the members the app calls,
// written from its calls. It works on the in-process service ZIMServer for the logged-in user; every
// callback and event arrives on the main thread.
package im.zego.zim

import android.os.Handler
import android.os.Looper
import im.zego.zim.callback.*
import im.zego.zim.entity.*
import im.zego.zim.enums.ZIMConversationType
import im.zego.zim.enums.ZIMErrorCode
import im.zego.zim.enums.ZIMGroupMuteMode
import im.zego.zim.enums.ZIMMediaFileType
import im.zego.zim.enums.ZIMMessageSentStatus

class ZIM private constructor() {
    private var eventHandler: ZIMEventHandler? = null
    @Volatile
    private var userID: String? = null

    fun setEventHandler(handler: ZIMEventHandler?) {
        eventHandler = handler
    }

    /** Logs in as [userInfo], registering the user (or their new name and avatar) with the service. */
    fun login(userInfo: ZIMUserInfo, token: String?, callback: ZIMErrorCallback) {
        // The token is never read, so any token or none logs in here, whereas the real SDK uses it
        // to authenticate the user.
        val error = if (userInfo.userID.isNullOrEmpty()) ZIMError(ZIMErrorCode.PARAM_INVALID, "empty userID") else {
            ZIMServer.addUser(userInfo.userID, userInfo.userName.orEmpty(), userInfo.userAvatarUrl.orEmpty())
            userID = userInfo.userID
            ZIMServer.ok()
        }
        post { callback.onResult(error) }
        if (error.code == ZIMErrorCode.SUCCESS) synchronized(ZIMServer) { ZIMServer.totalUnread(userInfo.userID) }.let { total ->
            notify(userInfo.userID) { onConversationTotalUnreadMessageCountUpdated(it, total) }
        }
    }

    /**
     * Only forgets the user and raises no event, whereas the real SDK reports a logout through
     * onConnectionStateChanged.
     */
    fun logout() {
        userID = null
    }

    /** Runs [event] on the handler when [userID] is the one logged in. */
    internal fun notify(userID: String, event: ZIMEventHandler.(ZIM) -> Unit) {
        if (userID == this.userID) post { if (userID == this.userID) eventHandler?.event(this) }
    }

    private fun post(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    /** Runs [block] for the logged-in user under the service's lock, or hands [fail] a not-logged-in error. */
    private inline fun <T> session(crossinline fail: (ZIMError) -> Unit, block: (String) -> T): T? {
        val me = userID ?: run { val e = ZIMError(ZIMErrorCode.NOT_LOGGED_IN, "not logged in"); post { fail(e) }; return null }
        return synchronized(ZIMServer) { block(me) }
    }

    private fun err(code: ZIMErrorCode) = ZIMError(code, code.name.lowercase())

    // ---- users ----

    fun queryUsersInfo(userIDs: List<String>, config: ZIMUsersInfoQueryConfig?, callback: ZIMUsersInfoQueriedCallback) {
        // The query config is ignored and every lookup reads the in-process service, whereas in
        // the real SDK its isQueryFromServer flag chooses between the server and the local cache.
        session({ callback.onUsersInfoQueried(ArrayList(), ArrayList(), it) }) {
            val found = ArrayList<ZIMUserFullInfo>()
            val missing = ArrayList<ZIMErrorUserInfo>()
            userIDs.forEach { id ->
                val user = ZIMServer.user(id)
                if (user != null) found += ZIMUserFullInfo().apply { baseInfo = ZIMUserInfo().apply { userID = id; userName = user.userName; userAvatarUrl = user.userAvatarUrl } }
                else missing += ZIMErrorUserInfo().apply { userID = id }
            }
            post { callback.onUsersInfoQueried(found, missing, ZIMServer.ok()) }
        }
    }

    // ---- conversations ----

    fun queryConversationList(config: ZIMConversationQueryConfig, callback: ZIMConversationListQueriedCallback) {
        session({ callback.onConversationListQueried(ArrayList(), it) }) { me ->
            val all = ZIMServer.conversations(me)
            val next = config.nextConversation
            val from = if (next == null) 0 else all.indexOfFirst { it.id == next.conversationID && it.type == next.type } + 1
            val page = ArrayList(all.drop(from).take(config.count).map { ZIMServer.conversation(me, it) })
            post { callback.onConversationListQueried(page, ZIMServer.ok()) }
        }
    }

    fun queryConversation(conversationID: String?, conversationType: ZIMConversationType, callback: ZIMConversationQueriedCallback) {
        session({ callback.onConversationQueried(ZIMConversation(), it) }) { me ->
            val conv = ZIMServer.findConv(me, conversationID, conversationType)
            val result = conv?.let { ZIMServer.conversation(me, it) }
            post { callback.onConversationQueried(result ?: ZIMConversation(), if (result == null) err(ZIMErrorCode.PARAM_INVALID) else ZIMServer.ok()) }
        }
    }

    fun updateConversationPinnedState(isPinned: Boolean, conversationID: String, conversationType: ZIMConversationType, callback: ZIMConversationOperatedCallback) =
        conversationOp(conversationID, conversationType, callback) { it.pinned = isPinned }

    /**
     * The delete config is ignored here, while the real config's isAlsoDeleteServerConversation
     * flag chooses whether the server's copy of the conversation goes too.
     */
    fun deleteConversation(conversationID: String, conversationType: ZIMConversationType, config: ZIMConversationDeleteConfig?, callback: ZIMConversationOperatedCallback) =
        conversationOp(conversationID, conversationType, callback) { it.deleted = true; it.unread = 0; it.pinned = false }

    fun clearConversationUnreadMessageCount(conversationID: String, conversationType: ZIMConversationType, callback: ZIMConversationOperatedCallback) =
        conversationOp(conversationID, conversationType, callback) { it.unread = 0 }

    private fun conversationOp(id: String, type: ZIMConversationType, callback: ZIMConversationOperatedCallback, change: (ZIMServer.Conv) -> Unit) {
        session({ callback.onConversationOperated(id, type, it) }) { me ->
            val conv = ZIMServer.findConv(me, id, type)
            if (conv == null) {
                post { callback.onConversationOperated(id, type, err(ZIMErrorCode.PARAM_INVALID)) }
                return
            }
            val before = ZIMServer.totalUnread(me)
            change(conv)
            val changed = arrayListOf(ZIMConversationChangeInfo().apply { conversation = ZIMServer.conversation(me, conv) })
            notify(me) { onConversationChanged(it, changed) }
            val total = ZIMServer.totalUnread(me)
            if (total != before) notify(me) { onConversationTotalUnreadMessageCountUpdated(it, total) }
            post { callback.onConversationOperated(id, type, ZIMServer.ok()) }
        }
    }

    // ---- messages ----

    /**
     * Sends [message]: it is stamped in place (id, seq, timestamp, sender, status), announced by
     * onMessageAttached and then reported by onMessageSent with its final status.
     */
    fun sendMessage(message: ZIMMessage, toConversationID: String, conversationType: ZIMConversationType, config: ZIMMessageSendConfig?, callback: ZIMMessageSentCallback?) =
        send(message, toConversationID, conversationType, null, callback)

    /** Sends [message] into [toOriginalMessage]'s conversation as a reply to it (its repliedInfo set), as sendMessage does. */
    fun replyMessage(message: ZIMMessage, toOriginalMessage: ZIMMessage, config: ZIMMessageSendConfig?, callback: ZIMMessageSentCallback?) =
        send(message, toOriginalMessage.conversationID, toOriginalMessage.conversationType, toOriginalMessage, callback)

    private fun send(message: ZIMMessage, toConversationID: String, conversationType: ZIMConversationType, repliedTo: ZIMMessage?, callback: ZIMMessageSentCallback?) {
        session({ message.sentStatus = ZIMMessageSentStatus.FAILED; callback?.onMessageSent(message, it) }) { me ->
            val error = ZIMServer.sendMessage(me, message, toConversationID, conversationType, repliedTo)
            // The send config is ignored, and onMessageAttached is posted only after the message
            // is stored, in the same main-thread task as onMessageSent, whereas the real SDK
            // attaches the message before the send completes.
            val attached = message.clone().apply { sentStatus = ZIMMessageSentStatus.SENDING }
            post {
                callback?.onMessageAttached(attached)
                callback?.onMessageSent(message, error)
            }
        }
    }

    /** A page of [config].count messages older than [config].nextMessage (or the newest), oldest first. */
    fun queryHistoryMessage(conversationID: String, conversationType: ZIMConversationType, config: ZIMMessageQueryConfig, callback: ZIMMessageQueriedCallback) {
        session({ callback.onMessageQueried(conversationID, conversationType, ArrayList(), it) }) { me ->
            val all = ZIMServer.messages(me, conversationID, conversationType)
            // The config's reverse flag, which sets the paging direction in the real SDK, is
            // ignored here, so pages always run toward older messages.
            val end = config.nextMessage?.let { next -> all.indexOfFirst { it.messageID == next.messageID }.takeIf { it >= 0 } } ?: all.size
            val page = ArrayList(all.subList(maxOf(0, end - config.count), end))
            post { callback.onMessageQueried(conversationID, conversationType, page, ZIMServer.ok()) }
        }
    }

    fun queryMessages(messageSeqs: List<Long>, conversationID: String, conversationType: ZIMConversationType, callback: ZIMMessageQueriedCallback) {
        session({ callback.onMessageQueried(conversationID, conversationType, ArrayList(), it) }) { me ->
            val found = ArrayList(ZIMServer.messages(me, conversationID, conversationType).filter { it.messageSeq in messageSeqs })
            val error = if (found.isEmpty() && messageSeqs.isNotEmpty()) err(ZIMErrorCode.MESSAGE_DOES_NOT_EXIST) else ZIMServer.ok()
            post { callback.onMessageQueried(conversationID, conversationType, found, error) }
        }
    }

    fun queryCombineMessageDetail(message: ZIMCombineMessage?, callback: ZIMCombineMessageDetailQueriedCallback) {
        session({ callback.onCombineMessageDetailQueried(message, it) }) { me ->
            val stored = message?.let { ZIMServer.find(me, it.messageID) } as? ZIMCombineMessage
            post { callback.onCombineMessageDetailQueried(stored ?: message, if (stored == null) err(ZIMErrorCode.MESSAGE_DOES_NOT_EXIST) else ZIMServer.ok()) }
        }
    }

    fun revokeMessage(message: ZIMMessage, callback: ZIMMessageRevokedCallback) {
        session({ callback.onMessageRevoked(message, it) }) { me ->
            val error = ZIMServer.revoke(me, message.messageID)
            val result = ZIMServer.find(me, message.messageID) ?: message
            post { callback.onMessageRevoked(result, error) }
        }
    }

    /** Copies the message's stored file into the user's download folder and sets fileLocalPath to it. */
    fun downloadMediaFile(message: ZIMMessage, fileType: ZIMMediaFileType, callback: ZIMMediaDownloadedCallback) {
        session({ callback.onMediaDownloaded(message, it) }) { me ->
            val media = message as? ZIMMediaMessage
            val source = java.io.File(media?.fileDownloadUrl.orEmpty().removePrefix("file://"))
            if (media == null || !source.isFile) {
                post { callback.onMediaDownloaded(message, err(ZIMErrorCode.MESSAGE_DOES_NOT_EXIST)) }
                return
            }
            // fileType is ignored and the whole stored file is copied, with a single progress
            // callback at full size, whereas the real SDK fetches the requested kind of file over
            // the network.
            val target = ZIMServer.downloadFile(me, media)
            source.copyTo(target, true)
            media.fileLocalPath = target.path
            if (media is ZIMImageMessage) media.thumbnailLocalPath = target.path
            val size = target.length()
            post {
                callback.onMediaDownloadingProgress(message, size, size)
                callback.onMediaDownloaded(message, ZIMServer.ok())
            }
        }
    }

    /** Removes the user's downloaded files. */
    fun clearLocalFileCache(config: ZIMFileCacheClearConfig?, callback: ZIMErrorCallback) {
        session({ callback.onResult(it) }) { me ->
            java.io.File(ZIMServer.storage, me).deleteRecursively()
            post { callback.onResult(ZIMServer.ok()) }
        }
    }

    // ---- groups ----

    private inline fun groupCall(groupID: String?, crossinline fail: (ZIMError) -> Unit, block: (String, ZIMServer.Group) -> Unit) {
        session(fail) { me ->
            val group = ZIMServer.group(groupID)
            when {
                group == null -> err(ZIMErrorCode.GROUP_DOES_NOT_EXIST).let { post { fail(it) } }
                me !in group.members -> err(ZIMErrorCode.NOT_GROUP_MEMBER).let { post { fail(it) } }
                else -> block(me, group)
            }
        }
    }

    fun queryGroupInfo(groupID: String?, callback: ZIMGroupInfoQueriedCallback) {
        groupCall(groupID, { callback.onGroupInfoQueried(ZIMGroupFullInfo(), it) }) { _, group ->
            val info = ZIMGroupFullInfo().apply {
                baseInfo = ZIMGroupInfo().apply { this.groupID = group.groupID; groupName = group.name; groupAvatarUrl = group.avatarUrl }
                groupNotice = group.notice
                mutedInfo.mode = if (group.muted) ZIMGroupMuteMode.NORMAL else ZIMGroupMuteMode.NONE
            }
            post { callback.onGroupInfoQueried(info, ZIMServer.ok()) }
        }
    }

    fun queryGroupMemberInfo(userID: String?, groupID: String?, callback: ZIMGroupMemberInfoQueriedCallback) {
        groupCall(groupID, { callback.onGroupMemberInfoQueried(groupID, ZIMGroupMemberInfo(), it) }) { _, group ->
            val info = ZIMServer.memberInfo(group, userID.orEmpty())
            val error = if (userID in group.members) ZIMServer.ok() else err(ZIMErrorCode.NOT_GROUP_MEMBER)
            post { callback.onGroupMemberInfoQueried(groupID, info, error) }
        }
    }

    fun queryGroupMemberCount(groupID: String?, callback: ZIMGroupMemberCountQueriedCallback) {
        groupCall(groupID, { callback.onGroupMemberCountQueried(groupID, 0, it) }) { _, group ->
            val count = group.members.size
            post { callback.onGroupMemberCountQueried(groupID, count, ZIMServer.ok()) }
        }
    }

    /** Members in joining order, [config].count at a time from offset nextFlag; nextFlag 0 means no more. */
    fun queryGroupMemberList(groupID: String?, config: ZIMGroupMemberQueryConfig, callback: ZIMGroupMembersQueriedCallback) =
        memberPage(groupID, config.nextFlag, config.count, callback) { true }

    fun searchLocalGroupMembers(groupID: String?, config: ZIMGroupMemberSearchConfig, callback: ZIMGroupMembersQueriedCallback) =
        memberPage(groupID, config.nextFlag, config.count, callback) { m ->
            config.keywords.orEmpty().all { k -> m.userName.contains(k) || config.isAlsoMatchGroupMemberNickname && m.memberNickname.contains(k) }
        }

    private fun memberPage(groupID: String?, from: Int, count: Int, callback: ZIMGroupMembersQueriedCallback, filter: (ZIMGroupMemberInfo) -> Boolean) {
        groupCall(groupID, { callback.onGroupMembersQueried(groupID, ArrayList(), 0, it) }) { _, group ->
            val all = group.members.keys.map { ZIMServer.memberInfo(group, it) }.filter(filter)
            val page = ArrayList(all.drop(from).take(count))
            val next = if (from + count < all.size) from + count else 0
            post { callback.onGroupMembersQueried(groupID, page, next, ZIMServer.ok()) }
        }
    }

    fun updateGroupNotice(groupNotice: String, groupID: String?, callback: ZIMGroupUpdatedCallback) {
        groupCall(groupID, { callback.onGroupUpdated(groupID, groupNotice, it) }) { me, group ->
            val error = ZIMServer.updateGroup(group.groupID, me, notice = groupNotice)
            post { callback.onGroupUpdated(groupID, groupNotice, error) }
        }
    }

    fun updateGroupAvatarUrl(groupAvatarUrl: String, groupID: String?, callback: ZIMGroupUpdatedCallback) {
        groupCall(groupID, { callback.onGroupUpdated(groupID, groupAvatarUrl, it) }) { me, group ->
            val error = ZIMServer.updateGroup(group.groupID, me, avatarUrl = groupAvatarUrl)
            post { callback.onGroupUpdated(groupID, groupAvatarUrl, error) }
        }
    }

    fun updateGroupName(groupName: String, groupID: String?, callback: ZIMGroupUpdatedCallback) {
        groupCall(groupID, { callback.onGroupUpdated(groupID, groupName, it) }) { me, group ->
            val error = ZIMServer.updateGroup(group.groupID, me, name = groupName)
            post { callback.onGroupUpdated(groupID, groupName, error) }
        }
    }

    /** Sets [forUserID]'s nickname in the group: one's own, or anyone's as owner or admin. */
    fun setGroupMemberNickname(nickname: String, forUserID: String, groupID: String?, callback: ZIMGroupUpdatedCallback) {
        groupCall(groupID, { callback.onGroupUpdated(groupID, nickname, it) }) { me, group ->
            val error = if (me != forUserID && group.members[me]!!.role == ZIMServer.ROLE_MEMBER) err(ZIMErrorCode.NO_PERMISSION)
                else ZIMServer.setMemberNickname(group.groupID, forUserID, nickname)
            post { callback.onGroupUpdated(groupID, nickname, error) }
        }
    }

    /** Mutes or unmutes the plain members of the group (NORMAL mode); owner and admins only. */
    fun muteGroup(isMute: Boolean, groupID: String?, config: ZIMGroupMuteConfig?, callback: ZIMGroupMutedCallback) {
        // The mute config is ignored, so plain members are always muted in NORMAL mode with no end
        // time, while the real ZIMGroupMuteConfig sets the mute mode and duration.
        groupCall(groupID, { callback.onGroupMuted(groupID, isMute, ZIMGroupMuteInfo(), it) }) { me, group ->
            val error = if (group.members[me]!!.role == ZIMServer.ROLE_MEMBER) err(ZIMErrorCode.NO_PERMISSION) else ZIMServer.setMuted(group.groupID, isMute, null, me)
            val info = ZIMGroupMuteInfo().apply { mode = if (group.muted) ZIMGroupMuteMode.NORMAL else ZIMGroupMuteMode.NONE }
            post { callback.onGroupMuted(groupID, isMute, info, error) }
        }
    }

    companion object {
        private val instance = ZIM()

        /**
         * In the real SDK getInstance gives null until ZIM.create has set up the client, but in
         * this stub the single instance exists from the start.
         */
        @JvmStatic
        fun getInstance(): ZIM = instance
    }
}
