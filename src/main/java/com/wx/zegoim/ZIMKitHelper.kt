/*
 * Wraps the ZIM singleton for the app. One dispatcher is set on ZIM and fans each listed event out
 * to every screen handler in handlers, so screens register and unregister without replacing each
 * other. Sending always works on a clone of the given message and reports through plain Kotlin
 * callbacks. mergeMessage only builds a combined message locally, and forwardMessage sends it.
 * Voice playback shares one MediaPlayer and one pair of start and end callbacks across the app.
 */
package com.wx.zegoim

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import im.zego.zim.ZIM
import im.zego.zim.callback.ZIMEventHandler
import im.zego.zim.callback.ZIMMessageSentCallback
import im.zego.zim.entity.*
import im.zego.zim.enums.*
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's wrapper around ZIM: signing in and out, one event handler shared by several screens,
 * sending (plain, reply, merged and forwarded messages) and voice-message playback.
 */
object ZIMKitHelper {

    /**
     * Copy-on-write, so dispatch iterates a snapshot: a handler may unregister itself inside a
     * callback, and events reach handlers in registration order.
     */
    private val handlers = CopyOnWriteArrayList<ZIMEventHandler>()

    /** ZIM takes one handler; this one hands every event to each registered screen. */
    private val dispatcher = object : ZIMEventHandler() {
        // Only the events overridden here are forwarded; other ZIM events go no further than this
        // dispatcher.
        override fun onConversationChanged(zim: ZIM?, list: ArrayList<ZIMConversationChangeInfo>?) =
            handlers.forEach { it.onConversationChanged(zim, list) }

        override fun onConversationsAllDeleted(zim: ZIM?, info: ZIMConversationsAllDeletedInfo?) =
            handlers.forEach { it.onConversationsAllDeleted(zim, info) }

        override fun onConversationMessageReceiptChanged(zim: ZIM?, infos: ArrayList<ZIMMessageReceiptInfo>?) =
            handlers.forEach { it.onConversationMessageReceiptChanged(zim, infos) }

        override fun onConversationSyncStateChanged(zim: ZIM?, state: ZIMConversationSyncState?) =
            handlers.forEach { it.onConversationSyncStateChanged(zim, state) }

        override fun onConversationTotalUnreadMessageCountUpdated(zim: ZIM?, count: Int) =
            handlers.forEach { it.onConversationTotalUnreadMessageCountUpdated(zim, count) }

        override fun onReceivePeerMessage(zim: ZIM?, list: ArrayList<ZIMMessage>?, fromUserID: String?) =
            handlers.forEach { it.onReceivePeerMessage(zim, list, fromUserID) }

        override fun onReceiveGroupMessage(zim: ZIM?, list: ArrayList<ZIMMessage>?, fromGroupID: String?) =
            handlers.forEach { it.onReceiveGroupMessage(zim, list, fromGroupID) }

        override fun onMessageRevokeReceived(zim: ZIM?, list: ArrayList<ZIMRevokeMessage>?) =
            handlers.forEach { it.onMessageRevokeReceived(zim, list) }

        override fun onGroupMemberStateChanged(zim: ZIM?, state: ZIMGroupMemberState?, event: ZIMGroupMemberEvent?, userList: ArrayList<ZIMGroupMemberInfo>?, operatedInfo: ZIMGroupOperatedInfo?, groupID: String?) =
            handlers.forEach { it.onGroupMemberStateChanged(zim, state, event, userList, operatedInfo, groupID) }

        override fun onGroupMemberInfoUpdated(zim: ZIM?, userList: ArrayList<ZIMGroupMemberInfo>?, operatedInfo: ZIMGroupOperatedInfo?, groupID: String?) =
            handlers.forEach { it.onGroupMemberInfoUpdated(zim, userList, operatedInfo, groupID) }

        override fun onGroupNameUpdated(zim: ZIM?, groupName: String?, operatedInfo: ZIMGroupOperatedInfo?, groupID: String?) =
            handlers.forEach { it.onGroupNameUpdated(zim, groupName, operatedInfo, groupID) }

        override fun onGroupNoticeUpdated(zim: ZIM?, groupNotice: String?, operatedInfo: ZIMGroupOperatedInfo?, groupID: String?) =
            handlers.forEach { it.onGroupNoticeUpdated(zim, groupNotice, operatedInfo, groupID) }

        override fun onGroupAvatarUrlUpdated(zim: ZIM?, groupAvatarUrl: String?, operatedInfo: ZIMGroupOperatedInfo?, groupID: String?) =
            handlers.forEach { it.onGroupAvatarUrlUpdated(zim, groupAvatarUrl, operatedInfo, groupID) }

        override fun onGroupAliasUpdated(zim: ZIM?, groupAlias: String?, operatedUserID: String?, groupID: String?) =
            handlers.forEach { it.onGroupAliasUpdated(zim, groupAlias, operatedUserID, groupID) }
    }

