// Stand-in for the ZEGOCLOUD ZIMKit UI kit (com.zegocloud.zimkit), only what the app calls: the chat
// fragment shows a conversation's messages and sends typed text through ZIM. Its views are built in
// code (the root is a ConstraintLayout holding the list above the input row, R.id.input_view_layout).
package com.zegocloud.zimkit.components.message.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
import androidx.fragment.app.Fragment
import com.zegocloud.zimkit.R
import com.zegocloud.zimkit.components.message.widget.input.ZIMKitMessageInputView
import im.zego.zim.ZIM
import im.zego.zim.callback.ZIMMessageSentCallback
import im.zego.zim.entity.*
import im.zego.zim.enums.ZIMConversationType
import im.zego.zim.enums.ZIMErrorCode
import im.zego.zim.enums.ZIMTipsMessageEvent

class ZIMKitMessageFragment : Fragment() {

    interface OnTitleClickListener {
        fun titleMultiSelect()
        fun titleNormal()
        fun setSetTitle(title: String)
    }

    private var titleListener: OnTitleClickListener? = null
    private var conversationID = ""
    private var conversationType = ZIMConversationType.PEER
    private var adapter: ArrayAdapter<String>? = null

    fun setOnOnTitleClickListener(listener: OnTitleClickListener) {
        titleListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = ConstraintLayout(context)
        val input = ZIMKitMessageInputView(context).apply { id = R.id.input_view_layout }
        val list = ListView(context).apply { id = View.generateViewId() }
        adapter = ArrayAdapter<String>(context, android.R.layout.simple_list_item_1).also { list.adapter = it }
        root.addView(list, LayoutParams(LayoutParams.MATCH_PARENT, 0).apply {
            topToTop = LayoutParams.PARENT_ID
            bottomToTop = input.id
        })
        // Held to both parent edges and biased down, the input stays at the bottom when the app
        // hangs a view of its own between it and the list (its top then points at that view).
        root.addView(input, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            topToTop = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
            verticalBias = 1f
        })
        input.sendButton.setOnClickListener { send(input) }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = arguments ?: return
        getInformation(args.getString("key_type").orEmpty(), args.getString("key_id").orEmpty())
    }

    /** Shows the conversation [id] ("group_message" or "single_message" [type]), read and titled. */
    fun getInformation(type: String, id: String) {
        conversationID = id
        conversationType = if (type == "group_message") ZIMConversationType.GROUP else ZIMConversationType.PEER
        val zim = ZIM.getInstance()
        zim.clearConversationUnreadMessageCount(id, conversationType) { _, _, _ -> }
        if (conversationType == ZIMConversationType.GROUP) {
            zim.queryGroupInfo(id) { info, error -> if (error.code == ZIMErrorCode.SUCCESS) titleListener?.setSetTitle(info.baseInfo.groupName) }
        } else {
            zim.queryUsersInfo(listOf(id), ZIMUsersInfoQueryConfig()) { users, _, _ -> users.firstOrNull()?.let { titleListener?.setSetTitle(it.baseInfo.userName) } }
        }
        loadMessages()
    }

    /**
     * Messages are fetched only when a conversation opens and after each of the user's own sends,
     * as a single page of at most the 100 newest, whereas the ZIMKit fragment also shows incoming
     * messages as they arrive and loads older ones on scroll.
     */
    private fun loadMessages() {
        val config = ZIMMessageQueryConfig().apply { count = 100 }
        ZIM.getInstance().queryHistoryMessage(conversationID, conversationType, config) { _, _, messages, _ ->
            ZIM.getInstance().queryUsersInfo(messages.map { it.senderUserID }.distinct(), ZIMUsersInfoQueryConfig()) { users, _, _ ->
                val names = users.associate { it.baseInfo.userID to it.baseInfo.userName }
                adapter?.run {
                    clear()
                    addAll(messages.map { if (it is ZIMTipsMessage) describe(it) else "${names[it.senderUserID] ?: it.senderUserID}: ${describe(it)}" })
                }
            }
        }
    }

    private fun describe(message: ZIMMessage): String = when (message) {
        is ZIMTextMessage -> message.message
        is ZIMImageMessage -> "[图片]"
        is ZIMVideoMessage -> "[视频]"
        is ZIMAudioMessage -> "[语音]"
        is ZIMFileMessage -> "[文件] ${message.fileName}"
        is ZIMCombineMessage -> "[聊天记录] ${message.title}"
        is ZIMRevokeMessage -> "[消息已撤回]"
        is ZIMTipsMessage -> message.operatedUser?.userName.orEmpty() + when (message.event) {
            ZIMTipsMessageEvent.GROUP_CREATED -> " 创建了群聊"
            ZIMTipsMessageEvent.GROUP_DISMISSED -> " 解散了群聊"
            ZIMTipsMessageEvent.GROUP_JOINED -> " 加入了群聊"
            ZIMTipsMessageEvent.GROUP_INVITED -> " 邀请 ${message.targetUserList.joinToString("、") { it.userName }} 加入了群聊"
            ZIMTipsMessageEvent.GROUP_LEFT -> " 退出了群聊"
            ZIMTipsMessageEvent.GROUP_KICKED_OUT -> " 将 ${message.targetUserList.joinToString("、") { it.userName }} 移出了群聊"
            ZIMTipsMessageEvent.GROUP_INFO_CHANGED -> " 修改了群资料"
            ZIMTipsMessageEvent.GROUP_MEMBER_INFO_CHANGED -> " 修改了成员资料"
        }
        else -> "[消息]"
    }

    /**
     * Only typed text can be sent from this stub, whereas the ZIMKit input also sends images,
     * voice and files.
     */
    private fun send(input: ZIMKitMessageInputView) {
        val text = input.editText.text.toString()
        if (text.isBlank()) return
        ZIM.getInstance().sendMessage(ZIMTextMessage(text), conversationID, conversationType, ZIMMessageSendConfig(), object : ZIMMessageSentCallback {
            override fun onMessageAttached(message: ZIMMessage) {}

            override fun onMessageSent(message: ZIMMessage, errorInfo: ZIMError) {
                if (errorInfo.code == ZIMErrorCode.SUCCESS) input.editText.text.clear()
                else Toast.makeText(input.context, errorInfo.message, Toast.LENGTH_SHORT).show()
                loadMessages()
            }
        })
    }
}
