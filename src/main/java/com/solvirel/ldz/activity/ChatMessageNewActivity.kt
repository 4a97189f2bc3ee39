/*
 * Runs a single peer or group conversation on ZIM. History is paged into a reverse-layout list
 * whose models are kept newest first, so index 0 is the bottom row. Live messages from the
 * registered event handler, sent messages and revokes are inserted into or replaced in that same
 * list. bindRow builds each row from its model and the screen state (multiSelect, selectedIds,
 * playingMessageId), so state changes only mark rows as changed and never touch views directly.
 * The event handler and the voice callbacks are set in onCreate and startVoicePlayback and
 * released in onDestroy and stopVoicePlayback.
 */
package com.solvirel.ldz.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.addModels
import com.drake.brv.utils.grid
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.garsatix.lib_base.ui.BaseViewBindingActivity
import com.garsatix.lib_common.CommonApp
import com.garsatix.lib_common.config.PictureSelectorImageEngine
import com.garsatix.lib_common.config.UserInfo
import com.garsatix.lib_common.extend.buildCompressOptions
import com.garsatix.lib_common.extend.singleClick
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.AttachPopupView
import com.solvirel.ldz.R
import com.solvirel.ldz.api.Api
import com.solvirel.ldz.bean.ChatGroupPhotoAlbumBean
import com.solvirel.ldz.bean.MediaItem
import com.solvirel.ldz.databinding.ActivityChatMessageNewBinding
import com.solvirel.ldz.databinding.ItemChatMessageEmojiBinding
import com.solvirel.ldz.databinding.ItemChatMessageFunctionBinding
import com.solvirel.ldz.databinding.ItemChatMessageMenuBinding
import com.solvirel.ldz.databinding.LayoutChatGroupAppCenterBinding
import com.solvirel.ldz.extend.formatSecondsToMinuteSecond
import com.solvirel.ldz.extend.formatSize
import com.solvirel.ldz.extend.openFile
import com.solvirel.ldz.extend.setLinkText
import com.solvirel.ldz.extend.showShort
import com.solvirel.ldz.pop.ChatMessageMediaViewerPop
import com.solvirel.ldz.pop.ChatMessageVideoViewerMultiPop
import com.solvirel.ldz.utils.ImageUtils
import com.solvirel.ldz.utils.WeChatTimeFormat
import com.wx.zegoim.ZIMKitHelper
import im.zego.zim.ZIM
import im.zego.zim.callback.ZIMEventHandler
import im.zego.zim.entity.*
import im.zego.zim.enums.ZIMConversationType
import im.zego.zim.enums.ZIMErrorCode
import im.zego.zim.enums.ZIMMediaFileType
import im.zego.zim.enums.ZIMMessageDirection
import im.zego.zim.enums.ZIMMessageSentStatus
import java.io.File

/**
 * A conversation: its messages newest at the bottom (older pages on pull), sending text and media,
 * replies, taps that open media, voice, files and combined records, and the long-press menu.
 */
class ChatMessageNewActivity : BaseViewBindingActivity<ActivityChatMessageNewBinding>() {

    /**
     * Read from the extras that startActivity writes; missing strings become empty, and a missing
     * type is read as value 0.
     */
    val conversationId: String by lazy { intent.getStringExtra("conversationId") ?: "" }
    val conversationName: String by lazy { intent.getStringExtra("conversationName") ?: "" }
    val conversationType: ZIMConversationType by lazy {
        ZIMConversationType.getZIMConversationType(intent.getIntExtra("conversationTypeValue", 0))
    }
    private val isPinned by lazy { intent.getBooleanExtra("isPinned", false) }

    /** The message the next send replies to; the reply bar shows while it is set. */
    var replyMessage: ZIMMessage? = null
    /**
     * Dismissed and cleared in onPause, so the viewer does not stay up once the screen leaves the
     * foreground.
     */
    var currentVideoViewerPop: ChatMessageVideoViewerMultiPop? = null
    /**
     * hasMoreHistory turns false once a page returns fewer than PAGE_SIZE messages; loadingHistory
     * stops a second page request from starting while one is in flight.
     */
    private var hasMoreHistory = true
    private var loadingHistory = false
    /**
     * Id of the voice message being played, or null; bindRow runs the voice animation only on the
     * row with this id.
     */
    private var playingMessageId: Long? = null
    /**
     * While true, taps toggle selectedIds instead of opening content, and long presses show no
     * menu.
     */
    private var multiSelect = false
    private val selectedIds = LinkedHashSet<Long>()

