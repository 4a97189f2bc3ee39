/*
 * Shows a conversation's image and video messages as a full-screen horizontal pager that opens on
 * the tapped item, downloads missing originals through the ZIM SDK and can save the current file
 * to the gallery. Media items are rebuilt from the caller's message list, reversed so the list
 * runs oldest to newest. Reaching either end of the pager asks the caller for more messages, then
 * re-extracts the list and keeps the same message selected by matching its ID. Only one media
 * download runs at a time, guarded by isLoadingMedia. The pager adapter holds its own reference to
 * the list and is refreshed whenever mediaItems is replaced.
 */
package com.solvirel.ldz.pop

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.FileUtils
import com.bumptech.glide.Glide
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.lxj.xpopup.impl.FullScreenPopupView
import com.solvirel.ldz.R
import com.solvirel.ldz.bean.MediaItem
import com.solvirel.ldz.databinding.ItemChatMessageMediaViewerBinding
import com.solvirel.ldz.databinding.PopChatMessageMediaViewerBinding
import com.solvirel.ldz.extend.showShort
import com.solvirel.ldz.utils.permission.PermissionInterceptor
import im.zego.zim.ZIM
import im.zego.zim.callback.ZIMMediaDownloadedCallback
import im.zego.zim.entity.ZIMError
import im.zego.zim.entity.ZIMImageMessage
import im.zego.zim.entity.ZIMMessage
import im.zego.zim.entity.ZIMVideoMessage
import im.zego.zim.enums.ZIMConversationType
import im.zego.zim.enums.ZIMErrorCode
import im.zego.zim.enums.ZIMMediaFileType
import im.zego.zim.enums.ZIMMessageType
import java.io.File

/**
 * 聊天消息媒体查看器
 * 支持左右切换查看图片和视频消息
 */