    fun connectUser(userID: String, userName: String, userAvatarUrl: String, token: String, callback: (ZIMError) -> Unit) {
        // Set before login, so events that arrive during and right after login already reach
        // registered screens.
        ZIM.getInstance().setEventHandler(dispatcher)
        val user = ZIMUserInfo().apply {
            this.userID = userID
            this.userName = userName
            this.userAvatarUrl = userAvatarUrl
        }
        // The callback gets the ZIMError on success as well; the caller checks its code.
        ZIM.getInstance().login(user, token) { callback(it) }
    }

    fun disconnectUser() {
        // Registered handlers stay in the list, so screens still get events after the next
        // connectUser.
        ZIM.getInstance().logout()
    }

    fun registerEventHandler(handler: ZIMEventHandler) {
        // Registering the same handler twice is ignored, so each event reaches it once.
        if (handler !in handlers) handlers += handler
        // Setting the dispatcher here too lets a screen register before connectUser has run.
        ZIM.getInstance().setEventHandler(dispatcher)
    }

    fun unregisterEventHandler(handler: ZIMEventHandler) {
        // Removing a handler that is not registered does nothing.
        handlers -= handler
    }

    /**
     * Sends a copy of [message] (so an already-sent message goes out as a new one). [callback] runs
     * on success and on failure; callers tell them apart by the error code.
     */
    fun sendMessage(
        message: ZIMMessage,
        conversationID: String,
        conversationType: ZIMConversationType,
        conversationName: String,
        callback: (ZIMMessage, ZIMError) -> Unit
    ) {
        ZIM.getInstance().sendMessage(message.clone(), conversationID, conversationType, ZIMMessageSendConfig(), object : ZIMMessageSentCallback {
            // Left empty, so callers hear only the final result and not the local attach step.
            override fun onMessageAttached(message: ZIMMessage) {}

            override fun onMessageSent(message: ZIMMessage, errorInfo: ZIMError) = callback(message, errorInfo)
        })
    }

    /**
     * Splits the combined callback on ZIMErrorCode.SUCCESS; onSuccess may be left out when only
     * failures matter.
     */
    fun sendMessage(
        message: ZIMMessage,
        conversationID: String,
        conversationType: ZIMConversationType,
        conversationName: String,
        onSuccess: (ZIMMessage) -> Unit = {},
        onError: (ZIMMessage, ZIMError) -> Unit
    ) = sendMessage(message, conversationID, conversationType, conversationName) { sent, error ->
        if (error.code == ZIMErrorCode.SUCCESS) onSuccess(sent) else onError(sent, error)
    }

    /** Sends [message] into the conversation of [repliedMessage] as a reply to it. */
    fun replyMessage(
        message: ZIMMessage,
        repliedMessage: ZIMMessage,
        conversationName: String,
        onSuccess: (ZIMMessage) -> Unit,
        onError: (ZIMMessage, ZIMError) -> Unit
    ) = ZIM.getInstance().replyMessage(message.clone(), repliedMessage, ZIMMessageSendConfig(), object : ZIMMessageSentCallback {
        override fun onMessageAttached(message: ZIMMessage) {}

        // The same split as the second sendMessage, applied to the reply's result.
        override fun onMessageSent(message: ZIMMessage, errorInfo: ZIMError) =
            if (errorInfo.code == ZIMErrorCode.SUCCESS) onSuccess(message) else onError(message, errorInfo)
    })

