/*
 * Finishes a file-message download for one chat row. After closing the loading dialog it rejects
 * failed downloads, non-file messages, a missing local file or an unusable models list. It then
 * replaces the row's message with the downloaded one, refreshes that row and opens the file
 * through the openFile helper.
 */
package com.solvirel.ldz.activity

import com.blankj.utilcode.util.LogUtils
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.models
import com.solvirel.ldz.databinding.ActivityChatMessageNewBinding
import com.solvirel.ldz.extend.openFile
import com.solvirel.ldz.extend.showShort

import im.zego.zim.callback.ZIMMediaDownloadedCallback
import im.zego.zim.entity.ZIMError
import im.zego.zim.entity.ZIMFileMessage
import im.zego.zim.entity.ZIMMessage
import im.zego.zim.enums.ZIMErrorCode

import java.io.File

/**
 * 文件下载打开回调
 */
class FileDownloadOpenCallback(
    private val activity: ChatMessageNewActivity,
    private val binding: ActivityChatMessageNewBinding,
    private val holder: BindingAdapter.BindingViewHolder
) : ZIMMediaDownloadedCallback {
    
    override fun onMediaDownloadingProgress(
        message: ZIMMessage?,
        currentFileSize: Long,
        totalFileSize: Long
    ) { }

    override fun onMediaDownloaded(message: ZIMMessage, errorInfo: ZIMError) {
        // Runs before any check so the dialog closes whichever way the callback ends.
        activity.dismissLoadingDialog()
        if (errorInfo.code != ZIMErrorCode.SUCCESS) {
            showShort("打开失败: ${errorInfo.message}")
            return
        }

        // 校验消息类型
        if (message !is ZIMFileMessage) {
            showShort("消息类型错误")
            return
        }

        // 校验本地文件存在性
        val file = File(message.fileLocalPath)
        // Checked before touching the list, so a missing file leaves the row unchanged.
        if (!file.exists()) {
            showShort("文件不存在")
            return
        }

        // 校验当前列表数据
        if (binding.rvList.models !is MutableList<*>) {
            showShort("列表数据异常")
            return
        }

        // ✅ 安全更新列表项（校验位置有效性）
        val currentList = binding.rvList.models!!
        val listSize = currentList.size
        val position = holder.layoutPosition

        // Guards against a recycled or detached holder. In a three-row list only positions 0 to 2
        // pass, and -1 or 3 just logs.
        if (position >= 0 && position < listSize) {
            // Errors in the item update, the refresh or opening the file are caught, logged with
            // the exception and shown as a toast.
            try {
                // 更新列表项数据
                val updatedList = binding.rvList.models as MutableList<ZIMMessage>
                updatedList[holder.layoutPosition] = message
                // 刷新适配器
                binding.rvList.adapter?.notifyItemChanged(holder.layoutPosition)
                // 打开本地文件
                openFile(activity, file)
            } catch (e: Exception) {
                LogUtils.e("更新列表失败", e)
                showShort("更新失败")
            }
        } else {
            LogUtils.e("位置越界: $position/大小:${binding.rvList.models!!.size}")
        }
    }


}