    /**
     * Both receive callbacks go to onMessagesReceived, which drops messages meant for other
     * conversations; a revoke replaces the matching row in place.
     */
    private val eventHandler = object : ZIMEventHandler() {
        override fun onReceivePeerMessage(zim: ZIM?, list: ArrayList<ZIMMessage>?, fromUserID: String?) =
            onMessagesReceived(list, fromUserID, ZIMConversationType.PEER)

        override fun onReceiveGroupMessage(zim: ZIM?, list: ArrayList<ZIMMessage>?, fromGroupID: String?) =
            onMessagesReceived(list, fromGroupID, ZIMConversationType.GROUP)

        override fun onMessageRevokeReceived(zim: ZIM?, list: ArrayList<ZIMRevokeMessage>?) {
            list?.forEach { replaceMessage(it) }
        }
    }

    override fun getBindingInflater(): (LayoutInflater, Bundle?) -> ActivityChatMessageNewBinding = { inflater, _ ->
        fullScreenWhiteNavFontBlack()
        ActivityChatMessageNewBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Audio is initialised with the application context, and the handler registered here is
        // removed again in onDestroy.
        ZIMKitHelper.initZIMAudio(CommonApp.commonApplication)
        ZIMKitHelper.registerEventHandler(eventHandler)
        binding.apply {
            ImmersionBar.with(this@ChatMessageNewActivity).titleBar(clTitle).init()
            tvTitle.text = conversationName
            ivBack.singleClick { onBackPressed() }
            // Only groups get the info button and the app-centre strip with its album, essence and
            // homework entries.
            val isGroup = conversationType == ZIMConversationType.GROUP
            ivMore.isVisible = isGroup
            ivMore.singleClick { ChatGroupInfoDetailActivity.startActivity(it.context, conversationId, isPinned) }
            if (isGroup) {
                flGroupAppCenter.isVisible = true
                // Inflated with attachToParent true, so the strip's views are added straight into
                // flGroupAppCenter.
                LayoutChatGroupAppCenterBinding.inflate(layoutInflater, flGroupAppCenter, true).apply {
                    tvGroupAppCenterPhotoAlbum.singleClick { ChatGroupAppCenterPhotoAlbumActivity.startActivity(it.context, conversationId) }
                    tvGroupAppCenterEssenceMessage.singleClick { ChatGroupAppCenterEssenceMessageActivity.startActivity(it.context, conversationId) }
                    tvGroupAppCenterHomework.singleClick { ChatGroupAppCenterHomeworkActivity.startActivity(it.context, conversationId) }
                }
            }
            ivReplyMessageClose.singleClick { clearReply() }
            btnSend.singleClick { sendText() }
            ivAddFunction.singleClick { rvFunction.isVisible = !rvFunction.isVisible }
            rvFunction.grid(4).setup {
                addType<Pair<Int, String>>(R.layout.item_chat_message_function)
                onBind {
                    val item = getModel<Pair<Int, String>>()
                    getBinding<ItemChatMessageFunctionBinding>().apply {
                        ivImage.setImageResource(item.first)
                        tvTitle.text = item.second
                    }
                }
                // The grid holds one entry, the album, so any tap opens the picker for a single
                // image or video, and MediaResultCallback handles the result.
                onClick(R.id.cl_item) {
                    rvFunction.isVisible = false
                    PictureSelector.create(this@ChatMessageNewActivity)
                        .openGallery(SelectMimeType.ofAll())
                        .setImageEngine(PictureSelectorImageEngine())
                        .setCompressEngine(buildCompressOptions())
                        .setMaxSelectNum(1)
                        .forResult(MediaResultCallback(this@ChatMessageNewActivity, binding))
                }
            }.models = listOf(R.drawable.ic_photo_album to getString(R.string.chat_album))
            ivEmoji.singleClick { rvEmoji.isVisible = !rvEmoji.isVisible }
            rvEmoji.grid(8).setup {
                addType<String>(R.layout.item_chat_message_emoji)
                onBind { getBinding<ItemChatMessageEmojiBinding>().tvText.text = getModel<String>() }
                // Inserts at the cursor; coerceAtLeast turns a selectionStart of -1 into the start
                // of the text.
                onClick(R.id.tv_text) { etInput.text?.insert(etInput.selectionStart.coerceAtLeast(0), getModel<String>()) }
            }.models = resources.getStringArray(R.array.chat_emoji).toList()
            btnForwardOneByOne.singleClick { forwardSelected(1) }
            btnForwardCombined.singleClick { forwardSelected(2) }
            setupList()
            // No separate first query: the initial refresh loads the newest page, because no
            // message is shown yet to page from.
            page.onRefresh { loadMoreHistoryMessages() }.showLoading()
        }
        // Opening the conversation marks it read; the result is ignored.
        ZIM.getInstance().clearConversationUnreadMessageCount(conversationId, conversationType) { _, _, _ -> }
    }

