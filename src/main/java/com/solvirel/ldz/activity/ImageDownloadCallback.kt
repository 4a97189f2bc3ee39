/*
 * Finishes an image-message download for one chat row. It closes the loading dialog and checks the
 * download result, the holder's position and the message type. It then swaps the downloaded
 * message into a copy of the models list and opens the activity's media viewer on it.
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
import im.zego.zim.entity.ZIMImageMessage
import im.zego.zim.entity.ZIMMessage
import im.zego.zim.enums.ZIMErrorCode

/**
 * 图片下载回调
 */
class ImageDownloadCallback(
    private val activity: ChatMessageNewActivity,
    private val holder: BindingAdapter.BindingViewHolder,
    private val binding: ActivityChatMessageNewBinding
) : ZIMMediaDownloadedCallback {

    override fun onMediaDownloadingProgress(
        message: ZIMMessage?,
        currentFileSize: Long,
        totalFileSize: Long
    ) { }

    override fun onMediaDownloaded(message: ZIMMessage, errorInfo: ZIMError) {
        // Dismissed first so every return path leaves the dialog closed.
        activity.dismissLoadingDialog()
        if (errorInfo.code != ZIMErrorCode.SUCCESS) {
            showShort("加载失败")
            return
        }

        // 确保位置有效
        if (holder.layoutPosition < 0 || 
            holder.layoutPosition >= binding.rvList.models!!.size) {
            // Reached when the holder was recycled or detached, for example position -1, or 4 in a
            // four-row list.
            LogUtils.e("Invalid position: ${holder.layoutPosition}, list size: ${binding.rvList.models!!.size}")
            showShort("数据位置错误")
            return
        }

        // 校验消息类型
        if (message !is ZIMImageMessage) {
            LogUtils.e("Downloaded message is not image type")
            showShort("文件类型错误")
            return
        }

        // 复制列表并更新对应位置的数据
        val models = binding.rvList.models!!.toMutableList()
        models[holder.layoutPosition] = message
        binding.rvList.models = models

        // 打开媒体查看器
        activity.openMediaViewer(MediaItem.ImageItem(message, 0))
    }

}
