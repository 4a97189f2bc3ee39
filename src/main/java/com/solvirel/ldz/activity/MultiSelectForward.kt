/*
 * Forwards a list of chat messages to every conversation selected in
 * ChatForwardConversationListActivity. The activity's forwardType picks one of three modes: send
 * each message on its own, send one combined message built with buildForwardContent, or send only
 * the first message. Each send goes through sendMessageSuspended and runs in order, one
 * conversation after another. The loading popup is dismissed and the activity finished only once
 * every send has returned.
 */
package com.solvirel.ldz.activity

import com.lxj.xpopup.core.BasePopupView
import im.zego.zim.entity.ZIMCombineMessage
import im.zego.zim.entity.ZIMConversation
import im.zego.zim.entity.ZIMGroupConversation
import im.zego.zim.entity.ZIMMessage
import im.zego.zim.entity.ZIMTextMessage
import im.zego.zim.enums.ZIMConversationType
import im.zego.zim.enums.ZIMMessageType
import kotlinx.coroutines.delay

suspend fun ChatForwardConversationListActivity.sendMultiSelectForward(
    loadingPopup: BasePopupView,
    list: List<ZIMMessage>,
    title: String
) {
    // Copies the map values into a list first, so the loop works on that copy of the selected
    // conversations.
    selectedConversations.values.toList().forEach { conversation ->
        val (conversationType, conversationId, conversationName) = when (conversation) {
            is ZIMGroupConversation -> Triple(conversation.type, conversation.conversationID, conversation.conversationName)
            is ZIMConversation -> Triple(conversation.type, conversation.conversationID, conversation.conversationName)
            else -> Triple(ZIMConversationType.PEER, "", "")
        }

        when (forwardType) {
            // Forward one by one, spacing the sends out by index
            1 -> list.forEachIndexed { index, message ->
                delay(200L * index)
                // Audio messages are sent as a fixed text placeholder instead of the audio itself.
                val msg = if (message.type == ZIMMessageType.AUDIO) {
                    ZIMTextMessage("[语音]")
                } else message
                sendMessageSuspended(msg, conversationId, conversationType, conversationName)
            }

            // Forward everything as a single combined message
            2 -> {
                val content = buildForwardContent(list)
                val combineMessage = ZIMCombineMessage(title, content, ArrayList(list))
                sendMessageSuspended(combineMessage, conversationId, conversationType, conversationName)
            }

            else -> {
                // This needs a non-empty list, because !! throws on null.
                val firstMessage = list.firstOrNull()!!
                val msg = if (firstMessage.type == ZIMMessageType.AUDIO) {
                    ZIMTextMessage("[语音]")
                } else firstMessage
                sendMessageSuspended(msg, conversationId, conversationType, conversationName)
            }
        }
    }
    loadingPopup.dismiss()
    finish()
}