    /**
     * reverseLayout draws model index 0 at the bottom, so the newest message sits at index 0 and
     * older pages are appended at the end.
     */
    private fun setupList() = binding.rvList.linear(reverseLayout = true).setup {
        // Messages that are neither sent nor received use the unknown layout.
        fun layout(message: ZIMMessage, send: Int, receive: Int) =
            if (message.direction == ZIMMessageDirection.SEND) send else if (message.direction == ZIMMessageDirection.RECEIVE) receive else R.layout.item_chat_unknown_message
        addType<ZIMTextMessage> { layout(this, R.layout.item_chat_text_message_send, R.layout.item_chat_text_message_receive) }
        addType<ZIMImageMessage> { layout(this, R.layout.item_chat_image_message_send, R.layout.item_chat_image_message_receive) }
        addType<ZIMVideoMessage> { layout(this, R.layout.item_chat_video_message_send, R.layout.item_chat_video_message_receive) }
        addType<ZIMAudioMessage> { layout(this, R.layout.item_chat_audio_message_send, R.layout.item_chat_audio_message_receive) }
        addType<ZIMFileMessage> { layout(this, R.layout.item_chat_file_message_send, R.layout.item_chat_file_message_receive) }
        addType<ZIMCombineMessage> { layout(this, R.layout.item_chat_combine_message_send, R.layout.item_chat_combine_message_receive) }
        addType<ZIMTipsMessage> { R.layout.item_chat_tips_message }
        addType<ZIMRevokeMessage> { R.layout.item_chat_revoke_message }
        addType<ZIMCustomMessage> {
            // Only album cards have their own layout; any other custom subType falls to the
            // unknown row.
            if (subType == ChatGroupPhotoAlbumDetailActivity.PHOTO_ALBUM_MESSAGE_SUB_TYPE)
                layout(this, R.layout.item_chat_custom_photo_album_message_send, R.layout.item_chat_custom_photo_album_message_receive)
            else R.layout.item_chat_unknown_message
        }
        addType<ZIMMessage> { R.layout.item_chat_unknown_message }
        onBind { bindRow(this) }
        // The same content views take both gestures, and multiSelect decides what each gesture
        // does.
        val contentIds = intArrayOf(R.id.tv_text, R.id.iv_image, R.id.cl_content, R.id.ll_content)
        onClick(*contentIds) { if (multiSelect) toggleSelected(this) else onContentClick(this) }
        // The pressed view anchors the menu, so it opens beside the bubble rather than the whole
        // row.
        onLongClick(*contentIds) { if (!multiSelect) showMenu(this, itemView.findViewById(it)) }
    }