class ChatMessageMediaViewerPop(
    context: Context,
    private val conversationId: String,
    private val conversationType: ZIMConversationType,
    private val zimInstance: ZIM,
    private val getCurrentMessages: () -> List<ZIMMessage>,
    private val loadMoreMessages: (isPrevious: Boolean, callback: () -> Unit) -> Unit,
    private val initialMediaItem: MediaItem
) : FullScreenPopupView(context) {

    /**
     * Bound lazily because popupImplView exists only after the popup has inflated its layout, so
     * binding must not be touched before initPopupContent runs.
     */
    private val binding by lazy {
        PopChatMessageMediaViewerBinding.bind(popupImplView)
    }

    /**
     * Replaced, never mutated: every reload or finished download assigns a new list and then
     * passes it to the adapter through updateData, so the popup and adapter see the same items.
     */
    private var mediaItems: List<MediaItem> = listOf(initialMediaItem) // 媒体项列表
    private var currentMediaItem: MediaItem = initialMediaItem // 当前媒体项
    /**
     * Single-download guard: while true, checkAndDownloadMedia returns at once, so a page swiped
     * to during a download is not fetched until it is selected again after hideLoading clears this
     * flag.
     */
    private var isLoadingMedia: Boolean = false // 是否正在加载媒体
    /**
     * Set when a download starts and cleared in hideLoading; in this class it is only written.
     */
    private var currentDownloadingMessageId: Long? = null // 当前下载的消息ID

    // 分页加载相关变量
    private var isLoadingPrevious = false // 是否正在加载上一页
    private var isLoadingNext = false // 是否正在加载下一页
    /**
     * Sticky end flags: set once a load for that direction adds no media, and never reset, so
     * later swipes to that edge stop calling loadMoreMessages.
     */
    private var hasLoadedAllPrevious = false // 是否已加载所有上一页
    private var hasLoadedAllNext = false // 是否已加载所有下一页

    override fun getImplLayoutId(): Int {
        return R.layout.pop_chat_message_media_viewer
    }

    /**
     * Builds the list, selects the initial page and wires listeners. The page callback is
     * registered only after setCurrentItem, so the jump to the initial page does not reach it;
     * that is why the position text and the download check are run by hand at the end.
     */
    override fun initPopupContent() {
        super.initPopupContent()

        // 从消息列表中提取所有媒体项
        val allMediaItems = extractMediaItems(getCurrentMessages())
        
        // 找到初始媒体项的位置
        val initialMediaIndex = allMediaItems.indexOfFirst { mediaItem ->
            when (mediaItem) {
                is MediaItem.ImageItem -> {
                    // Matching is by messageID and only against the same media kind, so an image
                    // never matches a video even if their IDs were equal; if nothing matches,
                    // indexOfFirst gives -1.
                    val initialMessage = (initialMediaItem as? MediaItem.ImageItem)?.message
                    initialMessage != null && mediaItem.message.messageID == initialMessage.messageID
                }
                is MediaItem.VideoItem -> {
                    val initialMessage = (initialMediaItem as? MediaItem.VideoItem)?.message
                    initialMessage != null && mediaItem.message.messageID == initialMessage.messageID
                }
            }
        }


        // The extracted list replaces the single-item list that was seeded from initialMediaItem
        // in the field initializers.
        mediaItems = allMediaItems
        currentMediaItem = initialMediaItem

        // 设置ViewPager2适配器
        val adapter = MediaPagerAdapter(mediaItems)
        binding.viewPager.adapter = adapter

        // 设置初始位置，不触发onPageSelected回调
        binding.viewPager.setCurrentItem(initialMediaIndex, false)
        binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL

        // 监听页面切换
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // The list runs oldest to newest. Reaching index 0 calls loadPreviousMessages (which
            // passes true), and reaching the last index calls loadNextMessages (which passes
            // false).
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Keeps the field in step with the visible page, since the save and stop paths
                // read positions from the pager while downloads read this item.
                currentMediaItem = mediaItems[position]
                updatePositionText(position)
                // 检查是否已下载，如果没有则自动下载（onPageSelected只会在真正切换时触发）
                checkAndDownloadMedia(currentMediaItem)
                
                // 检查是否滑动到边界，触发分页加载
                if (position == 0 && !hasLoadedAllPrevious) {
                    // 滑动到第一页，加载更早的消息
                    loadPreviousMessages()
                } else if (position == mediaItems.size - 1 && !hasLoadedAllNext) {
                    // 滑动到最后一页，加载更新的消息
                    loadNextMessages()
                }
            }
        })

        // 关闭按钮
        binding.ivClose.setOnClickListener {
            dismiss()
        }

        // 保存按钮
        binding.tvSave.setOnClickListener {
            saveCurrentMedia()
        }

        // 更新位置计数
        updatePositionText(initialMediaIndex)
        
        // 检查初始媒体是否已下载（不触发手动切换，所以需要手动检查）
        checkAndDownloadMedia(initialMediaItem)
    }

    /**
     * 加载更早的消息（上一页）
     */
    private fun loadPreviousMessages() {
        // The in-flight flag stops repeated swipes onto page 0 from starting overlapping loads;
        // the end flag skips loading once an earlier attempt found nothing older.
        if (isLoadingPrevious || hasLoadedAllPrevious) return
        
        isLoadingPrevious = true
        // Passing true asks for earlier messages. The callback re-reads getCurrentMessages rather
        // than taking a result, so the caller must have merged the new page into that list before
        // invoking it.
        loadMoreMessages(true) {
            // 加载完成后，重新构建媒体列表
            val newMediaItems = extractMediaItems(getCurrentMessages())
            // 如果新列表更长，说明有新消息，需要更新
            if (newMediaItems.size > mediaItems.size) {
                // 保存当前选中的媒体项
                val currentIndex = binding.viewPager.currentItem
                // Local copy of the page at the pager's current index, shadowing the field of the
                // same name; it is used only to find the same message in the rebuilt list.
                val currentMediaItem = mediaItems[currentIndex]
                
                // 找到当前媒体项在新列表中的位置
                val newIndex = newMediaItems.indexOfFirst { item ->
                    when {
                        currentMediaItem is MediaItem.ImageItem && item is MediaItem.ImageItem ->
                            currentMediaItem.message.messageID == item.message.messageID
                        currentMediaItem is MediaItem.VideoItem && item is MediaItem.VideoItem ->
                            currentMediaItem.message.messageID == item.message.messageID
                        else -> false
                    }
                }
                
                // 更新列表
                mediaItems = newMediaItems
                // Earlier messages are prepended, so every old index shifts. Example: on index 0
                // of 5 items, 3 older media arrive; the same message is found at index 3, the
                // pager jumps there without animation and the counter reads 4/8.
                val adapter = binding.viewPager.adapter as? MediaPagerAdapter
                adapter?.updateData(mediaItems)
                
                // 更新位置到新的当前项
                if (newIndex >= 0) {
                    binding.viewPager.setCurrentItem(newIndex, false)
                    updatePositionText(newIndex)
                }
            } else {
                // No growth in media count means this direction is exhausted, even if the load
                // brought only text messages.
                hasLoadedAllPrevious = true
            }
            // Cleared only inside the callback; if loadMoreMessages never calls back, this
            // direction stays blocked for the life of the popup.
            isLoadingPrevious = false
        }
    }

    /**
     * 加载更新的消息（下一页）
     */
    private fun loadNextMessages() {
        // Same guard pattern as loadPreviousMessages, using the next-page flags.
        if (isLoadingNext || hasLoadedAllNext) return
        
        isLoadingNext = true
        // Passing false asks for newer messages, which are appended after the current ones, so the
        // current index usually stays the same. The rest mirrors loadPreviousMessages: rebuild,
        // match by messageID, refresh the adapter and jump without animation.
        loadMoreMessages(false) {
            // 加载完成后，重新构建媒体列表
            val newMediaItems = extractMediaItems(getCurrentMessages())
            // 如果新列表更长，说明有新消息，需要更新
            if (newMediaItems.size > mediaItems.size) {
                // 保存当前选中的媒体项
                val currentIndex = binding.viewPager.currentItem
                // Shadows the field; only the ID of this item is used to relocate the selection.
                val currentMediaItem = mediaItems[currentIndex]
                
                // 找到当前媒体项在新列表中的位置
                val newIndex = newMediaItems.indexOfFirst { item ->
                    when {
                        currentMediaItem is MediaItem.ImageItem && item is MediaItem.ImageItem ->
                            currentMediaItem.message.messageID == item.message.messageID
                        currentMediaItem is MediaItem.VideoItem && item is MediaItem.VideoItem ->
                            currentMediaItem.message.messageID == item.message.messageID
                        else -> false
                    }
                }
                
                // 更新列表
                mediaItems = newMediaItems
                val adapter = binding.viewPager.adapter as? MediaPagerAdapter
                adapter?.updateData(mediaItems)
                
                // 更新位置到新的当前项
                if (newIndex >= 0) {
                    binding.viewPager.setCurrentItem(newIndex, false)
                    updatePositionText(newIndex)
                }
            } else {
                // Marks the newer side as exhausted so reaching the last page no longer triggers
                // loads.
                hasLoadedAllNext = true
            }
            isLoadingNext = false
        }
    }

    /**
     * 从消息列表中提取图片和视频媒体项
     * 消息列表是按时间降序排列的，需要反转以获得升序（从旧到新）
     */
    private fun extractMediaItems(messages: List<ZIMMessage>): List<MediaItem> {
        // Example: input [m3 video, m2 text, m1 image] is reversed to [m1, m2, m3] and gives
        // ImageItem(m1, 0) and VideoItem(m3, 2). The stored position is the index among all
        // reversed messages, not the index in the media list.
        val items = mutableListOf<MediaItem>()
        // 反转消息列表，从旧到新排序
        val reversedMessages = messages.reversed()
        // Both the type enum and the class must agree, so a message whose type is IMAGE but whose
        // class is not ZIMImageMessage is dropped.
        reversedMessages.forEachIndexed { index, message ->
            when (message.type) {
                ZIMMessageType.IMAGE -> {
                    if (message is ZIMImageMessage) {
                        items.add(MediaItem.ImageItem(message, index))
                    }
                }
                ZIMMessageType.VIDEO -> {
                    if (message is ZIMVideoMessage) {
                        items.add(MediaItem.VideoItem(message, index))
                    }
                }
                else -> {}
            }
        }
        return items
    }

    /**
     * 更新位置计数文本
     */
    private fun updatePositionText(index: Int) {
        // One-based counter. Index 0 in a 5-item list shows 1/5; it always reads the current
        // mediaItems size, so it must run after the list is replaced.
        binding.tvPosition.text = "${index + 1}/${mediaItems.size}"
    }
    

    /**
     * 保存当前媒体
     */
    private fun saveCurrentMedia() {
        // Reads the pager's index rather than the currentMediaItem field, so the saved file is the
        // one on screen.
        val currentIndex = binding.viewPager.currentItem
        val currentItem = mediaItems[currentIndex]
        when (currentItem) {
            is MediaItem.ImageItem -> {
                // Saves from the local copy written by a download; nothing here checks that the
                // file exists before handing the path on.
                val imagePath = currentItem.message.fileLocalPath
                saveImage(imagePath)
            }
            is MediaItem.VideoItem -> {
                val videoPath = currentItem.message.fileLocalPath
                saveVideo(videoPath)
            }
        }
    }

    /**
     * 保存图片
     */
    private fun saveImage(imagePath: String) {
        // From API 33 the file is saved without asking for a permission; the helper's boolean
        // decides which toast is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+ 不需要权限
            val saved = com.solvirel.ldz.extend.saveImageToGallery(context, File(imagePath))
            if (saved) {
                showShort("保存成功")
            } else {
                showShort("保存失败")
            }
        } else {
            // Below API 33, WRITE_EXTERNAL_STORAGE is requested through XXPermissions with the
            // app's interceptor; only when all permissions are granted does the save run, and a
            // denial shows nothing from this method.
            XXPermissions.with(context)
                .permission(Permission.WRITE_EXTERNAL_STORAGE)
                .interceptor(PermissionInterceptor())
                .request { permissions, allGranted ->
                    if (allGranted) {
                        val saved = com.solvirel.ldz.extend.saveImageToGallery(context, File(imagePath))
                        if (saved) {
                            showShort("保存成功")
                        } else {
                            showShort("保存失败")
                        }
                    }
                }
        }
    }

    /**
     * 保存视频
     */
    private fun saveVideo(videoPath: String) {
        // Same flow as saveImage, calling the video gallery helper instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+ 不需要权限
            val saved = com.solvirel.ldz.extend.saveVideoToGallery(context, File(videoPath))
            if (saved) {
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
                        val saved = com.solvirel.ldz.extend.saveVideoToGallery(context, File(videoPath))
                        if (saved) {
                            showShort("保存成功")
                        } else {
                            showShort("保存失败")
                        }
                    }
                }
        }
    }


    /**
     * 显示加载动画
     */
    private fun showLoading() {
        // The flag and the overlay are set together so that a second download cannot start while
        // the overlay is shown.
        isLoadingMedia = true
        binding.flLoading.visibility = View.VISIBLE
    }

    /**
     * 隐藏加载动画
     */
    private fun hideLoading() {
        // The only place the download guard is released; both download callbacks call it first, on
        // success and on failure.
        isLoadingMedia = false
        currentDownloadingMessageId = null
        binding.flLoading.visibility = View.GONE
    }

    /**
     * 检查媒体是否已下载，如果没有则自动下载
     * @param mediaItem 媒体项
     */
    private fun checkAndDownloadMedia(mediaItem: MediaItem) {
        // Returns while another download is in flight, without queuing this item.
        if (isLoadingMedia) return

        // Download is triggered only when the local path is empty or the file is missing, so an
        // item already on disk is shown straight from fileLocalPath.
        when (mediaItem) {
            is MediaItem.ImageItem -> {
                val photoMessage = mediaItem.message
                val photoPath = photoMessage.fileLocalPath

                // 检查图片是否已下载
                if (photoPath.isNullOrEmpty() || !FileUtils.isFileExists(photoMessage.fileLocalPath)) {
                    // 显示加载动画
                    showLoading()
                    // 记录当前下载的消息ID
                    currentDownloadingMessageId = photoMessage.messageID
                    // 开始下载
                    downloadImageMessage(photoMessage)
                }
            }
            is MediaItem.VideoItem -> {
                val videoMessage = mediaItem.message
                val videoPath = videoMessage.fileLocalPath

                // 检查视频是否已下载
                if (videoPath.isNullOrEmpty() || !FileUtils.isFileExists(videoMessage.fileLocalPath)) {
                    // 显示加载动画
                    showLoading()
                    // 记录当前下载的消息ID
                    currentDownloadingMessageId = videoMessage.messageID
                    // 开始下载
                    downloadVideoMessage(videoMessage)
                }
            }
        }
    }

    /**
     * 下载图片消息
     */
    private fun downloadImageMessage(photoMessage: ZIMImageMessage) {
        // Requests the original file, not a thumbnail, so the pager shows full-resolution images.
        zimInstance.downloadMediaFile(
            photoMessage,
            ZIMMediaFileType.ORIGINAL_FILE,
            object : ZIMMediaDownloadedCallback {
                // Called once the download ends, whatever the outcome, so the overlay is hidden
                // before the result is checked.
                override fun onMediaDownloaded(message: ZIMMessage, errorInfo: ZIMError) {
                    // 隐藏加载动画
                    hideLoading()

                    // 处理下载结果
                    if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                        // 下载成功，更新消息并刷新显示
                        val updatedMessage = message as? ZIMImageMessage
                        // The returned message carries the new fileLocalPath, so the matching
                        // ImageItem is rebuilt with it while keeping its stored position; all
                        // other items are reused as they are.
                        if (updatedMessage != null) {
                            // 更新mediaItems中的消息
                            mediaItems = mediaItems.map { item ->
                                when (item) {
                                    is MediaItem.ImageItem -> {
                                        if (item.message.messageID == updatedMessage.messageID) {
                                            MediaItem.ImageItem(updatedMessage, item.position)
                                        } else {
                                            item
                                        }
                                    }
                                    is MediaItem.VideoItem -> item
                                }
                            }

                            // 刷新ViewPager显示
                            val adapter = binding.viewPager.adapter as? MediaPagerAdapter
                            // notifyDataSetChanged rebinds every page, so Glide reloads the image
                            // from the new local path.
                            adapter?.updateData(mediaItems)
                        }
                    } else {
                        // On failure the item is left unchanged, so selecting it again retries the
                        // download.
                        showShort("图片加载失败")
                    }
                }

                override fun onMediaDownloadingProgress(
                    message: ZIMMessage,
                    currentFileSize: Long,
                    totalFileSize: Long
                ) {
                    // 下载进度回调
                }
            }
        )
    }

    /**
     * 开始下载视频消息
     */
    private fun downloadVideoMessage(videoMessage: ZIMVideoMessage) {
        // Same download request as for images, using the original video file.
        zimInstance.downloadMediaFile(
            videoMessage,
            ZIMMediaFileType.ORIGINAL_FILE,
            object : ZIMMediaDownloadedCallback {
                // Mirrors the image callback; only the video item with the same messageID is
                // rebuilt.
                override fun onMediaDownloaded(message: ZIMMessage, errorInfo: ZIMError) {
                    // 隐藏加载动画
                    hideLoading()

                    // 处理下载结果
                    if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                        // 下载成功，更新消息并刷新显示
                        val updatedMessage = message as? ZIMVideoMessage
                        if (updatedMessage != null) {
                            // 更新mediaItems中的消息
                            mediaItems = mediaItems.map { item ->
                                when (item) {
                                    is MediaItem.VideoItem -> {
                                        if (item.message.messageID == updatedMessage.messageID) {
                                            MediaItem.VideoItem(updatedMessage, item.position)
                                        } else {
                                            item
                                        }
                                    }
                                    is MediaItem.ImageItem -> item
                                }
                            }
                            
                            // The index is read before the refresh, so it points at the page that
                            // was shown when the download ended.
                            val currentIndex = binding.viewPager.currentItem
                            // 刷新ViewPager显示
                            val adapter = binding.viewPager.adapter as? MediaPagerAdapter
                            adapter?.updateData(mediaItems)
                            
                            // 更新ViewPager中当前视频项的数据
                            if (currentIndex < mediaItems.size) {
                                // The bounds check guards the lookup; notifyItemChanged is sent
                                // only when the visible page is the downloaded video, so its
                                // holder binds the new path and play controls.
                                val currentMediaItem = mediaItems[currentIndex]
                                if (currentMediaItem is MediaItem.VideoItem && 
                                    currentMediaItem.message.messageID == updatedMessage.messageID) {
                                    // 更新ViewHolder中的视频项数据
                                    binding.viewPager.adapter?.notifyItemChanged(currentIndex)
                                }
                            }
                            // 视频下载成功后，不自动播放，保持首帧显示和播放按钮
                            // 用户可以手动点击播放按钮来播放
                        }
                    } else {
                        showShort("视频加载失败")
                    }
                }

                override fun onMediaDownloadingProgress(
                    message: ZIMMessage,
                    currentFileSize: Long,
                    totalFileSize: Long
                ) {
                    // 下载进度回调
                }
            }
        )
    }

    /**
     * 关闭弹窗时停止视频播放
     */
    override fun doAfterDismiss() {
        // Runs after the popup closes so that a playing VideoView does not keep playing audio in
        // the background.
        super.doAfterDismiss()
        // 停止当前播放的视频
        stopCurrentVideo()
    }

    /**
     * 停止当前播放的视频
     */
    private fun stopCurrentVideo() {
        // Only a video page can be playing; image pages need no cleanup.
        val currentIndex = binding.viewPager.currentItem
        val currentItem = mediaItems[currentIndex]
        
        if (currentItem is MediaItem.VideoItem) {
            // 通过ViewPager2的子View找到对应的ViewHolder
            val recyclerView = binding.viewPager.getChildAt(0) as? RecyclerView
            // ViewPager2's first child is its internal RecyclerView. The lookup returns null if
            // the page has no laid-out holder, and the safe calls then skip stopping.
            val viewHolder = recyclerView?.findViewHolderForAdapterPosition(currentIndex) 
                as? MediaPagerAdapter.MediaViewHolder
            viewHolder?.stopVideo()
        }
    }

    /**
     * 媒体ViewPager适配器
     */
    private inner class MediaPagerAdapter(
        private var items: List<MediaItem>
    ) : RecyclerView.Adapter<MediaPagerAdapter.MediaViewHolder>() {

        /**
         * Replaces the whole list and rebinds every page, since reloads can shift all positions.
         */
        fun updateData(newItems: List<MediaItem>) {
            items = newItems
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
            // One layout holds both an image view and a video container; onBindViewHolder toggles
            // which is visible.
            val binding = ItemChatMessageMediaViewerBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return MediaViewHolder(binding)
        }

        override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
            // Holders are recycled between image and video pages, so every branch resets the
            // visibility of both containers.
            val item = items[position]
            
            when (item) {
                is MediaItem.ImageItem -> {
                    // Image page: the video container is hidden and a single tap on the photo
                    // closes the popup.
                    holder.binding.ivImage.visibility = View.VISIBLE
                    holder.binding.flVideoContainer.visibility = View.GONE
                    
                    // PhotoView支持图片缩放
                    holder.binding.ivImage.setOnPhotoTapListener { _, _, _ ->
                        // 单击关闭
                        dismiss()
                    }
                    
                    // 加载图片
                    Glide.with(context)
                        .load(item.message.fileLocalPath)
                        .into(holder.binding.ivImage)
                }
                is MediaItem.VideoItem -> {
                    // Video page: starts in cover state with the play button and cover shown and
                    // playback reset, so a recycled holder never keeps a previous video's state.
                    holder.binding.ivImage.visibility = View.GONE
                    holder.binding.flVideoContainer.visibility = View.VISIBLE
                    
                    // 初始状态：显示播放按钮和封面，隐藏VideoView
                    holder.binding.ivVideoPlay.visibility = View.VISIBLE
                    holder.binding.ivVideoCover.visibility = View.VISIBLE
                    holder.binding.vvVideo.visibility = View.GONE
                    // 清理之前的播放状态
                    holder.binding.vvVideo.stopPlayback()
                    
                    // Controls are wired only when the file is on disk; otherwise the else branch
                    // shows a placeholder without a play button until a download succeeds and the
                    // page is rebound.
                    val videoPath = item.message.fileLocalPath
                    if (!videoPath.isNullOrEmpty() && FileUtils.isFileExists(item.message.fileLocalPath)) {
                        // 设置视频路径，但不立即播放
                        holder.binding.vvVideo.setVideoPath(item.message.fileLocalPath)
                        
                        // 监听视频准备完成
                        holder.binding.vvVideo.setOnPreparedListener { mediaPlayer ->
                            // 视频准备好，隐藏播放按钮和封面，显示VideoView
                            holder.binding.ivVideoPlay.visibility = View.GONE
                            // Preparing begins when the path is set, so the cover may be hidden
                            // before the user presses play.
                            holder.binding.ivVideoCover.visibility = View.GONE
                            holder.binding.vvVideo.visibility = View.VISIBLE
                        }
                        
                        // 监听视频播放完成
                        holder.binding.vvVideo.setOnCompletionListener { mediaPlayer ->
                            // 视频播放完成，恢复初始状态
                            holder.binding.ivVideoPlay.visibility = View.VISIBLE
                            // After playback ends, the page returns to cover state so the play
                            // button can start it again.
                            holder.binding.ivVideoCover.visibility = View.VISIBLE
                            holder.binding.vvVideo.visibility = View.GONE
                        }
                        
                        // 监听视频播放出错
                        holder.binding.vvVideo.setOnErrorListener { mediaPlayer, what, extra ->
                            // 出错时恢复初始状态
                            holder.binding.ivVideoPlay.visibility = View.VISIBLE
                            holder.binding.ivVideoCover.visibility = View.VISIBLE
                            holder.binding.vvVideo.visibility = View.GONE
                            
                            showShort("视频播放失败")
                            // Returning true marks the error as handled, so VideoView does not
                            // also call the completion listener.
                            true
                        }
                        
                        // 播放按钮点击事件
                        holder.binding.ivVideoPlay.setOnClickListener {
                            // 开始播放
                            holder.binding.vvVideo.start()
                            // 隐藏播放按钮和封面，显示VideoView
                            holder.binding.ivVideoPlay.visibility = View.GONE
                            holder.binding.ivVideoCover.visibility = View.GONE
                            // start() is called before the views are switched; the prepared
                            // listener may switch them again, with the same result.
                            holder.binding.vvVideo.visibility = View.VISIBLE
                        }
                        
                        // 加载视频首帧作为封面
                        if (!item.message.videoFirstFrameDownloadUrl.isNullOrEmpty()) {
                            // The cover comes from the first-frame URL through Glide; without one,
                            // the default image drawable is used.
                            Glide.with(context)
                                .load(item.message.videoFirstFrameDownloadUrl)
                                .into(holder.binding.ivVideoCover)
                        } else {
                            // 如果没有首帧URL，显示默认图片
                            holder.binding.ivVideoCover.setImageResource(R.drawable.ic_chat_message_image_default)
                        }
                    } else {
                        // 视频不存在，显示默认图片
                        holder.binding.ivVideoPlay.visibility = View.GONE
                        // Placeholder state for a file that is not on disk.
                        holder.binding.ivVideoCover.setImageResource(R.drawable.ic_chat_message_image_default)
                        holder.binding.tvVideoError.visibility = View.GONE
                        holder.binding.tvVideoError.text = "视频文件不存在"
                    }
                }
            }
        }

        override fun getItemCount(): Int = items.size

        /**
         * Inner class so stopCurrentVideo can cast the holder found by the RecyclerView lookup and
         * reach its binding.
         */
        inner class MediaViewHolder(val binding: ItemChatMessageMediaViewerBinding) :
            RecyclerView.ViewHolder(binding.root) {
            
            /**
             * 停止视频播放并恢复初始状态
             */
            fun stopVideo() {
                // Stops only while playing; a paused or prepared video keeps its current
                // visibility state.
                if (binding.vvVideo.isPlaying) {
                    binding.vvVideo.stopPlayback()
                    // 恢复初始状态
                    binding.ivVideoPlay.visibility = View.VISIBLE
                    binding.ivVideoCover.visibility = View.VISIBLE
                    binding.vvVideo.visibility = View.GONE
                }
            }
        }
    }
}
