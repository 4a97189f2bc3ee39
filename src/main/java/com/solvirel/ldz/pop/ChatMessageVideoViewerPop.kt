/*
 * Plays one chat video message in a full-screen popup, starting as soon as the content is set up,
 * with its first-frame image shown until the video is prepared. Completion or an error returns to
 * the preview and play control, and the play control shows the video view again and restarts it.
 * Save copies the local file to the gallery and asks for storage permission only below Android 13.
 * Dismissing stops playback and delays the base dismiss steps by 300 ms.
 */
package com.solvirel.ldz.pop

import android.content.Context
import android.os.Build
import android.view.View
import com.garsatix.lib_common.extend.singleClick
import com.garsatix.lib_common.util.GlideUtil
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.lxj.xpopup.impl.FullScreenPopupView
import com.solvirel.ldz.R
import com.solvirel.ldz.databinding.PopChatMessageVideoViewerBinding
import com.solvirel.ldz.extend.saveVideoToGallery
import com.solvirel.ldz.extend.showShort
import com.solvirel.ldz.utils.permission.PermissionInterceptor
import im.zego.zim.entity.ZIMVideoMessage
import java.io.File

class ChatMessageVideoViewerPop(
    context: Context,
    private val message: ZIMVideoMessage
) : FullScreenPopupView(context) {

    private val binding by lazy { PopChatMessageVideoViewerBinding.bind(popupImplView) }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_chat_message_video_viewer
    }

    override fun initPopupContent() {
        super.initPopupContent()

        // 加载视频预览图
        GlideUtil.loadImage(
            context,
            message.videoFirstFrameDownloadUrl,
            binding.ivImage
        )

        // 设置视频
        binding.vvVideo.setVideoPath(message.fileLocalPath)
        // VideoView prepares asynchronously, so the prepared listener set on the next line is in
        // place when preparation finishes.
        binding.vvVideo.start()
        binding.vvVideo.setOnPreparedListener {
            binding.ivPlay.visibility = View.GONE
            binding.ivImage.visibility = View.GONE
        }
        // Completion and error both hide the video view, so the play control has to show it again
        // before it can restart.
        binding.vvVideo.setOnCompletionListener {
            binding.ivPlay.visibility = View.VISIBLE
            binding.ivImage.visibility = View.VISIBLE
            binding.vvVideo.visibility = View.GONE
        }
        binding.vvVideo.setOnErrorListener { _, _, _ ->
            binding.ivPlay.visibility = View.VISIBLE
            binding.ivImage.visibility = View.VISIBLE
            binding.vvVideo.visibility = View.GONE
            true
        }

        binding.ivPlay.singleClick {
            // Completion hid the view, so it is made visible before start.
            binding.vvVideo.visibility = View.VISIBLE
            binding.vvVideo.start()
        }


        binding.ivClose.singleClick { dismiss() }

        binding.tvSave.singleClick {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Android13以上不申请存储权限
                if (saveVideoToGallery(context, File(message.fileLocalPath))) {
                    showShort("保存成功")
                } else {
                    showShort("保存失败")
                }
            } else {
                XXPermissions.with(context)
                    .permission(Permission.WRITE_EXTERNAL_STORAGE)
                    .interceptor(PermissionInterceptor())
                    .request { permissions, allGranted ->
                        if (allGranted) {
                            if (saveVideoToGallery(context, File(message.fileLocalPath))) {
                                showShort("保存成功")
                            } else {
                                showShort("保存失败")
                            }
                        }
                    }
            }
        }

    }

    override fun doAfterDismiss() {

        // 停止播放并释放资源
        binding.vvVideo.stopPlayback()
        binding.ivPlay.visibility = View.VISIBLE
        binding.ivImage.visibility = View.VISIBLE
        binding.vvVideo.visibility = View.GONE

        // 延迟300毫秒后再执行关闭流程
        binding.vvVideo.postDelayed({
            super.doAfterDismiss()
        }, 300)
    }
}