    private fun bindRow(holder: BindingAdapter.BindingViewHolder) = with(holder) {
        val model = getModel<ZIMMessage>()
        // With reverseLayout the row above is layoutPosition + 1, the next older message. The time
        // header therefore shows on the oldest row and after any gap over five minutes: messages
        // at 10:00 and 10:06 both show it, while 10:00 and 10:04 show it only on the first.
        val older = adapter.getModelOrNull<ZIMMessage>(layoutPosition + 1)
        fun <V : View> view(id: Int): V? = itemView.findViewById(id)
        view<TextView>(R.id.tv_time)?.apply {
            isVisible = older == null || model.timestamp - older.timestamp > 5 * 60 * 1000L
            text = WeChatTimeFormat.formatForMessage(model.timestamp)
        }
        view<View>(R.id.iv_fail)?.isVisible = model.sentStatus == ZIMMessageSentStatus.FAILED
        view<View>(R.id.progress_loading)?.isVisible = model.sentStatus == ZIMMessageSentStatus.SENDING
        // Rows whose binding holds the check view show it; the others are tinted while selected.
        val check = view<View>(R.id.iv_is_selected)?.apply { isVisible = multiSelect; isSelected = model.messageID in selectedIds }
        itemView.setBackgroundColor(if (check == null && multiSelect && model.messageID in selectedIds) 0x203D5AFE else 0)
        view<ImageView>(R.id.iv_avatar)?.let { avatar ->
            val nickname = view<TextView>(R.id.tv_nickname)?.apply { isVisible = conversationType == ZIMConversationType.GROUP }
            // Name and avatar are looked up on every bind, and the nickname line is visible only
            // in groups.
            querySender(model.senderUserID) { name, url ->
                Glide.with(this@ChatMessageNewActivity).load(url).placeholder(R.drawable.ic_chat_group_member_avatar_default)
                    .error(R.drawable.ic_chat_group_member_avatar_default).into(avatar)
                nickname?.text = name ?: "[未知昵称]"
            }
        }
        view<TextView>(R.id.tv_reply_message_text)?.apply {
            // Cleared first so a recycled row never shows another message's quote while the
            // replied message is fetched by its seq.
            text = ""
            isVisible = model.repliedInfo != null
            model.repliedInfo?.let { ZIM.getInstance().queryMessages(listOf(it.messageSeq), conversationId, conversationType) { _, _, list, _ -> list.firstOrNull()?.let { m -> quote(m, this) } } }
        }
        when (model) {
            is ZIMTextMessage -> setLinkText(view(R.id.tv_text)!!, model.message)
            is ZIMImageMessage -> {
                // When the thumbnail reports a zero side, the original dimensions are used
                // instead, and ImageUtils.getImageConSize turns them into the displayed size.
                val size = if (model.thumbnailWidth == 0 || model.thumbnailHeight == 0) ImageUtils.getImageConSize(model.originalImageWidth, model.originalImageHeight)
                else ImageUtils.getImageConSize(model.thumbnailWidth, model.thumbnailHeight)
                // Source order is local thumbnail, thumbnail URL, local file, then file URL; a
                // null or empty entry moves on to the next one.
                loadSized(view(R.id.iv_image)!!, size, model.thumbnailLocalPath.takeUnless { it.isNullOrEmpty() }
                    ?: model.thumbnailDownloadUrl.takeUnless { it.isNullOrEmpty() } ?: model.fileLocalPath.takeUnless { it.isNullOrEmpty() } ?: model.fileDownloadUrl)
            }
            is ZIMVideoMessage -> {
                view<TextView>(R.id.tv_duration)?.text = formatSecondsToMinuteSecond(model.videoDuration)
                // The first-frame URL is used when present; the local file is the fallback when
                // that URL is empty.
                loadSized(view(R.id.iv_cover)!!, ImageUtils.getImageConSize(model.videoFirstFrameWidth, model.videoFirstFrameHeight),
                    model.videoFirstFrameDownloadUrl.ifEmpty { model.fileLocalPath })
            }
            is ZIMAudioMessage -> {
                view<TextView>(R.id.tv_duration)?.text = "${model.audioDuration}''"
                view<View>(R.id.cl_content)?.apply {
                    val min = resources.getDimension(com.garsatix.lib_base.R.dimen.dp_60)
                    val max = resources.getDimension(com.garsatix.lib_base.R.dimen.dp_200)
                    // Width grows linearly from dp_60 to dp_200 over the first 60 seconds; a 15
                    // second clip gets min + (max - min) * 15 / 60, a quarter of the way.
                    layoutParams = layoutParams.apply { width = (min + (max - min) * model.audioDuration.coerceIn(0L, 60L) / 60f).toInt() }
                }
                (view<ImageView>(R.id.iv_voice)?.drawable as? AnimationDrawable)?.apply {
                    // Reset on every bind and restarted only for the playing message, so a
                    // recycled row never keeps a running animation.
                    stop()
                    selectDrawable(0)
                    if (playingMessageId == model.messageID && ZIMKitHelper.isPlaying()) start()
                }
            }
            is ZIMFileMessage -> {
                view<TextView>(R.id.tv_name)?.text = model.fileName
                view<TextView>(R.id.tv_size)?.text = formatSize(model.fileSize)
                // A case-insensitive .pdf suffix picks the PDF icon; a null name counts as a
                // non-PDF file.
                view<ImageView>(R.id.iv_file_tag)?.setImageResource(
                    if (model.fileName.orEmpty().endsWith(".pdf", true)) R.drawable.ic_chat_message_pdf_file else R.drawable.ic_chat_message_file)
            }
            is ZIMCombineMessage -> {
                view<TextView>(R.id.tv_title)?.text = model.title
                view<TextView>(R.id.tv_content)?.text = model.summary
            }
            is ZIMCustomMessage -> if (model.subType == ChatGroupPhotoAlbumDetailActivity.PHOTO_ALBUM_MESSAGE_SUB_TYPE) {
                val album = GsonUtils.fromJson<ChatGroupPhotoAlbumBean>(model.message, PhotoAlbumTypeToken().type)
                // The cover is loaded as a bitmap into a target chosen by direction, which
                // receives the row's holder and binding.
                Glide.with(this@ChatMessageNewActivity).asBitmap().load(album.coverUrl).into(
                    if (model.direction == ZIMMessageDirection.SEND) PhotoAlbumSendTarget(holder, getBinding()) else PhotoAlbumReceiveTarget(holder, getBinding()))
            }
            is ZIMTipsMessage -> view<TextView>(R.id.tv_text)?.text = tipsText(model)
            is ZIMRevokeMessage -> view<TextView>(R.id.tv_text)?.let { text ->
                if (model.operatedUserID == UserInfo.userId) text.text = "你撤回了一条消息"
                else querySender(model.operatedUserID) { name, _ -> text.text = "\"${name ?: "未知用户"}\"撤回了一条消息" }
            }
        }
    }