    /**
     * Builds the combined message for a conversation from [combineMessage]'s title, summary and
     * messages; it fails when there is nothing to combine. [forwardMessage] then sends it.
     */
    fun mergeMessage(
        combineMessage: ZIMCombineMessage,
        conversationID: String,
        conversationType: ZIMConversationType,
        callback: (ZIMMessage, ZIMError) -> Unit
    ) {
        // The list is copied, so later changes to the source's list do not change the merged
        // message; a null list becomes empty.
        val merged = ZIMCombineMessage(combineMessage.title, combineMessage.summary, ArrayList(combineMessage.messageList.orEmpty()))
        merged.conversationID = conversationID
        merged.conversationType = conversationType
        merged.timestamp = System.currentTimeMillis()
        // An empty list yields PARAM_INVALID; the merged message still goes to the callback either
        // way.
        val error = if (merged.messageList.isEmpty()) ZIMError(ZIMErrorCode.PARAM_INVALID, "没有可合并的消息") else ZIMError()
        // Posted to the main looper, so the callback always runs on the main thread and only after
        // mergeMessage has returned, even when it is called from the main thread.
        Handler(Looper.getMainLooper()).post { callback(merged, error) }
    }

    /** Sends a copy of [message] to [toConversationID]; [callback] gets that id and the result. */
    fun forwardMessage(
        message: ZIMMessage,
        toConversationID: String,
        conversationType: ZIMConversationType,
        config: ZIMMessageSendConfig,
        callback: (String, ZIMError) -> Unit
    ) {
        // The caller's config is passed through unchanged, unlike sendMessage, which uses a
        // default one.
        ZIM.getInstance().sendMessage(message.clone(), toConversationID, conversationType, config, object : ZIMMessageSentCallback {
            override fun onMessageAttached(message: ZIMMessage) {}

            // Reports the target id rather than the sent message, so a caller forwarding to
            // several conversations can match each result to its target.
            override fun onMessageSent(message: ZIMMessage, errorInfo: ZIMError) = callback(toConversationID, errorInfo)
        })
    }

    // ---- voice playback ----

    private var player: MediaPlayer? = null
    /**
     * One pair for the whole app: each setZIMAudioEventHandler call replaces the previous pair.
     */
    private var onPlayStart: () -> Unit = {}
    private var onPlayEnd: () -> Unit = {}

    fun initZIMAudio(context: Context) {
        // Creates the player once; startPlay also creates it when missing, so calling this first
        // is optional.
        if (player == null) player = MediaPlayer()
    }

    /** [onPlayStart] runs when playback begins, [onPlayEnd] when it finishes or fails. */
    fun setZIMAudioEventHandler(onPlayStart: () -> Unit, onPlayEnd: () -> Unit) {
        this.onPlayStart = onPlayStart
        this.onPlayEnd = onPlayEnd
    }

    fun startPlay(filePath: String) {
        // The one shared player, so starting a new clip ends the one playing.
        val player = player ?: MediaPlayer().also { player = it }
        try {
            // reset returns the player to its idle state from any state, which setDataSource needs
            // before a new file can be set.
            player.reset()
            // Listeners are set again on every call. Playback starts in the prepared listener,
            // since prepareAsync returns before the file is ready.
            player.setOnPreparedListener { it.start(); onPlayStart() }
            player.setOnCompletionListener { onPlayEnd() }
            // Returning true marks the error handled, so the completion listener is not also
            // called and onPlayEnd runs once.
            player.setOnErrorListener { _, _, _ -> onPlayEnd(); true }
            player.setDataSource(filePath)
            player.prepareAsync()
        } catch (e: Exception) {
            // A bad path or other failure while setting up the source ends here and still reports
            // the end.
            onPlayEnd()
        }
    }

    fun stopPlay() {
        // Stops only an active clip; this call itself does not run onPlayEnd.
        player?.takeIf { it.isPlaying }?.stop()
    }

    /**
     * False when no player has been created yet.
     */
    fun isPlaying(): Boolean = player?.isPlaying == true
}
