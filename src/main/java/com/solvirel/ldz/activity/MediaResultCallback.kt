/*
 * Receives the media picker's result and sends the first chosen file into the current conversation
 * as an image or video message through ZIMKitHelper. When the activity holds a reply target, the
 * message goes out as a reply and the reply bar is cleared on success; otherwise it is sent
 * plainly. Both success paths insert the sent message at index 0 of the list and scroll there, and
 * both error paths swap the failed message into its existing row. Cancelling only shows a toast.
 */
package com.solvirel.ldz.activity

import android.view.View
import com.drake.brv.PageRefreshLayout
import com.drake.brv.utils.addModels
import com.drake.brv.utils.models
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.wx.zegoim.ZIMKitHelper
import com.solvirel.ldz.databinding.ActivityChatMessageNewBinding
import com.solvirel.ldz.extend.getImagePath
import com.solvirel.ldz.extend.showShort
import im.zego.zim.entity.ZIMImageMessage
import im.zego.zim.entity.ZIMMessage
import im.zego.zim.entity.ZIMVideoMessage
import im.zego.zim.enums.ZIMErrorCode

/**
 * 媒体选择结果回调
 * 处理图片和视频的选择完成和取消事件
 */
class MediaResultCallback(
    private val activity: ChatMessageNewActivity,
    private val binding: ActivityChatMessageNewBinding
) : OnResultCallbackListener<LocalMedia> {

    override fun onResult(result: ArrayList<LocalMedia>) {
        // Only the first selected item is used, and if getImagePath returns null the call ends
        // without a message.
        result[0]?.also { media ->
            getImagePath(media)?.also { imagePath ->
                // 根据媒体类型创建不同的消息对象
                val message: ZIMMessage? = when {
                    // The type is chosen by substring of the MIME type, so image/png gives an
                    // image message and video/mp4 a video message; image is checked first.
                    media.mimeType.contains("image") -> ZIMImageMessage(imagePath)
                    // The duration is divided by 1000 with integer division, so 65400 becomes 65.
                    media.mimeType.contains("video") -> ZIMVideoMessage(imagePath, media.duration/1000)
                    else -> null
                }

                if (message == null) {
                    showShort("未知类型，请重新选择")
                    return
                }

                if (activity.replyMessage != null) {
                    // 在回复模式下发送消息
                    ZIMKitHelper.replyMessage(message, activity.replyMessage!!, activity.conversationName, onSuccess = {
                        binding.clReplyMessageContent.visibility = View.GONE
                        activity.replyMessage = null
                        binding.tvReplyMessageText.text = ""
                        binding.rvList.addModels(mutableListOf(it), index = 0)
                        binding.page.showContent()

                        binding.rvList.smoothScrollToPosition(0)
                    }, onError = { message, info ->
                        if (info.code == ZIMErrorCode.MUTED_ERROR) {
                            showShort("您已被禁言")
                        }

                        val mutableList = binding.rvList.models as MutableList<ZIMMessage>
                        val indexOfFirst = mutableList.indexOfFirst { it.messageID == message.messageID }
                        if (indexOfFirst != -1) {
                            // The lambda's message shadows the outer one; the first row whose
                            // messageID matches is replaced with this object and only that item is
                            // redrawn, and if none matches nothing changes.
                            mutableList[indexOfFirst] = message
                            binding.rvList.adapter?.notifyItemChanged(indexOfFirst)
                        }
                    })
                } else {
                    // 发送新消息
                    ZIMKitHelper.sendMessage(message, activity.conversationId, activity.conversationType, activity.conversationName, onSuccess = {
                        binding.rvList.addModels(mutableListOf(it), index = 0)
                        binding.page.showContent()

                        binding.rvList.smoothScrollToPosition(0)
                    }, onError = { message, info ->
                        if (info.code == ZIMErrorCode.MUTED_ERROR) {
                            showShort("您已被禁言")
                        }

                        val mutableList = binding.rvList.models as MutableList<ZIMMessage>
                        val indexOfFirst = mutableList.indexOfFirst { it.messageID == message.messageID }
                        if (indexOfFirst != -1) {
                            mutableList[indexOfFirst] = message
                            binding.rvList.adapter?.notifyItemChanged(indexOfFirst)
                        }
                    })
                }
            }
        }
    }

    override fun onCancel() {
        showShort("取消")
    }
}