    /**
     * Sizes the view before loading so the row takes its final dimensions while the placeholder
     * shows.
     */
    private fun loadSized(image: ImageView, size: Pair<Int, Int>, source: Any?) {
        image.layoutParams = image.layoutParams.apply { width = size.first; height = size.second }
        Glide.with(this).load(source).placeholder(R.drawable.ic_chat_message_image_default).error(R.drawable.ic_chat_message_image_default).into(image)
    }

    /** The sender's shown name (group nickname first) and avatar; null name when they cannot be found. */
    private fun querySender(userId: String, onResult: (String?, String?) -> Unit) {
        // Groups read the member record so the group nickname can take precedence; peers read the
        // plain user info.
        if (conversationType == ZIMConversationType.GROUP) {
            // Results are dropped once the activity is destroyed; on an error the name is null but
            // the avatar URL is still read from info.
            ZIM.getInstance().queryGroupMemberInfo(userId, conversationId) { _, info, error ->
                if (!isDestroyed) onResult(if (error.code == ZIMErrorCode.SUCCESS) info.memberNickname.ifBlank { info.userName } else null, info.userAvatarUrl)
            }
        } else {
            ZIM.getInstance().queryUsersInfo(listOf(userId), ZIMUsersInfoQueryConfig()) { users, _, _ ->
                if (!isDestroyed) onResult(users.firstOrNull()?.baseInfo?.userName, users.firstOrNull()?.baseInfo?.userAvatarUrl)
            }
        }
    }

    private fun onContentClick(holder: BindingAdapter.BindingViewHolder) {
        val model = holder.getModel<ZIMMessage>()
        // A path counts as local only when it is non-blank and the file exists, so a deleted
        // download is fetched again.
        fun local(path: String?) = !path.isNullOrBlank() && FileUtils.isFileExists(path)
        // Shows the loading dialog and fetches the original file; the callback object passed in
        // decides what happens once the download answers.
        fun download(callback: im.zego.zim.callback.ZIMMediaDownloadedCallback) {
            showLoadingDialog()
            ZIM.getInstance().downloadMediaFile(model, ZIMMediaFileType.ORIGINAL_FILE, callback)
        }
        when (model) {
            is ZIMImageMessage -> if (local(model.fileLocalPath)) openMediaViewer(MediaItem.ImageItem(model, holder.layoutPosition))
                else download(ImageDownloadCallback(this, holder, binding))
            is ZIMVideoMessage -> if (local(model.fileLocalPath)) openMediaViewer(MediaItem.VideoItem(model, holder.layoutPosition))
                else download(VideoDownloadCallback(this, binding, holder))
            is ZIMAudioMessage -> {
                val ivVoice = holder.itemView.findViewById<AppCompatImageView>(R.id.iv_voice)
                when {
                    // Tapping the playing voice row stops it; otherwise a local file plays, and a
                    // missing one is downloaded first.
                    playingMessageId == model.messageID && ZIMKitHelper.isPlaying() -> stopVoicePlayback()
                    local(model.fileLocalPath) -> startVoicePlayback(model.fileLocalPath, holder.layoutPosition, ivVoice)
                    else -> download(AudioDownloadCallback(this, binding, holder, ivVoice))
                }
            }
            is ZIMFileMessage -> when {
                !local(model.fileLocalPath) -> download(FileDownloadOpenCallback(this, binding, holder))
                else -> openFile(this, File(model.fileLocalPath))
            }
            is ZIMCombineMessage -> ChatMessageCombineRecordActivity.startActivity(this, GsonUtils.toJson(model))
            is ZIMCustomMessage -> if (model.subType == ChatGroupPhotoAlbumDetailActivity.PHOTO_ALBUM_MESSAGE_SUB_TYPE)
                ChatGroupPhotoAlbumDetailActivity.startActivity(this, GsonUtils.fromJson(model.message, PhotoAlbumTypeToken().type))
            else -> {}
        }
    }

