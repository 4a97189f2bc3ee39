/*
 * Turns a ZIM message-send result into a resumed coroutine, so a forwarding flow can await each
 * send; the continuation resumes with Unit whatever the outcome.
 */
package com.solvirel.ldz.activity

import com.garsatix.lib_base.bean.EventMessage
import com.garsatix.lib_base.util.EventBusUtil
import im.zego.zim.entity.ZIMError
import im.zego.zim.entity.ZIMMessage
import im.zego.zim.enums.ZIMErrorCode
import kotlinx.coroutines.CancellableContinuation

class ChatForwardConversationListActivitySendMessageSuspendedCallback(private val convId:String,private val continuation: CancellableContinuation<Unit>):(ZIMMessage, ZIMError) -> Unit{
    override fun invoke(sentMessage: ZIMMessage, errorInfo: ZIMError) {
        // The event carrying the conversation id is posted before the error is checked, so
        // listeners hear about every attempt, successful or failed.
        EventBusUtil.sendEvent(EventMessage(10010,convId))
        if (errorInfo.code == ZIMErrorCode.SUCCESS) {
            //发送成功
            continuation.resume(Unit){}
        }else{
            //发送失败，不做处理
            continuation.resume(Unit){}
        }
    }
}
