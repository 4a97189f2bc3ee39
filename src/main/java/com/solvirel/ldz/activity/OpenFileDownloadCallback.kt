/*
 * A short completion callback for file downloads that holds only the activity. It closes the
 * loading dialog, drops failed or non-file results, and opens the local file the SDK reports
 * without touching the chat list.
 */
package com.solvirel.ldz.activity

import com.solvirel.ldz.extend.openFile
import com.solvirel.ldz.extend.showShort

import im.zego.zim.callback.ZIMMediaDownloadedCallback
import im.zego.zim.entity.ZIMError
import im.zego.zim.entity.ZIMFileMessage
import im.zego.zim.entity.ZIMMessage
import im.zego.zim.enums.ZIMErrorCode

import java.io.File

/**
 * 文件下载完成回调（用于打开文件）
 */
class OpenFileDownloadCallback(
    private val activity: ChatMessageNewActivity
) : ZIMMediaDownloadedCallback {
    
    override fun onMediaDownloadingProgress(
        message: ZIMMessage?,
        currentFileSize: Long,
        totalFileSize: Long
    ) { }

    override fun onMediaDownloaded(message: ZIMMessage, errorInfo: ZIMError) {
        activity.dismissLoadingDialog()
        if (errorInfo.code != ZIMErrorCode.SUCCESS) {
            showShort("打开失败: ${errorInfo.message}")
            return
        }

        if (message !is ZIMFileMessage) {
            showShort("消息类型错误")
            return
        }

        // The File is built from the message's local path and handed straight to openFile.
        val file = File(message.fileLocalPath)
        openFile(activity, file)
    }
}