    /** Opens the pager over this conversation's images and videos at [item]. */
    fun openMediaViewer(item: MediaItem) {
        // The viewer stays open on outside taps. It reads messages() afresh each time, so pages
        // loaded while it is open are visible to it.
        XPopup.Builder(this).dismissOnTouchOutside(false).asCustom(ChatMessageMediaViewerPop(
            this, conversationId, conversationType, ZIM.getInstance(),
            { messages() },
            // The pager asks with true at its oldest page; newer messages arrive live.
            { isPrevious, onLoaded -> if (isPrevious) loadMoreHistoryMessages(onLoaded) else onLoaded() },
            item
        )).show()
    }

    /**
     * Models in list order, newest first, with anything that is not a message skipped.
     */
    private fun messages(): List<ZIMMessage> = binding.rvList.models.orEmpty().filterIsInstance<ZIMMessage>()

    /** The loaded video messages, oldest first. */
    fun getAllVideoMessages(): List<ZIMVideoMessage> = messages().filterIsInstance<ZIMVideoMessage>().reversed()

    /**
     * An id that is not loaded gives -1, which coerceAtLeast turns into 0, the oldest loaded
     * video.
     */
    fun findVideoPosition(message: ZIMVideoMessage): Int =
        getAllVideoMessages().indexOfFirst { it.messageID == message.messageID }.coerceAtLeast(0)

    /** Appends the page of messages older than the oldest shown, then runs [onLoaded]. */
    fun loadMoreHistoryMessages(onLoaded: () -> Unit = {}) {
        // A call made while loading, or after the last page, still finishes the refresh and runs
        // onLoaded, so neither the page layout nor the viewer is left waiting.
        if (loadingHistory || !hasMoreHistory) {
            binding.page.finish(true, false)
            onLoaded()
            return
        }
        loadingHistory = true
        val config = ZIMMessageQueryConfig().apply {
            // The query continues from the oldest message shown, which is last in the list; on the
            // first call there is none.
            nextMessage = messages().lastOrNull()
            count = PAGE_SIZE
        }
        ZIM.getInstance().queryHistoryMessage(conversationId, conversationType, config) { _, _, list, error ->
            loadingHistory = false
            // hasMore is always passed as false, so history is paged only through refresh calls
            // and never by the layout's load-more.
            binding.page.finish(error.code == ZIMErrorCode.SUCCESS, false)
            if (error.code == ZIMErrorCode.SUCCESS) {
                // A short page marks the start of history; for example, 7 messages against a
                // PAGE_SIZE of 20 stops further loads.
                hasMoreHistory = list.size >= PAGE_SIZE
                // Reversed before being appended at the end, so the whole list stays newest first.
                binding.rvList.addModels(list.reversed())
            } else {
                showShort("加载失败: ${error.message}")
            }
            // Runs on failure too, so a waiting viewer always continues.
            onLoaded()
        }
    }

    private fun onMessagesReceived(list: List<ZIMMessage>?, fromId: String?, type: ZIMConversationType) {
        // Events for every conversation arrive here; only this conversation's messages of the
        // matching type are kept.
        if (fromId != conversationId || type != conversationType || list.isNullOrEmpty()) return
        // Sorted newest first to match the list order, inserted at the bottom and scrolled into
        // view; the unread count is cleared because they are read on arrival.
        binding.rvList.addModels(list.sortedByDescending { it.timestamp }, index = 0)
        binding.rvList.scrollToPosition(0)
        ZIM.getInstance().clearConversationUnreadMessageCount(conversationId, conversationType) { _, _, _ -> }
    }

    private fun replaceMessage(message: ZIMMessage) {
        // Works only when the adapter's models are a mutable list; otherwise the revoke is not
        // shown until the list reloads.
        val list = binding.rvList.models as? MutableList<Any?> ?: return
        val index = list.indexOfFirst { (it as? ZIMMessage)?.messageID == message.messageID }
        if (index == -1) return
        // Matched by messageID, so the revoke takes the original's place and renders with the
        // revoke layout.
        list[index] = message
        binding.rvList.adapter?.notifyItemChanged(index)
    }

