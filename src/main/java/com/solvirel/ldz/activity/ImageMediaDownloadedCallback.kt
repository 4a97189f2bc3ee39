/*
 * Handles the end of a ZIM media download for an image message: it closes the activity's loading
 * dialog, then on success opens a full-screen viewer popup on the downloaded local file, and on
 * failure shows a short toast. The progress callback is left empty.
 */
package com.solvirel.ldz.activity

import android.widget.ImageView
import com.blankj.utilcode.util.LogUtils
import com.drake.brv.BindingAdapter
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.solvirel.ldz.extend.showShort
import com.solvirel.ldz.pop.ChatMessageImageViewerPop
import im.zego.zim.callback.ZIMMediaDownloadedCallback
import im.zego.zim.entity.ZIMError
import im.zego.zim.entity.ZIMImageMessage
import im.zego.zim.entity.ZIMMessage
import im.zego.zim.enums.ZIMErrorCode

/**
 * 图片下载完成回调
 * 处理图片下载完成后的查看器展示
 */
class ImageMediaDownloadedCallback(
    private val activity: ChatMessageNewActivity,
    private val holder: BindingAdapter.BindingViewHolder
) : ZIMMediaDownloadedCallback {

    override fun onMediaDownloaded(message: ZIMMessage, errorInfo: ZIMError) {
        // Runs before the result is checked, so the loading dialog closes on success, on error and
        // on a wrong message type alike.
        activity.dismissLoadingDialog()
        if (errorInfo.code == ZIMErrorCode.SUCCESS) {
            // A message that is not an image returns early after logging and a toast, so no viewer
            // opens.
            val imageMessage = message as? ZIMImageMessage ?: run {
                LogUtils.e("Downloaded message is not image type")
                showShort("文件类型错误")
                return
            }

            XPopup.Builder(holder.context)
                .dismissOnTouchOutside(false)
                .asCustom(
                    ChatMessageImageViewerPop(holder.context).apply {
                        setSingleSrcView(ImageView(context), imageMessage.fileLocalPath)
                        setXPopupImageLoader(SmartGlideImageLoader())
                    }
                )
                .show()
        } else {
            showShort("加载失败")
        }
    }

    override fun onMediaDownloadingProgress(message: ZIMMessage, currentFileSize: Long, totalFileSize: Long) {
        // 进度回调未实现
    }
}
