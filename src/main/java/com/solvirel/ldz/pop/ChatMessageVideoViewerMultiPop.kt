/*
 * Shows chat video messages in a full-screen pager that opens at a given index, with a position
 * counter, a play/pause control and a save-to-gallery action. The popup and its pager adapter each
 * hold the video list, and updateVideoList replaces both and refreshes the counter, for example
 * after onLoadMore has fetched more. Playback state is shared between the popup and its pages
 * through isPlaying and currentBinding. togglePlayPause sets both from the page on screen, each
 * page's completion and error listeners clear isPlaying, and changing page or dismissing stops the
 * last toggled video. Playback starts only on a tap.
 */
package com.solvirel.ldz.pop

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.garsatix.lib_common.extend.singleClick
import com.garsatix.lib_common.util.GlideUtil
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.lxj.xpopup.impl.FullScreenPopupView
import com.solvirel.ldz.R
import com.solvirel.ldz.databinding.ItemChatMessageVideoViewerBinding
import com.solvirel.ldz.databinding.PopChatMessageVideoViewerMultiBinding
import com.solvirel.ldz.extend.saveVideoToGallery
import com.solvirel.ldz.extend.showShort
import com.solvirel.ldz.utils.permission.PermissionInterceptor
import im.zego.zim.entity.ZIMVideoMessage
import java.io.File

/**
 * currentPosition is the page opened first, and it also gives the first counter text, so 2 with
 * five videos shows "3/5".
 */