    private fun sendText() {
        val text = binding.etInput.text?.toString().orEmpty()
        if (text.isBlank()) return
        // On success the input and reply bar are cleared and the sent message goes in at index 0;
        // showContent switches the page to its content state, for example after an empty history.
        val onSuccess: (ZIMMessage) -> Unit = {
            binding.etInput.setText("")
            clearReply()
            binding.rvList.addModels(listOf(it), index = 0)
            binding.page.showContent()
            binding.rvList.scrollToPosition(0)
        }
        val onError: (ZIMMessage, ZIMError) -> Unit = { _, info ->
            showShort(if (info.code == ZIMErrorCode.MUTED_ERROR) "您已被禁言" else "发送失败: ${info.message}")
        }
        val reply = replyMessage
        if (reply != null) ZIMKitHelper.replyMessage(ZIMTextMessage(text), reply, conversationName, onSuccess, onError)
        else ZIMKitHelper.sendMessage(ZIMTextMessage(text), conversationId, conversationType, conversationName, onSuccess, onError)
    }

    private fun clearReply() {
        replyMessage = null
        binding.tvReplyMessageText.text = ""
        binding.clReplyMessageContent.visibility = View.GONE
    }

    /**
     * One-line text used in quotes; custom and other message types become a generic tag.
     */
    private fun summary(message: ZIMMessage): String = when (message) {
        is ZIMTextMessage -> message.message
        is ZIMImageMessage -> "[图片]"
        is ZIMVideoMessage -> "[视频]"
        is ZIMAudioMessage -> "[语音]"
        is ZIMFileMessage -> "[文件] ${message.fileName.orEmpty()}"
        is ZIMCombineMessage -> "[聊天记录] ${message.title}"
        else -> "[消息]"
    }

    /** Shows "sender: summary" of [message] in [into], the summary first. */
    private fun quote(message: ZIMMessage, into: TextView) {
        querySender(message.senderUserID) { name, _ -> into.text = "${name.orEmpty()}: ${summary(message)}" }
        // Written at once; the name lookup then overwrites it with the prefixed form, which has an
        // empty prefix when no name is found.
        into.text = summary(message)
    }

    /** In a group the owner and admins also get "设为精华". */
    private fun showMenu(holder: BindingAdapter.BindingViewHolder, anchor: View) {
        val model = holder.getModel<ZIMMessage>()
        if (model is ZIMTipsMessage || model is ZIMRevokeMessage) return
        // Peer chats show the menu at once, without a role query.
        if (conversationType != ZIMConversationType.GROUP) return showMenu(model, anchor, false)
        // Role 1 or 2 (owner or admin) adds the essence action; a failed lookup shows the menu
        // without it.
        ZIM.getInstance().queryGroupMemberInfo(UserInfo.userId, conversationId) { _, info, error ->
            if (!isDestroyed) showMenu(model, anchor, error.code == ZIMErrorCode.SUCCESS && info.memberRole in 1..2)
        }
    }

    private fun showMenu(model: ZIMMessage, anchor: View, canMarkEssence: Boolean) {
        // Actions are matched by label text in the callback below, so a label changed here must
        // also change there.
        val items = listOf(R.drawable.ic_details to "回复", R.drawable.ic_group_message to "转发", R.drawable.ic_check_on to "多选") +
            listOfNotNull((R.drawable.ic_tag to "设为精华").takeIf { canMarkEssence })
        XPopup.Builder(this).atView(anchor).hasShadowBg(false).asCustom(MessageMenuPop(this, items) { action ->
            when (action) {
                "回复" -> {
                    // Only the reference is kept; the reply is sent with the next text by
                    // sendText.
                    replyMessage = model
                    quote(model, binding.tvReplyMessageText)
                    binding.clReplyMessageContent.visibility = View.VISIBLE
                }
                "转发" -> forward(listOf(model), 0)
                "多选" -> setMultiSelect(true, model.messageID)
                "设为精华" -> scopeDialog {
                    // The message seq and the conversation type's numeric value identify the
                    // message to the server.
                    Post<Boolean>(Api.SET_GROUP_ESSENCE_MESSAGE) {
                        json("groupId" to conversationId, "messageSeq" to model.messageSeq, "conversationType" to conversationType.value())
                    }.await()
                    showShort("设置成功")
                }
            }
        }).show()
    }

    private fun setMultiSelect(on: Boolean, firstId: Long? = null) {
        // Entering or leaving multi-select always clears the selection; a long press seeds it with
        // the pressed message.
        multiSelect = on
        selectedIds.clear()
        firstId?.let { selectedIds += it }
        binding.llMultiSelect.isVisible = on
        binding.llInput.isVisible = !on
        // All rows rebind because the check views and the tint depend on multiSelect.
        binding.rvList.adapter?.notifyDataSetChanged()
    }

