/*
 * After a video message's media download, closes the loading dialog and, on success, opens a
 * multi-video viewer positioned on that video among all video messages the activity holds. The
 * viewer is kept in activity.currentVideoViewerPop so the load-more lambda can later push a
 * refreshed list into it once loadMoreHistoryMessages calls back. Failures log and toast the ZIM
 * error message.
 */
package com.solvirel.ldz.activity

import com.blankj.utilcode.util.LogUtils
import com.drake.brv.BindingAdapter
import com.lxj.xpopup.XPopup
import com.solvirel.ldz.extend.showShort
import com.solvirel.ldz.pop.ChatMessageVideoViewerMultiPop
import im.zego.zim.callback.ZIMMediaDownloadedCallback
import im.zego.zim.entity.ZIMError
import im.zego.zim.entity.ZIMMessage
import im.zego.zim.entity.ZIMVideoMessage
import im.zego.zim.enums.ZIMErrorCode

/**
 * 视频下载完成回调
 * 处理视频下载完成后的查看器展示
 */
class VideoMediaDownloadedCallback(
    private val activity: ChatMessageNewActivity,
    private val holder: BindingAdapter.BindingViewHolder
) : ZIMMediaDownloadedCallback {

    override fun onMediaDownloaded(message: ZIMMessage, errorInfo: ZIMError) {
        activity.dismissLoadingDialog()
        if (errorInfo.code == ZIMErrorCode.SUCCESS) {
            try {
                // 尝试将消息转换为视频消息
                val videoMessage = (message as? ZIMVideoMessage) ?: run {
                    LogUtils.e("类型转换失败：message不是ZIMVideoMessage类型")
                    showShort("类型转换失败")
                    return
                }

                // The inner catch covers building and showing the viewer and tells the user; the
                // outer one only logs any other exception.
                try {
                    // 获取所有视频消息及当前视频位置
                    val allVideoMessages = activity.getAllVideoMessages()
                    val currentIndex = activity.findVideoPosition(videoMessage)

                    // 创建并显示视频查看器
                    activity.currentVideoViewerPop = ChatMessageVideoViewerMultiPop(
                        holder.context,
                        allVideoMessages,
                        currentIndex,
                        {
                            // 加载更多历史消息
                            activity.loadMoreHistoryMessages {
                                // 更新视频列表
                                val updatedList = activity.getAllVideoMessages()
                                // Re-reading getAllVideoMessages after the load gives the viewer
                                // the longer list; the update is skipped if currentVideoViewerPop
                                // is null by then.
                                activity.currentVideoViewerPop?.updateVideoList(updatedList)
                            }
                        }
                    )

                    // 显示视频查看器弹窗
                    XPopup.Builder(holder.context)
                        .dismissOnTouchOutside(false)
                        .asCustom(activity.currentVideoViewerPop)
                        .show()
                } catch (e: Exception) {
                    LogUtils.e("打开视频弹窗失败：${e.message}\n${e.stackTraceToString()}")
                    showShort("打开视频失败")
                }
            } catch (e: Exception) {
                LogUtils.e("处理视频消息异常：${e.message}\n${e.stackTraceToString()}")
            }
        } else {
            LogUtils.e("加载失败: ${errorInfo.message}")
            showShort("加载失败: ${errorInfo.message}")
        }
    }

    override fun onMediaDownloadingProgress(message: ZIMMessage, currentFileSize: Long, totalFileSize: Long) {
        // 进度回调未实现
    }
}
