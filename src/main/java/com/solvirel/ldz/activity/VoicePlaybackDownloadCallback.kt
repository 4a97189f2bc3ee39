/*
 * Finishes an audio download for voice playback in one chat row. After closing the loading dialog
 * and rejecting failed or non-audio results, it checks that the local file exists. It refreshes
 * the row with the downloaded message when the models list allows it, then starts playback through
 * the activity even if the row could not be updated.
 */
package com.solvirel.ldz.activity

import androidx.appcompat.widget.AppCompatImageView

import com.blankj.utilcode.util.LogUtils
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.models
import com.solvirel.ldz.databinding.ActivityChatMessageNewBinding
import com.solvirel.ldz.extend.showShort

import im.zego.zim.callback.ZIMMediaDownloadedCallback
import im.zego.zim.entity.ZIMAudioMessage
import im.zego.zim.entity.ZIMError
import im.zego.zim.entity.ZIMMessage
import im.zego.zim.enums.ZIMErrorCode

import java.io.File

/**
 * 语音播放下载回调
 */
class VoicePlaybackDownloadCallback(
    private val activity: ChatMessageNewActivity,
    private val binding: ActivityChatMessageNewBinding,
    private val holder: BindingAdapter.BindingViewHolder,
                                    private val ivVoice: AppCompatImageView) : ZIMMediaDownloadedCallback {

    override fun onMediaDownloadingProgress(
        message: ZIMMessage?,
        currentFileSize: Long,
        totalFileSize: Long
    ) { }

    override fun onMediaDownloaded(message: ZIMMessage, errorInfo: ZIMError) {
        // First step, so the dialog is closed on every path.
        activity.dismissLoadingDialog()
        if (errorInfo.code != ZIMErrorCode.SUCCESS) {
            showShort("播放失败: ${errorInfo.message}")
            return
        }

        if (message !is ZIMAudioMessage) {
            showShort("消息类型错误")
            return
        }

        val filePath = message.fileLocalPath
        // The file check, the list update and the playback start share one handler that logs the
        // error and shows a toast.
        try {
            val audioFile = File(filePath)
            if (audioFile.exists()) {
                // 1. 更新RecyclerView列表
                val list = binding.rvList.models as? MutableList<Any?>
                if (list != null && holder.layoutPosition in 0 until list.size) {
                    list[holder.layoutPosition] = message
                    binding.rvList.adapter?.notifyItemChanged(holder.layoutPosition)
                }
                
                // 2. 调用Activity的统一语音播放逻辑
                activity.startVoicePlayback(filePath!!, holder.layoutPosition, ivVoice)

            } else {
                showShort("音频文件不存在")
            }
        } catch (e: Exception) {
            LogUtils.e("语音播放失败：$e")
            showShort("播放失败")
        }
    }
}
