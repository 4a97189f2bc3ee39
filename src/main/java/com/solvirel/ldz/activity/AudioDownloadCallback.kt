/*
 * Finishes a voice-message download from the ZIM SDK for one chat row. It closes the loading
 * dialog and rejects failed or non-audio results. It then stores the downloaded message back into
 * the RecyclerView models at the holder's current position and asks the activity to play the local
 * file with that row's voice icon.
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

/**
 * 音频文件下载完成回调
 */
class AudioDownloadCallback(
    private val activity: ChatMessageNewActivity,
    private val binding: ActivityChatMessageNewBinding,
    private val holder: BindingAdapter.BindingViewHolder,
    private val ivVoice: AppCompatImageView
) : ZIMMediaDownloadedCallback {

    override fun onMediaDownloadingProgress(
        message: ZIMMessage?,
        currentFileSize: Long,
        totalFileSize: Long
    ) { }

    override fun onMediaDownloaded(message: ZIMMessage, errorInfo: ZIMError) {
        // Closed first so the dialog goes away on every outcome, including the early returns.
        activity.dismissLoadingDialog()
        if (errorInfo.code != ZIMErrorCode.SUCCESS) {
            showShort("播放失败: ${errorInfo.message}")
            return
        }
        // 消息类型校验
        if (message !is ZIMAudioMessage) {
            showShort("消息类型错误")
            return
        }
        // 列表数据校验
        if (binding.rvList.models !is MutableList<*>) {
            showShort("列表数据异常")
            return
        }
        // ✅ 安全更新列表项（校验位置有效性）
        val currentList = binding.rvList.models!!
        val listSize = currentList.size
        val position = holder.layoutPosition

        // The holder may have moved or detached since the download began. In a five-row list,
        // position 5 or -1 skips the update and only logs, for example 5/5.
        if (position >= 0 && position < listSize) {
            val filePath = message.fileLocalPath
            // Exceptions from the item replace, the row refresh or the playback start are logged
            // and shown as a toast.
            try {

                    // 更新列表项数据
                    val updatedList = binding.rvList.models as MutableList<ZIMMessage>
                    updatedList[holder.layoutPosition] = message
                    // 刷新适配器
                    binding.rvList.adapter?.notifyItemChanged(holder.layoutPosition)
                    // 调用Activity的统一语音播放逻辑
                    activity.startVoicePlayback(filePath!!, holder.layoutPosition, ivVoice)

            } catch (e: Exception) {
                LogUtils.e("更新列表失败：$e")
                showShort("更新失败")
            }
        } else {
            LogUtils.e("位置越界: $position/大小:${binding.rvList.models!!.size}")
        }
    }

}