    private fun toggleSelected(holder: BindingAdapter.BindingViewHolder) {
        val id = holder.getModel<ZIMMessage>().messageID
        if (!selectedIds.remove(id)) selectedIds += id
        binding.rvList.adapter?.notifyItemChanged(holder.layoutPosition)
    }

    private fun forwardSelected(forwardType: Int) {
        // Filtered in list order and then reversed, so forwarding is oldest first whatever order
        // the rows were tapped in.
        val chosen = messages().filter { it.messageID in selectedIds }.reversed()
        if (chosen.isEmpty()) return showShort("请选择消息")
        forward(chosen, forwardType)
        // Multi-select ends as soon as the forward screen is started.
        setMultiSelect(false)
    }

    /** Forwards [messages] (oldest first): forwardType 0 one message, 1 one by one, 2 combined. */
    private fun forward(messages: List<ZIMMessage>, forwardType: Int) {
        ChatForwardConversationListActivity.startActivity(this, conversationId, conversationType.value(), GsonUtils.toJson(messages), forwardType)
    }

    /**
     * Plays the voice file of the row at [position], stopping any other. The row is rebound when
     * playback starts and ends, and its binding runs the voice animation while it plays.
     */
    fun startVoicePlayback(filePath: String, position: Int, ivVoice: AppCompatImageView?) {
        // Stopping first rebinds the previous row, so its animation halts before the new id is
        // stored.
        stopVoicePlayback()
        // The id comes from the model at position; a position outside the list leaves it null, and
        // then no row animates.
        playingMessageId = (binding.rvList.models?.getOrNull(position) as? ZIMMessage)?.messageID
        // The first callback rebinds the playing row and the second stops playback, both moved
        // onto the UI thread.
        ZIMKitHelper.setZIMAudioEventHandler({ runOnUiThread { refreshPlayingRow() } }, { runOnUiThread { stopVoicePlayback() } })
        ZIMKitHelper.startPlay(filePath)
    }

    private fun refreshPlayingRow() {
        // Looked up by id rather than position, because new messages at index 0 shift positions
        // during playback.
        val index = messages().indexOfFirst { it.messageID == playingMessageId }
        if (index >= 0) binding.rvList.adapter?.notifyItemChanged(index)
    }

    private fun stopVoicePlayback() {
        if (ZIMKitHelper.isPlaying()) ZIMKitHelper.stopPlay()
        // Rebinds while the id is still set, so bindRow sees the player stopped and resets that
        // row's animation.
        refreshPlayingRow()
        playingMessageId = null
        ZIMKitHelper.setZIMAudioEventHandler({}, {})
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back leaves multi-select first; only a second press closes the screen.
        if (multiSelect) setMultiSelect(false) else super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        currentVideoViewerPop?.dismiss()
        currentVideoViewerPop = null
    }

    override fun onDestroy() {
        super.onDestroy()
        ZIMKitHelper.unregisterEventHandler(eventHandler)
        // Stops playback and clears the audio callbacks so they stop calling into this activity.
        stopVoicePlayback()
    }

    /** The long-press menu: a row of actions under the message. */
    private class MessageMenuPop(context: Context, private val items: List<Pair<Int, String>>, private val onSelect: (String) -> Unit) :
        AttachPopupView(context) {
        override fun getImplLayoutId() = R.layout.pop_chat_message_menu

        override fun onCreate() {
            super.onCreate()
            // One horizontal row of icon-and-label actions.
            findViewById<RecyclerView>(R.id.rv_list).linear(RecyclerView.HORIZONTAL).setup {
                addType<Pair<Int, String>>(R.layout.item_chat_message_menu)
                onBind {
                    val item = getModel<Pair<Int, String>>()
                    getBinding<ItemChatMessageMenuBinding>().apply {
                        ivImage.setImageResource(item.first)
                        tvText.text = item.second
                    }
                }
                onClick(R.id.cl_item) {
                    // Dismissed before the callback, so an action that opens another dialog starts
                    // with this menu already closed.
                    dismiss()
                    onSelect(getModel<Pair<Int, String>>().second)
                }
            }.models = items
        }
    }

    companion object {
        /**
         * Messages requested per history page; a shorter page ends history loading.
         */
        private const val PAGE_SIZE = 20

        fun startActivity(context: Context, conversationId: String, conversationName: String, conversationTypeValue: Int, isPinned: Boolean) {
            context.startActivity(Intent(context, ChatMessageNewActivity::class.java).apply {
                putExtra("conversationId", conversationId)
                putExtra("conversationName", conversationName)
                putExtra("conversationTypeValue", conversationTypeValue)
                putExtra("isPinned", isPinned)
            })
        }
    }
}
