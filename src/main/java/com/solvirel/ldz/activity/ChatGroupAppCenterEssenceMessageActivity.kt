/*
 * Shows a group's essence messages as a paged list. Each page of records comes from a server
 * endpoint, and each row then asks the ZIM SDK for the real message by its sequence number,
 * conversation id and conversation type before filling in sender, content and send time.
 * startActivity passes the group id through the intent, and the lazy groupId reads it back for the
 * list request. Row taps repeat the same ZIM lookup to remove the record and reload, to forward
 * the message, or to preview an image, video or file, using a local copy when one exists and
 * downloading the original otherwise. The first load starts from showLoading at the end of
 * onCreate, after the adapter and click handlers are set up.
 */
package com.solvirel.ldz.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.addType
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.drake.net.Get
import com.drake.net.Post
import com.drake.net.utils.scope
import com.drake.net.utils.scopeDialog
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.solvirel.ldz.R
import com.garsatix.lib_base.ui.BaseViewBindingActivity
import com.garsatix.lib_common.extend.singleClick
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.solvirel.ldz.api.Api
import com.solvirel.ldz.bean.BaseResponseBean
import com.solvirel.ldz.bean.ChatGroupEssenceMessageBean
import com.solvirel.ldz.databinding.ActivityChatGroupAppCenterEssenceMessageBinding
import com.solvirel.ldz.databinding.ItemChatGroupEssenceMessageBinding
import com.solvirel.ldz.extend.formatSize
import com.solvirel.ldz.extend.openFile
import com.solvirel.ldz.extend.showShort
import com.solvirel.ldz.pop.ChatMessageImageViewerPop
import com.solvirel.ldz.pop.ChatMessageVideoViewerPop
import com.solvirel.ldz.utils.ImageUtils
import im.zego.zim.ZIM
import im.zego.zim.callback.ZIMMediaDownloadedCallback
import im.zego.zim.entity.ZIMError
import im.zego.zim.entity.ZIMFileMessage
import im.zego.zim.entity.ZIMImageMessage
import im.zego.zim.entity.ZIMMessage
import im.zego.zim.entity.ZIMTextMessage
import im.zego.zim.entity.ZIMVideoMessage
import im.zego.zim.enums.ZIMConversationType
import im.zego.zim.enums.ZIMErrorCode
import im.zego.zim.enums.ZIMMediaFileType
import im.zego.zim.enums.ZIMMessageType
import java.io.File

/**
 * Reads its group id only from the "groupId" extra that startActivity writes, so it should be
 * opened through that helper or with the same extra key.
 */
