/*
 * Handles the end of a chat video download. First it closes the loading dialog. On success it puts
 * the downloaded message into the chat list at the holder's row, refreshes that row and opens the
 * media viewer. On failure, or when a check fails, it logs the problem, and most paths also show a
 * short toast.
 */
package com.solvirel.ldz.activity

import com.blankj.utilcode.util.LogUtils
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.models
import com.solvirel.ldz.bean.MediaItem
import com.solvirel.ldz.databinding.ActivityChatMessageNewBinding
import com.solvirel.ldz.extend.showShort
import im.zego.zim.callback.ZIMMediaDownloadedCallback
import im.zego.zim.entity.ZIMError
import im.zego.zim.entity.ZIMMessage
import im.zego.zim.entity.ZIMVideoMessage
import im.zego.zim.enums.ZIMErrorCode

/**
 * 视频下载回调
 */
class VideoDownloadCallback(
    private val activity: ChatMessageNewActivity,
    private val binding: ActivityChatMessageNewBinding,
    private val holder: BindingAdapter.BindingViewHolder
) : ZIMMediaDownloadedCallback {
    
    override fun onMediaDownloaded(message: ZIMMessage, errorInfo: ZIMError) {
        activity.dismissLoadingDialog()
        if (errorInfo.code == ZIMErrorCode.SUCCESS) {
            try {
                // The safe cast gives null instead of throwing when a message that is not a video
                // reaches this callback.
                val videoMessage = message as? ZIMVideoMessage
                if (videoMessage == null) {
                    LogUtils.e("类型转换失败：message不是ZIMVideoMessage类型")
                    showShort("类型转换失败")
                    return
                }
                
                // 列表需为可变列表，才能替换对应位置的消息
                val models = binding.rvList.models as? MutableList<Any?>
                if (models == null) {
                    LogUtils.e("列表转换失败：rvList.models不是MutableList类型")
                    showShort("列表转换失败")
                    return
                }
                
                // 数组越界检查
                val modelSize = models.size
                // layoutPosition is read when the download finishes, not when it started, so it
                // can be -1 or past the end if the list changed meanwhile. For example, position 5
                // with size 5 is rejected, and this path returns without a toast.
                val position = holder.layoutPosition
                if (position < 0 || position >= modelSize) {
                    LogUtils.e("数组越界：position=$position, size=$modelSize")
                    return
                }
                
                // 更新模型数据
                try {
                    models[position] = videoMessage
                    // notifyItemChanged rebinds only this row, so the rest of the list keeps its
                    // state.
                    binding.rvList.adapter?.notifyItemChanged(position)
                } catch (e: Exception) {
                    LogUtils.e("更新列表失败：${e.message}\n${e.stackTraceToString()}")
                    return
                }
                
                // The viewer opens only after the row update succeeds, because an update failure
                // returns early.
                activity.openMediaViewer(MediaItem.VideoItem(videoMessage, 0))
            } catch (e: Exception) {
                LogUtils.e("处理视频消息异常：${e.message}\n${e.stackTraceToString()}")
            }
        } else {
            // A failed download never touches the list or the viewer.
            LogUtils.e("加载失败: ${errorInfo.message}")
            showShort("加载失败: ${errorInfo.message}")
        }
    }
    
    override fun onMediaDownloadingProgress(message: ZIMMessage?, currentFileSize: Long, totalFileSize: Long) {
    
    }
}