class ChatMessageVideoViewerMultiPop(
    context: Context,
    private var videoMessages: List<ZIMVideoMessage>,
    private val currentPosition: Int,
    private val onLoadMore: (() -> Unit)? = null
) : FullScreenPopupView(context) {

    private val binding by lazy { PopChatMessageVideoViewerMultiBinding.bind(popupImplView) }

    /**
     * Holds the page binding from the last tap, so stopCurrentVideo acts only on that page and
     * leaves pages never tapped alone.
     */
    private var currentBinding: ItemChatMessageVideoViewerBinding? = null
    private var currentVideoView: View? = null
    /**
     * There is one flag for the whole popup, not one per page, and it decides whether the next tap
     * pauses or starts.
     */
    private var isPlaying = false

    override fun getImplLayoutId(): Int {
        return R.layout.pop_chat_message_video_viewer_multi
    }

    override fun initPopupContent() {
        super.initPopupContent()

        // 设置ViewPager2适配器
        val adapter = VideoPagerAdapter(videoMessages)
        binding.viewPager.adapter = adapter
        binding.viewPager.setCurrentItem(currentPosition, false)

        // 监听页面切换
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updatePositionText(position)
                // The counter is updated first, then whatever the last toggled page was playing is
                // stopped, so a video never keeps running after its page is swiped away.
                stopCurrentVideo()

                // 滑动到最后一页时触发加载更多
                if (position >= videoMessages.size - 1) {
                    onLoadMore?.invoke()
                }
            }
        })

        // 关闭按钮
        binding.ivClose.singleClick { dismiss() }

        // 保存按钮
        binding.tvSave.singleClick { saveCurrentVideo() }

        // 播放/暂停按钮
        binding.ivPlay.singleClick { togglePlayPause() }

        // 初始化位置文本
        updatePositionText(currentPosition)
    }

    fun updateVideoList(newVideoMessages: List<ZIMVideoMessage>) {
        videoMessages = newVideoMessages
        (binding.viewPager.adapter as? VideoPagerAdapter)?.updateData(newVideoMessages)
        // The pager keeps its current index across the data change, so page index 2 going from 5
        // to 10 videos reads "3/10".
        updatePositionText(binding.viewPager.currentItem)
    }

    private fun updatePositionText(position: Int) {
        // The position is zero-based, so index 0 of 5 reads "1/5".
        binding.tvPosition.text = "${position + 1}/${videoMessages.size}"
    }

    private fun stopCurrentVideo() {
        // Only a video that reports it is playing is stopped and hidden. A paused one keeps its
        // view, and just the shared flag and the popup's control are reset.
        currentBinding?.let { binding ->
            if (binding.vvVideo.isPlaying) {
                binding.vvVideo.stopPlayback()
                binding.ivPlay.visibility = View.VISIBLE
                binding.ivImage.visibility = View.VISIBLE
                binding.vvVideo.visibility = View.GONE
            }
        }
        isPlaying = false
        this.binding.ivPlay.visibility = View.VISIBLE
    }

    private fun togglePlayPause() {
        val currentPosition = binding.viewPager.currentItem
        // ViewPager2's first child is its internal RecyclerView. If the current page is not laid
        // out the holder lookup gives null, and the tap does nothing.
        val recyclerView = binding.viewPager.getChildAt(0) as? RecyclerView
        val viewHolder = recyclerView?.findViewHolderForAdapterPosition(currentPosition)

        viewHolder?.itemView?.let { itemView ->
            val binding = ItemChatMessageVideoViewerBinding.bind(itemView)
            currentBinding = binding

            if (isPlaying) {
                binding.vvVideo.pause()
                this.binding.ivPlay.visibility = View.VISIBLE
                isPlaying = false
            } else {
                // A video hidden at its end or on leaving its page has released its player; showing
                // it again makes its surface reopen the file, which then plays once prepared.
                binding.vvVideo.visibility = View.VISIBLE
                binding.vvVideo.start()
                this.binding.ivPlay.visibility = View.GONE
                isPlaying = true
            }
        }
    }

    private fun saveCurrentVideo() {
        val currentPosition = binding.viewPager.currentItem
        // The index comes from the pager, and it matches videoMessages because updateVideoList
        // replaces the popup list and the adapter list together.
        val videoMessage = videoMessages[currentPosition]
        // On Android 13 and above the file is saved without asking for storage permission. Below
        // that, WRITE_EXTERNAL_STORAGE is requested first, and if any part is refused nothing is
        // saved and no toast appears.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (saveVideoToGallery(context, File(videoMessage.fileLocalPath))) {
                showShort("保存成功")
            } else {
                showShort("保存失败")
            }
        } else {
            XXPermissions.with(context)
                .permission(Permission.WRITE_EXTERNAL_STORAGE)
                .interceptor(PermissionInterceptor())
                .request { _, allGranted ->
                    if (allGranted) {
                        if (saveVideoToGallery(context, File(videoMessage.fileLocalPath))) {
                            showShort("保存成功")
                        } else {
                            showShort("保存失败")
                        }
                    }
                }
        }
    }

    override fun doAfterDismiss() {
        // The last toggled video is stopped and the flag reset before the base dismiss steps run.
        stopCurrentVideo()
        super.doAfterDismiss()
    }

    // ViewPager2适配器
    private inner class VideoPagerAdapter(
        private var videos: List<ZIMVideoMessage>
    ) : RecyclerView.Adapter<VideoPagerAdapter.VideoViewHolder>() {

        /**
         * The whole list is replaced and every page is rebound, with no diffing, so each index
         * keeps its position.
         */
        fun updateData(newVideos: List<ZIMVideoMessage>) {
            this.videos = newVideos
            notifyDataSetChanged()
        }

        inner class VideoViewHolder(val binding: ItemChatMessageVideoViewerBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
            val binding = ItemChatMessageVideoViewerBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return VideoViewHolder(binding)
        }

        override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
            // Each bind sets the local file path and loads the first-frame image as the preview.
            // Playback waits for togglePlayPause.
            val videoMessage = videos[position]
            val binding = holder.binding

            // 加载视频预览图
            GlideUtil.loadImage(
                context,
                videoMessage.videoFirstFrameDownloadUrl,
                binding.ivImage
            )

            // 设置视频播放器
            binding.vvVideo.setVideoPath(videoMessage.fileLocalPath)
            // Once the video is prepared, the preview and the page's play overlay are hidden and
            // the video view shown.
            binding.vvVideo.setOnPreparedListener {
                binding.ivPlay.visibility = View.GONE
                binding.ivImage.visibility = View.GONE
                binding.vvVideo.visibility = View.VISIBLE
            }
            // Completion and error both restore the preview and clear the shared flag, so the next
            // tap starts playback rather than pausing.
            binding.vvVideo.setOnCompletionListener {
                binding.ivPlay.visibility = View.VISIBLE
                binding.ivImage.visibility = View.VISIBLE
                binding.vvVideo.visibility = View.GONE
                isPlaying = false
                this@ChatMessageVideoViewerMultiPop.binding.ivPlay.visibility = View.VISIBLE
            }
            binding.vvVideo.setOnErrorListener { _, _, _ ->
                binding.ivPlay.visibility = View.VISIBLE
                binding.ivImage.visibility = View.VISIBLE
                binding.vvVideo.visibility = View.GONE
                isPlaying = false
                this@ChatMessageVideoViewerMultiPop.binding.ivPlay.visibility = View.VISIBLE
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own.
                true
            }

            // 点击视频播放/暂停
            binding.root.setOnClickListener {
                togglePlayPause()
            }
        }

        override fun getItemCount(): Int = videos.size
    }
}
