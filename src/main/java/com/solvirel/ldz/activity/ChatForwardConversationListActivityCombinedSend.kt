package com.solvirel.ldz.activity

import com.garsatix.lib_base.bean.EventMessage
import com.garsatix.lib_base.util.EventBusUtil
import com.wx.zegoim.ZIMKitHelper
import im.zego.zim.entity.ZIMCombineMessage
import im.zego.zim.entity.ZIMMessage
import im.zego.zim.enums.ZIMConversationType

suspend fun ChatForwardConversationListActivity.sendCombinedForward(
    selectedMessages: MutableList<ZIMMessage>,
    title: String,
    toConversationId: String,
    toConversationType: ZIMConversationType,
    toConversationName: String,
) {
    // Copies selectedMessages into a new list, so later changes to the caller's list leave this
    // message untouched.
    val combinedMessage = ZIMCombineMessage(
        title,
        buildForwardContent(selectedMessages),
        ArrayList(selectedMessages)
    )
    ZIMKitHelper.sendMessage(
        combinedMessage,
        toConversationId,
        toConversationType,
        toConversationName
    ) { _, _ ->
        EventBusUtil.sendEvent(EventMessage(10010, toConversationId))
        finish()
    }
}