class ChatGroupAppCenterEssenceMessageActivity :
    BaseViewBindingActivity<ActivityChatGroupAppCenterEssenceMessageBinding>() {

    /**
     * Holds the video viewer opened most recently from a row; each video tap, whether from a local
     * file or after a download, replaces it with a new instance.
     */
    var chatMessageVideoViewerPop: ChatMessageVideoViewerPop? = null

    /**
     * Resolved on first use, which is the first list request, and falls back to an empty string
     * when the activity was started without the extra; that empty value is then sent as the
     * groupId field.
     */
    private val groupId: String by lazy {
        intent?.getStringExtra("groupId") ?: ""
    }

    /**
     * fullScreenWhiteNavFontBlack runs inside the inflater lambda, so the window setup it does
     * happens before the layout is inflated and bound.
     */
    override fun getBindingInflater(): (LayoutInflater, Bundle?) -> ActivityChatGroupAppCenterEssenceMessageBinding = { it, _ ->
        fullScreenWhiteNavFontBlack()
        ActivityChatGroupAppCenterEssenceMessageBinding.inflate(it)
    }

    companion object {
        /**
         * Uses the same "groupId" key that the lazy groupId property reads, so the two must change
         * together.
         */
        fun startActivity(context: Context, groupId: String) {
            val intent =
                Intent(context, ChatGroupAppCenterEssenceMessageActivity::class.java)
            intent.putExtra("groupId", groupId)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers clTitle as the title bar with ImmersionBar, which lets the header clear the
        // status bar in the full screen window set up before inflation.
        ImmersionBar.with(this).titleBar(binding.clTitle).init()

        // 返回按钮
        binding.ivBack.singleClick {
            finish()
        }

        // The list is vertical, with an 8dp gap between rows; getDimension already returns pixels,
        // and the false argument keeps setDivider from converting that value again.
        binding.rvList.linear().divider {
            orientation = DividerOrientation.VERTICAL
            setDivider(
                resources.getDimension(R.dimen.dp_8).toInt(),
                false
            )
            includeVisible = true
        }.setup {
            // Only one row type is registered, so every model added by the page loader must be a
            // ChatGroupEssenceMessageBean.
            addType<ChatGroupEssenceMessageBean>(R.layout.item_chat_group_essence_message)


            // Runs on each bind of a recycled row. Every branch below therefore sets the
            // visibility of each view it depends on, because a row can come back with views hidden
            // by a deleted message, an error or another message type.
            onBind {

                val itemBinding = getBinding<ItemChatGroupEssenceMessageBinding>()

                // Captured here so the asynchronous callbacks below can compare it by identity
                // with whatever model the row holds when the answer arrives.
                val model = getModel<ChatGroupEssenceMessageBean>()

                // Comes only from the server record, so this line shows even while the ZIM lookup
                // is still pending or has failed.
                itemBinding.tvSettingTips.text =
                    "${model.createTime} 由${model.nikeName}设置"

                // 查询消息
                ZIM.getInstance().queryMessages(
                    arrayListOf(
                        model.messageSeq
                    ), model.conversationId.toString(), ZIMConversationType.getZIMConversationType(
                        model.conversationType
                    )
                ) { conversationID, conversationType, messages, errorInfo ->
                    // An answer that comes after the screen closed, or after the row was rebound to
                    // another model, is dropped.
                    if (isDestroyed || getModel<ChatGroupEssenceMessageBean>() !== model) return@queryMessages
                    // On success with an empty list the message no longer exists for this user, so
                    // the whole row is hidden instead of showing an empty card; any other error
                    // code falls through to the error layout further down.
                    if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                        val message = messages.firstOrNull() ?: run {
                            // 消息已经被删除
                            itemBinding.clItem.visibility = View.GONE
                            return@queryMessages
                        }

                        // -------------------------------------- 作为群员查找 -----------------------------------------

                        itemBinding.clItem.visibility = View.VISIBLE
                        // Resets the error text and the content box, because a recycled row may
                        // still show the error layout left by an earlier failed lookup.
                        itemBinding.tvErrorText.visibility = View.GONE
                        itemBinding.clMessageContent.visibility = View.VISIBLE

                        // 查找发送消息者的用户头像及昵称
                        ZIM.getInstance()
                            .queryGroupMemberInfo(message.senderUserID, conversationID) { _, info,
                                                                                          error ->
                                if (isDestroyed || getModel<ChatGroupEssenceMessageBean>() !== model) return@queryGroupMemberInfo
                                // Picks the group nickname first and the account user name when
                                // that nickname is null or empty; if the member query fails, a
                                // fixed unknown nickname text is shown instead.
                                val senderName = if (error.code == ZIMErrorCode.SUCCESS) {
                                    if (info.memberNickname.isNullOrEmpty()) {
                                        info.userName
                                    } else {
                                        info.memberNickname
                                    }
                                } else {
                                    "[未知昵称]"
                                }
                                itemBinding.tvNickname.text = senderName.toString()
                                // Avatar loading uses the same default drawable as placeholder and
                                // error, so a missing or broken URL still leaves a neutral avatar
                                // in the row.
                                Glide.with(context)
                                    .load(info.userAvatarUrl)
                                    .apply(
                                        RequestOptions()
                                            .placeholder(R.drawable.ic_chat_group_member_avatar_default)
                                            .error(R.drawable.ic_chat_group_member_avatar_default)
                                    )
                                    .into(itemBinding.ivAvatar)
                            }

                        // Each branch shows exactly one of the four content views and hides the
                        // other three; types without a branch fall to the else case, which hides
                        // all of them.
                        when (message.type) {
                            ZIMMessageType.TEXT -> {
                                itemBinding.clMessageVideoContent.visibility = View.GONE
                                itemBinding.clMessageFileContent.visibility = View.GONE
                                itemBinding.ivMessageImage.visibility = View.GONE
                                itemBinding.tvMessageText.visibility = View.VISIBLE

                                // A safe cast that fails leaves the text as the fixed unknown
                                // content text instead of throwing.
                                val textMessage = message as? ZIMTextMessage
                                val text = textMessage?.message ?: "未知内容"
                                itemBinding.tvMessageText.text = text
                            }

                            ZIMMessageType.IMAGE -> {
                                itemBinding.clMessageVideoContent.visibility = View.GONE
                                itemBinding.clMessageFileContent.visibility = View.GONE
                                itemBinding.tvMessageText.visibility = View.GONE
                                itemBinding.ivMessageImage.visibility = View.VISIBLE

                                val fileMessage = message as? ZIMImageMessage
                                // Thumbnail sizes are used unless one of them is zero; for example
                                // a thumbnail of 0 by 300 switches to the original image sizes. A
                                // failed cast skips this branch, so the else branch then receives
                                // 400 by 400.
                                if (fileMessage != null && (fileMessage.thumbnailWidth == 0 || fileMessage.thumbnailHeight == 0)) {
                                    // 缩略图尺寸缺失时使用原图尺寸
                                    val (width, height) = ImageUtils.getImageConSize(
                                        fileMessage.originalImageWidth,
                                        fileMessage.originalImageHeight
                                    )

                                    itemBinding.ivMessageImage.layoutParams = itemBinding.ivMessageImage.layoutParams.apply {
                                        this.width = width
                                        this.height = height
                                    }
                                } else {
                                    // The returned pair from ImageUtils.getImageConSize becomes
                                    // the view's layout width and height, so the image box is
                                    // sized before Glide loads anything into it.
                                    val (width, height) = ImageUtils.getImageConSize(
                                        fileMessage?.thumbnailWidth ?: 400, fileMessage?.thumbnailHeight ?: 400
                                    )

                                    itemBinding.ivMessageImage.layoutParams = itemBinding.ivMessageImage.layoutParams.apply {
                                        this.width = width
                                        this.height = height
                                    }
                                }

                                // The source is chosen in order: the local thumbnail path, then
                                // the thumbnail download URL, then the full file download URL.
                                // Each step is tried only when the one before it is null or empty.
                                var imageSource = fileMessage?.thumbnailLocalPath
                                if (imageSource.isNullOrEmpty()) {
                                    imageSource = fileMessage?.thumbnailDownloadUrl
                                    if (imageSource.isNullOrEmpty()) {
                                        imageSource = fileMessage?.fileDownloadUrl.toString()
                                    }
                                }

                                // The same default drawable serves as placeholder and error image,
                                // so the box sized above never shows empty while loading or after
                                // a failed load.
                                Glide.with(context)
                                    .load(imageSource)
                                    .error(R.drawable.ic_chat_message_image_default)
                                    .placeholder(R.drawable.ic_chat_message_image_default)
                                    .into(itemBinding.ivMessageImage)
                            }

                            ZIMMessageType.VIDEO -> {
                                itemBinding.clMessageVideoContent.visibility = View.VISIBLE
                                itemBinding.clMessageFileContent.visibility = View.GONE
                                itemBinding.tvMessageText.visibility = View.GONE
                                itemBinding.ivMessageImage.visibility = View.GONE

                                val videoMessage = message as? ZIMVideoMessage

                                // The first frame sizes set the video cover box, with 400 by 400
                                // used for either side when the cast to ZIMVideoMessage fails.
                                val (width, height) = ImageUtils.getImageConSize(
                                    videoMessage?.videoFirstFrameWidth ?: 400,
                                    videoMessage?.videoFirstFrameHeight ?: 400
                                )
                                itemBinding.ivMessageVideo.layoutParams = itemBinding.ivMessageVideo.layoutParams.apply {
                                    this.width = width
                                    this.height = height
                                }


                                // Only the first frame image is loaded at bind time; the video
                                // itself is fetched when the user taps the cover.
                                Glide.with(context)
                                    .load(videoMessage?.videoFirstFrameDownloadUrl)
                                    .error(R.drawable.ic_chat_message_image_default)
                                    .placeholder(R.drawable.ic_chat_message_image_default)
                                    .into(itemBinding.ivMessageVideo)
                            }

                            ZIMMessageType.FILE -> {
                                itemBinding.clMessageVideoContent.visibility = View.GONE
                                itemBinding.clMessageFileContent.visibility = View.VISIBLE
                                itemBinding.tvMessageText.visibility = View.GONE
                                itemBinding.ivMessageImage.visibility = View.GONE

                                val fileMessage = message as? ZIMFileMessage
                                itemBinding.tvFileName.text =
                                    fileMessage?.fileName ?: "未知文件"
                                // A missing file message is shown as size 0, passed through
                                // formatSize like any real size.
                                itemBinding.tvFileSize.text =
                                    (fileMessage?.fileSize ?: 0L).formatSize()

                                // The name is lowercased before the suffix test, so "Report.PDF"
                                // and "report.pdf" both get the PDF icon, while a null name gets
                                // the plain file icon.
                                val isPdf =
                                    fileMessage?.fileName?.lowercase()
                                        ?.endsWith(".pdf") == true
                                val tag = if (isPdf) {
                                    R.drawable.ic_chat_message_pdf_file
                                } else {
                                    R.drawable.ic_chat_message_file
                                }

                                itemBinding.ivFileTag.setImageResource(tag)
                            }

                            else -> {
                                // Other message types keep only the sender and send time visible
                                // in the row.
                                itemBinding.clMessageVideoContent.visibility = View.GONE
                                itemBinding.clMessageFileContent.visibility = View.GONE
                                itemBinding.tvMessageText.visibility = View.GONE
                                itemBinding.ivMessageImage.visibility = View.GONE
                            }
                        }

                        // Uses the message's own timestamp from ZIM, unlike the setting time
                        // above, which comes from the server record.
                        itemBinding.tvSendTime.text = TimeUtils.millis2String(message.timestamp)

                        // -------------------------------------- 作为群员查找 -----------------------------------------
                    } else {
                        // A failed lookup keeps the row visible but swaps the message content for
                        // the error text.
                        itemBinding.clItem.visibility = View.VISIBLE
                        itemBinding.tvErrorText.visibility = View.VISIBLE
                        itemBinding.clMessageContent.visibility = View.GONE
                    }
                }
            }

            // All four ids are handled in one listener, and `it` is the id of the view that was
            // tapped.
            onClick(
                R.id.iv_more,
                R.id.iv_message_image,
                R.id.cl_message_video_content,
                R.id.cl_message_file_content
            ) {
                // Read at tap time, so the actions below act on the model the row holds at that
                // moment.
                val model = getModel<ChatGroupEssenceMessageBean>()

                when (it) {
                    R.id.iv_more -> {
                        // Back press and outside touch do not close the menu; the user has to pick
                        // an entry. Position 0 is removal and position 1 is forwarding.
                        XPopup.Builder(this@ChatGroupAppCenterEssenceMessageActivity)
                            .dismissOnBackPressed(false)
                            .dismissOnTouchOutside(false)
                            .asBottomList("", arrayOf("移出精华", "转发")) { position, text ->
                                when (position) {
                                    0 -> {
                                        XPopup.Builder(this@ChatGroupAppCenterEssenceMessageActivity)
                                            .dismissOnBackPressed(false)
                                            .dismissOnTouchOutside(false)
                                            .asConfirm("提示", "确定移除该条精华消息?") {
                                                scopeDialog {
                                                    // The server record is removed by its own id, not by
                                                    // the ZIM message sequence, and scopeDialog shows a
                                                    // dialog while the request runs.
                                                    val response = Get<String>(Api.DELETE_GROUP_ESSENCE_MESSAGE) {
                                                        param("id", model.id)
                                                    }.await()
                                                    // The body is fetched as a String and parsed with a
                                                    // TypeToken so Gson keeps the Boolean type argument
                                                    // of the generic wrapper.
                                                    val baseResponseBean = GsonUtils.fromJson<BaseResponseBean<Boolean>>(
                                                        response,
                                                        object : TypeToken<BaseResponseBean<Boolean>>() {}.type
                                                    )
                                                    showShort(
                                                        baseResponseBean.message
                                                    )
                                                    // Runs after the toast whatever the returned data
                                                    // is, and reloads from the first page so the list
                                                    // reflects the server state.
                                                    binding.page.refresh()
                                                }
                                            }.show()
                                    }
                                    1 -> {
                                        // The message is looked up again here instead of reusing
                                        // the bind result, because the bind callback keeps no
                                        // message on the model.
                                        ZIM.getInstance().queryMessages(
                                            arrayListOf(
                                                model.messageSeq
                                            ), model.conversationId.toString(), ZIMConversationType.getZIMConversationType(
                                                model.conversationType
                                            )
                                        ) { conversationID, conversationType, messages, errorInfo ->
                                            if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                                                // The found message is wrapped in a one-item list
                                                // and sent as JSON, together with the source
                                                // conversation id and type, to the forward target
                                                // list. An empty result only shows a toast.
                                                messages.firstOrNull()?.let { curMessage ->
                                                    // 跳转转发会话列表
                                                    ChatForwardConversationListActivity.startActivity(
                                                        context,
                                                        model.conversationId.toString(),
                                                        model.conversationType,
                                                        GsonUtils.toJson(mutableListOf(curMessage))
                                                    )
                                                } ?: run {
                                                    showShort("消息为空")
                                                }
                                            } else {
                                                showShort(errorInfo.message)
                                            }
                                        }
                                    }
                                }
                            }
                            .show()
                    }

                    R.id.iv_message_image -> { // 点击预览图片

                        // Each preview tap repeats the lookup to get the current message and its
                        // local path, which may have been filled in by an earlier download.
                        ZIM.getInstance().queryMessages(
                            arrayListOf(
                                model.messageSeq
                            ), model.conversationId.toString(), ZIMConversationType.getZIMConversationType(
                                model.conversationType
                            )
                        ) { conversationID, conversationType, messages, errorInfo ->
                            if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                                // A null first element goes into the safe cast below and becomes
                                // null, so a missing or non-image message makes the tap do
                                // nothing.
                                messages.firstOrNull().let { curMessage ->

                                    val imageMessage = curMessage as? ZIMImageMessage
                                    imageMessage?.let {

                                        // The tapped row's binding supplies the thumbnail view
                                        // that the image viewer uses as its source view.
                                        val itemBinding = getBinding<ItemChatGroupEssenceMessageBinding>()

                                        // 优先展示本地文件
                                        if (!it.fileLocalPath.isNullOrEmpty() && FileUtils.isFileExists(
                                                it.fileLocalPath
                                            )
                                        ) {

                                            // A local original that exists on disk is shown
                                            // directly, and the return below skips the download.
                                            XPopup.Builder(context)
                                                .dismissOnTouchOutside(false)
                                                .asCustom(
                                                    ChatMessageImageViewerPop(context).apply {
                                                        setSingleSrcView(
                                                            itemBinding.ivMessageImage,
                                                            it.fileLocalPath
                                                        )
                                                        setXPopupImageLoader(SmartGlideImageLoader())
                                                    }
                                                )
                                                .show()

                                            return@queryMessages
                                        }

                                        // 先调用下载文件
                                        this@ChatGroupAppCenterEssenceMessageActivity.showLoadingDialog()
                                        // ORIGINAL_FILE asks for the full image, not the
                                        // thumbnail. The loading dialog shown just before stays up
                                        // until onMediaDownloaded runs, since progress updates are
                                        // ignored.
                                        ZIM.getInstance().downloadMediaFile(
                                            imageMessage,
                                            ZIMMediaFileType.ORIGINAL_FILE,
                                            object : ZIMMediaDownloadedCallback {
                                                override fun onMediaDownloadingProgress(
                                                    message: ZIMMessage,
                                                    currentFileSize: Long,
                                                    totalFileSize: Long
                                                ) {
                                                    // do nothing
                                                }

                                                override fun onMediaDownloaded(
                                                    message: ZIMMessage,
                                                    errorInfo: ZIMError
                                                ) {
                                                    // The dialog is dismissed before any check, so it
                                                    // closes on failure, on a type mismatch and on
                                                    // success alike.
                                                    this@ChatGroupAppCenterEssenceMessageActivity.dismissLoadingDialog()
                                                    if (errorInfo.code != ZIMErrorCode.SUCCESS) {
                                                        showShort("加载失败")
                                                        return
                                                    }

                                                    // The viewer needs fileLocalPath from an image
                                                    // message, so any other type stops here with a log
                                                    // entry and a toast.
                                                    if (message !is ZIMImageMessage) {
                                                        LogUtils.e("Downloaded message is not image type")
                                                        showShort("文件类型错误")
                                                        return
                                                    }

                                                    // Opens the viewer on the local path that the
                                                    // download has just filled in, from the same row
                                                    // thumbnail as the local case.
                                                    XPopup.Builder(context)
                                                        .dismissOnTouchOutside(false)
                                                        .asCustom(
                                                            ChatMessageImageViewerPop(context).apply {
                                                                setSingleSrcView(
                                                                    itemBinding.ivMessageImage,
                                                                    message.fileLocalPath
                                                                )
                                                                setXPopupImageLoader(SmartGlideImageLoader())
                                                            }
                                                        )
                                                        .show()
                                                }
                                            }
                                        )
                                    }
                                }
                            } else {
                                showShort(errorInfo.message)
                            }
                        }
                    }

                    R.id.cl_message_video_content -> { // 点击预览视频
                        // Follows the same pattern as the image preview: look up again, play a
                        // local file when present, otherwise download the original first.
                        ZIM.getInstance().queryMessages(
                            arrayListOf(
                                model.messageSeq
                            ), model.conversationId.toString(), ZIMConversationType.getZIMConversationType(
                                model.conversationType
                            )
                        ) { conversationID, conversationType, messages, errorInfo ->
                            if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                                messages.firstOrNull().let { curMessage ->

                                    val videoMessage = curMessage as? ZIMVideoMessage
                                    videoMessage?.let {

                                        // 优先展示本地文件
                                        if (!it.fileLocalPath.isNullOrEmpty() && FileUtils.isFileExists(
                                                it.fileLocalPath
                                            )
                                        ) {

                                            // 跳转播放
                                            chatMessageVideoViewerPop = ChatMessageVideoViewerPop(context, it)
                                            // The new viewer is kept in chatMessageVideoViewerPop
                                            // before being shown, replacing any earlier one.
                                            XPopup.Builder(context)
                                                .dismissOnTouchOutside(false)
                                                .asCustom(chatMessageVideoViewerPop)
                                                .show()

                                            return@queryMessages
                                        }

                                        // 先调用下载文件
                                        this@ChatGroupAppCenterEssenceMessageActivity.showLoadingDialog()
                                        // No viewer opens until the download callback reports
                                        // success, and the loading dialog is the only feedback
                                        // shown meanwhile.
                                        ZIM.getInstance().downloadMediaFile(
                                            videoMessage,
                                            ZIMMediaFileType.ORIGINAL_FILE,
                                            object : ZIMMediaDownloadedCallback {
                                                override fun onMediaDownloadingProgress(
                                                    message: ZIMMessage,
                                                    currentFileSize: Long,
                                                    totalFileSize: Long
                                                ) {
                                                    // do nothing
                                                }

                                                override fun onMediaDownloaded(
                                                    message: ZIMMessage,
                                                    errorInfo: ZIMError
                                                ) {
                                                    // Dismissed first so the loading dialog closes on
                                                    // every outcome, including the type mismatch and the
                                                    // exceptions caught below.
                                                    this@ChatGroupAppCenterEssenceMessageActivity.dismissLoadingDialog()

                                                    if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                                                        // The outer catch only logs, while the inner catch
                                                        // around creating and showing the viewer also shows
                                                        // a toast.
                                                        try {
                                                            // 安全转换消息类型
                                                            val downloadedMessage = message as? ZIMVideoMessage
                                                            if (downloadedMessage == null) {
                                                                LogUtils.e("类型转换失败：message不是ZIMVideoMessage类型")
                                                                showShort("类型转换失败")
                                                                return
                                                            }

                                                            // The viewer is built from the downloaded message,
                                                            // which carries the local path filled in by the
                                                            // download.
                                                            try {
                                                                // 创建并显示弹窗
                                                                chatMessageVideoViewerPop =
                                                                    ChatMessageVideoViewerPop(
                                                                        context,
                                                                        downloadedMessage
                                                                    )
                                                                XPopup.Builder(context)
                                                                    .dismissOnTouchOutside(false)
                                                                    .asCustom(
                                                                        chatMessageVideoViewerPop
                                                                    )
                                                                    .show()
                                                            } catch (e: Exception) {
                                                                LogUtils.e("打开视频弹窗失败：${e.message}\n${e.stackTraceToString()}")
                                                                showShort("打开视频失败")
                                                            }
                                                        } catch (e: Exception) {
                                                            LogUtils.e("处理视频消息异常：${e.message}\n${e.stackTraceToString()}")
                                                        }
                                                    } else {
                                                        val errorMsg = "加载失败: ${errorInfo.message}"
                                                        LogUtils.e(errorMsg)
                                                        showShort(errorMsg)
                                                    }
                                                }
                                            }
                                        )
                                    }
                                }
                            } else {
                                showShort(errorInfo.message)
                            }
                        }
                    }

                    R.id.cl_message_file_content -> { // 点击预览文件

                        // Follows the same pattern as the image and video previews, but hands the
                        // file to openFile instead of a popup.
                        ZIM.getInstance().queryMessages(
                            arrayListOf(
                                model.messageSeq
                            ), model.conversationId.toString(), ZIMConversationType.getZIMConversationType(
                                model.conversationType
                            )
                        ) { conversationID, conversationType, messages, errorInfo ->
                            if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                                messages.firstOrNull().let { curMessage ->

                                    val fileMessage = curMessage as? ZIMFileMessage
                                    fileMessage?.let {

                                        // 优先展示本地文件
                                        if (!it.fileLocalPath.isNullOrEmpty() && FileUtils.isFileExists(
                                                it.fileLocalPath
                                            )
                                        ) {
                                            // 打开文件
                                            openFile(this@ChatGroupAppCenterEssenceMessageActivity, File(it.fileLocalPath))
                                            return@queryMessages
                                        }

                                        // 先调用下载文件
                                        this@ChatGroupAppCenterEssenceMessageActivity.showLoadingDialog()
                                        // Downloads the original file; openFile runs only after
                                        // the callback below confirms the file is on disk.
                                        ZIM.getInstance().downloadMediaFile(
                                            fileMessage,
                                            ZIMMediaFileType.ORIGINAL_FILE,
                                            object : ZIMMediaDownloadedCallback {
                                                override fun onMediaDownloadingProgress(
                                                    message: ZIMMessage,
                                                    currentFileSize: Long,
                                                    totalFileSize: Long
                                                ) {
                                                    // do nothing
                                                }

                                                override fun onMediaDownloaded(
                                                    message: ZIMMessage,
                                                    errorInfo: ZIMError
                                                ) {
                                                    // Dismissed before any branch so the loading dialog
                                                    // never stays open after the download ends.
                                                    this@ChatGroupAppCenterEssenceMessageActivity.dismissLoadingDialog()

                                                    if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                                                        try {
                                                            // 安全转换消息类型
                                                            val downloadedMessage = message as? ZIMFileMessage
                                                            if (downloadedMessage == null) {
                                                                LogUtils.e("类型转换失败：message不是ZIMFileMessage类型")
                                                                showShort("类型转换失败")
                                                                return
                                                            }

                                                            // 打开文件
                                                            val file = File(downloadedMessage.fileLocalPath)
                                                            // A successful download is still checked on disk
                                                            // before opening, and a missing file shows a toast
                                                            // instead of reaching openFile.
                                                            if (file.exists()) {
                                                                openFile(this@ChatGroupAppCenterEssenceMessageActivity, file)
                                                            } else {
                                                                showShort("文件不存在")
                                                            }
                                                        } catch (e: Exception) {
                                                            LogUtils.e("处理文件消息异常：${e.message}\n${e.stackTraceToString()}")
                                                            showShort("打开文件失败")
                                                        }
                                                    } else {
                                                        val errorMsg = "加载失败: ${errorInfo.message}"
                                                        LogUtils.e(errorMsg)
                                                        showShort(errorMsg)
                                                    }
                                                }
                                            }
                                        )
                                    }
                                }
                            } else {
                                showShort(errorInfo.message)
                            }
                        }
                    }
                }
            }
        }

        // 使用PageRefreshLayout的onRefresh分页加载，传入当前页数及每页数量
        binding.page.onRefresh {
            // The scope ties the request to this page loader's lifecycle and refresh state.
            scope {
                // index is the page number supplied by the PageRefreshLayout; each request asks
                // for 20 records of this group.
                val beans = Post<MutableList<ChatGroupEssenceMessageBean>>(Api.GET_GROUP_ESSENCE_MESSAGE_LIST) {
                    json(
                            "pageNum" to index,
                            "pageSize" to 20,
                            "groupId" to groupId
                    )
                }.await()
                // More pages are offered while a page is not empty. For example, with 45 records
                // the pages hold 20, 20 and 5, and only a fourth request that returns nothing ends
                // loading.
                addData(beans) { beans.isNotEmpty() }
            }
        }.showLoading()

    }

}
