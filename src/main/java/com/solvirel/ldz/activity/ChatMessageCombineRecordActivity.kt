/*
 * Shows the messages stored inside one ZIMCombineMessage as a read-only chat list and lets the
 * user open or play each item. The combined message arrives as JSON in the launching Intent and is
 * parsed in onCreate. Its full contents are then fetched from the ZIM SDK when the state layout
 * loads, reversed, and handed to a BRV multi-type adapter that picks a layout per message class
 * and direction. Binding fills times, avatars and nicknames through asynchronous ZIM user queries,
 * while taps download media on demand, open viewers or files, start nested record screens, or play
 * voice clips through the shared playback fields.
 */
package com.solvirel.ldz.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.bumptech.glide.Glide
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.garsatix.lib_base.ui.BaseViewBindingActivity
import com.garsatix.lib_common.CommonApp
import com.garsatix.lib_common.config.UserInfo
import com.garsatix.lib_common.extend.singleClick
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.wx.zegoim.ZIMKitHelper
import com.solvirel.ldz.R
import com.solvirel.ldz.databinding.ActivityChatMessageCombineRecordBinding
import com.solvirel.ldz.databinding.ItemChatAudioMessageReceiveBinding
import com.solvirel.ldz.databinding.ItemChatAudioMessageSendBinding
import com.solvirel.ldz.databinding.ItemChatCombineMessageReceiveBinding
import com.solvirel.ldz.databinding.ItemChatCombineMessageSendBinding
import com.solvirel.ldz.databinding.ItemChatFileMessageReceiveBinding
import com.solvirel.ldz.databinding.ItemChatFileMessageSendBinding
import com.solvirel.ldz.databinding.ItemChatImageMessageReceiveBinding
import com.solvirel.ldz.databinding.ItemChatImageMessageSendBinding
import com.solvirel.ldz.databinding.ItemChatRevokeMessageBinding
import com.solvirel.ldz.databinding.ItemChatTextMessageReceiveBinding
import com.solvirel.ldz.databinding.ItemChatTextMessageSendBinding
import com.solvirel.ldz.databinding.ItemChatTipsMessageBinding
import com.solvirel.ldz.databinding.ItemChatVideoMessageReceiveBinding
import com.solvirel.ldz.databinding.ItemChatVideoMessageSendBinding
import com.solvirel.ldz.extend.formatSecondsToMinuteSecond
import com.solvirel.ldz.extend.formatSize
import com.solvirel.ldz.extend.openFile
import com.solvirel.ldz.extend.setLinkText
import com.solvirel.ldz.pop.ChatMessageImageViewerPop
import com.solvirel.ldz.pop.ChatMessageVideoViewerPop
import com.solvirel.ldz.utils.ImageUtils
import com.solvirel.ldz.utils.WeChatTimeFormat
import im.zego.zim.ZIM
import im.zego.zim.callback.ZIMMediaDownloadedCallback
import im.zego.zim.entity.ZIMAudioMessage
import im.zego.zim.entity.ZIMCombineMessage
import im.zego.zim.entity.ZIMError
import im.zego.zim.entity.ZIMFileMessage
import im.zego.zim.entity.ZIMImageMessage
import im.zego.zim.entity.ZIMMessage
import im.zego.zim.entity.ZIMRevokeMessage
import im.zego.zim.entity.ZIMTextMessage
import im.zego.zim.entity.ZIMTipsMessage
import im.zego.zim.entity.ZIMTipsMessageChangeInfo
import im.zego.zim.entity.ZIMUsersInfoQueryConfig
import im.zego.zim.entity.ZIMVideoMessage
import im.zego.zim.enums.ZIMConversationType
import im.zego.zim.enums.ZIMErrorCode
import im.zego.zim.enums.ZIMMediaFileType
import im.zego.zim.enums.ZIMMessageDirection
import im.zego.zim.enums.ZIMMessageSentStatus
import im.zego.zim.enums.ZIMTipsMessageChangeInfoType
import im.zego.zim.enums.ZIMTipsMessageEvent
import java.io.File

/**
 * Activity whose only long-lived state is the parsed combined message plus the voice-playback
 * bookkeeping fields. RecyclerView rebinds rows freely, so per-row UI such as the voice animation,
 * avatar and nickname is recomputed during every bind from the row's model and these fields; none
 * of it is kept in the views. Playback state is written by startVoicePlayback and the handlers it
 * installs, cleared by stopCurrentVoicePlayback, and read by the audio bind branches and the audio
 * click branch.
 */
class ChatMessageCombineRecordActivity : BaseViewBindingActivity<ActivityChatMessageCombineRecordBinding>() {

    // 当前正在播放语音的位置和相关信息
    private var currentPlayingVoicePosition: Int = -1
    /**
     * Path of the clip last handed to ZIMKitHelper.startPlay. startVoicePlayback compares each new
     * request against it, so a tap on the same clip while it is still playing becomes a stop
     * instead of a restart. It is null whenever nothing is playing.
     */
    private var currentPlayingVoiceFile: String? = null
    /**
     * Message ID of the playing clip. The audio bind branches match rows by this ID and not by
     * position, so a recycled holder that now shows another message never picks up the running
     * animation. Null means no clip is current; both the finish handler and
     * stopCurrentVoicePlayback reset it.
     */
    private var currentPlayingMessageId: Long? = null
    /**
     * Holds the same path as currentPlayingVoiceFile while a clip is current and is cleared at the
     * same points, in stopCurrentVoicePlayback and in the finish handler installed by
     * startVoicePlayback.
     */
    private var audioLocalPath: String? = null
    // 动画相关
    private var animationDrawable: AnimationDrawable? = null
    // 添加一个集合来跟踪哪些位置应该显示动画
    private val animatingPositions = mutableSetOf<Int>()
    // ZIM SDK 实例
    private val zimInstance by lazy { ZIM.getInstance() }

    /**
     * 停止当前语音播放并清理状态
     */
    private fun stopCurrentVoicePlayback() {
        // The player is stopped only if it reports playing. The playing row is then reset through
        // stopVoiceAnimationAt while currentPlayingVoicePosition still holds its index; doing it
        // after the reset further down would address position -1, which matches no holder.
        if (ZIMKitHelper.isPlaying()) ZIMKitHelper.stopPlay()
        // The playing row's own drawable is stopped here; the animationDrawable field is never set.
        stopVoiceAnimationAt(currentPlayingVoicePosition)
        // 在清理状态之前，先保存动画drawable的引用
        val playingAnimation = animationDrawable
        // 立即停止动画并重置到第一帧
        playingAnimation?.let { drawable ->
            drawable.stop()  // 停止动画
            // Frame 0 is the icon's resting frame. Selecting it right after stop() leaves the icon
            // in its idle look instead of frozen on whatever frame the animation had reached.
            drawable.selectDrawable(0)  // 选择第一帧
            // 延时再次重置到第一帧，确保动画停止
            ThreadUtils.runOnUiThreadDelayed({
                drawable.selectDrawable(0)
            }, 50)  // 50ms延时重置
        }
        // 清理动画引用
        animationDrawable = null
        // 重置语音相关状态
        this.audioLocalPath = null
        // -1 is the nothing-playing marker. No adapter position is negative, so any lookup with
        // this value finds no holder.
        currentPlayingVoicePosition = -1
        currentPlayingVoiceFile = null
        // Clearing the ID is what makes the next bind of the former row draw its icon idle,
        // because the audio bind branches only start the animation when this ID equals the row's
        // message ID.
        currentPlayingMessageId = null
        // 清理所有保存的位置引用
        animatingPositions.clear()
        // Empty start and finish handlers replace the ones installed by startVoicePlayback. Any
        // later call to them then does nothing, so a notification belonging to the stopped clip
        // cannot start an animation or wipe the state of a clip started afterwards.
        ZIMKitHelper.setZIMAudioEventHandler({}, {})
    }

    /**
     * 开始播放语音
     * @param filePath 语音文件路径
     * @param position 消息在列表中的位置
     * @param ivVoice 语音播放动画的ImageView
     */
    private fun startVoicePlayback(filePath: String, position: Int, ivVoice: AppCompatImageView?) {
        // 检查是否是同一个语音文件在播放 - 实现切换功能
        if (currentPlayingVoiceFile == filePath && ZIMKitHelper.isPlaying()) {
            // Same file while the player still reports playing means the tap is a toggle: playback
            // stops and nothing new starts. If the file matches but playback has already ended,
            // this check fails and the clip is started again below.
            stopCurrentVoicePlayback()
            return
        }
        // 如果有其他语音正在播放，先停止并清理之前的动画
        if (ZIMKitHelper.isPlaying()) {
            // The old position is read before stopCurrentVoicePlayback resets
            // currentPlayingVoicePosition to -1. The extra stopVoiceAnimationAt call that follows
            // can then still reach the row that was playing.
            val oldPosition = currentPlayingVoicePosition
            stopCurrentVoicePlayback()
            // 明确停止之前的动画
            stopVoiceAnimationAt(oldPosition)
        }
        // 设置当前播放信息
        currentPlayingVoicePosition = position
        // All current-play fields are set before startPlay is called. The start handler, and any
        // bind that happens in between, therefore already see the new clip as current.
        currentPlayingVoiceFile = filePath
        audioLocalPath = filePath
        // 获取消息ID用于更精确的状态跟踪
        val message = binding.rvList.models?.getOrNull(position) as? ZIMMessage
        // The message ID is read from the adapter model at the tapped position. If that position
        // is out of range or holds something other than a ZIMMessage, the ID stays null, and the
        // audio bind branches will not animate any row for this clip.
        currentPlayingMessageId = message?.messageID
        // 设置音频事件处理器，根据位置更新动画
        ZIMKitHelper.setZIMAudioEventHandler({
            ThreadUtils.runOnUiThread {
                // 使用position查找，确保动画状态准确
                updateVoiceAnimationState(position, true)
            }
        }, {
            // This second handler clears the same fields as stopCurrentVoicePlayback but neither
            // calls stopPlay nor replaces the handlers. When it runs, the row icon returns to
            // frame 0 and the screen is back in the no-clip state.
            ThreadUtils.runOnUiThread {
                // 使用保存的position来停止动画
                updateVoiceAnimationState(position, false)
                // 清理所有状态
                this.audioLocalPath = null
                currentPlayingVoicePosition = -1
                currentPlayingVoiceFile = null
                currentPlayingMessageId = null
                // 清理所有保存的位置引用
                animatingPositions.clear()
            }
        })
        // Playback starts only after the handlers are installed, so the start notification already
        // has a handler to reach.
        ZIMKitHelper.startPlay(filePath)
    }

    /**
     * 根据播放状态更新语音动画
     * @param position 消息位置
     * @param isPlaying 是否正在播放
     */
    private fun updateVoiceAnimationState(position: Int, isPlaying: Boolean) {
        // Drives the voice icon of one row. The holder is looked up by adapter position, and only
        // the two audio layouts are handled; any other view type is left alone. The icon's
        // drawable must be an AnimationDrawable, otherwise the safe cast yields null and every
        // call on it is skipped. The whole body is wrapped so that a failed lookup or cast is only
        // logged, instead of crashing inside the UI-thread handler that calls it.
        try {
            // 首先尝试通过RecyclerView的ViewHolder获取视图
            val viewHolder = binding.rvList.findViewHolderForAdapterPosition(position)
            // A null holder means the row is not currently laid out, for example scrolled off
            // screen. notifyItemChanged makes the adapter rebind it later, and the audio bind
            // branch then derives the animation from currentPlayingMessageId instead of from this
            // call.
            if (viewHolder != null) {
                // 获取消息类型的布局ID来确定是否为语音消息
                val layoutId = viewHolder.itemViewType
                // itemViewType equals the layout ID returned by the matching addType lambda, which
                // is why layout resource IDs serve as view-type keys in this when and throughout
                // onBind and onClick.
                when (layoutId) {
                    R.layout.item_chat_audio_message_send -> {
                        val ivVoice =
                            viewHolder.itemView.findViewById<AppCompatImageView>(R.id.iv_voice)
                        ivVoice?.let { imageView ->
                            val animationDrawable = imageView.drawable as? AnimationDrawable
                            if (isPlaying) {
                                // 如果动画已在运行，先停止再重新启动
                                if (animationDrawable?.isRunning == true) {
                                    animationDrawable.stop()
                                }
                                animationDrawable?.start()
                                // animatingPositions is a set, so recording the same position
                                // twice keeps a single entry, and a later remove clears it in one
                                // step.
                                animatingPositions.add(position) // 记录该位置正在播放动画
                            } else {
                                // 停止动画
                                animationDrawable?.stop()
                                animationDrawable?.selectDrawable(0) // 重置到第一帧
                                animatingPositions.remove(position) // 移除该位置的动画记录
                            }
                        }
                    }

                    // Same steps as the send layout. Both bubbles use the iv_voice ID for the
                    // icon, so the lookup is identical.
                    R.layout.item_chat_audio_message_receive -> {
                        val ivVoice =
                            viewHolder.itemView.findViewById<AppCompatImageView>(R.id.iv_voice)
                        ivVoice?.let { imageView ->
                            val animationDrawable = imageView.drawable as? AnimationDrawable
                            if (isPlaying) {
                                // 如果动画已在运行，先停止再重新启动
                                if (animationDrawable?.isRunning == true) {
                                    animationDrawable.stop()
                                }
                                animationDrawable?.start()
                                animatingPositions.add(position) // 记录该位置正在播放动画
                            } else {
                                // 停止动画
                                animationDrawable?.stop()
                                animationDrawable?.selectDrawable(0) // 重置到第一帧
                                animatingPositions.remove(position) // 移除该位置的动画记录
                            }
                        }
                    }
                }
            } else {
                // 如果无法通过ViewHolder获取，使用adapter刷新
                binding.rvList.adapter?.notifyItemChanged(position)
            }
        } catch (e: Exception) {
            // Failures are only logged under the VoicePlayback tag. A broken animation update
            // therefore leaves the player and the current-play fields untouched.
            LogUtils.e("VoicePlayback", "更新动画状态失败: ${e.message}")
        }
    }

    /**
     * 停止指定位置的语音动画
     * @param position 要停止动画的消息位置
     */
    private fun stopVoiceAnimationAt(position: Int) {
        // Stop-only counterpart of updateVoiceAnimationState(position, false). It uses the same
        // holder lookup, the same audio-layout filter and the same notifyItemChanged fallback when
        // the row has no holder. stopCurrentVoicePlayback calls it with -1 when nothing was
        // playing, in which case no holder is found.
        try {
            // 首先尝试通过RecyclerView的ViewHolder获取视图
            val viewHolder = binding.rvList.findViewHolderForAdapterPosition(position)
            if (viewHolder != null) {
                // 获取消息类型的布局ID来确定是否为语音消息
                val layoutId = viewHolder.itemViewType
                when (layoutId) {
                    R.layout.item_chat_audio_message_send -> {
                        val ivVoice =
                            viewHolder.itemView.findViewById<AppCompatImageView>(R.id.iv_voice)
                        ivVoice?.let { imageView ->
                            val animationDrawable = imageView.drawable as? AnimationDrawable
                            animationDrawable?.stop()
                            animationDrawable?.selectDrawable(0) // 重置到第一帧
                            // Removing a position that was never recorded leaves the set
                            // unchanged.
                            animatingPositions.remove(position) // 移除该位置的动画记录
                        }
                    }

                    R.layout.item_chat_audio_message_receive -> {
                        val ivVoice =
                            viewHolder.itemView.findViewById<AppCompatImageView>(R.id.iv_voice)
                        ivVoice?.let { imageView ->
                            val animationDrawable = imageView.drawable as? AnimationDrawable
                            animationDrawable?.stop()
                            animationDrawable?.selectDrawable(0) // 重置到第一帧
                            animatingPositions.remove(position) // 移除该位置的动画记录
                        }
                    }
                }
            } else {
                // 如果无法通过ViewHolder获取，使用adapter刷新
                binding.rvList.adapter?.notifyItemChanged(position)
            }
        } catch (e: Exception) {
            // As in updateVoiceAnimationState, an exception is logged and swallowed, so the stop
            // sequence in stopCurrentVoicePlayback still goes on to clear its fields.
            LogUtils.e("VoicePlayback", "停止动画失败: ${e.message}")
        }
    }

    // 消息实例
    private var message: ZIMCombineMessage? = null
    /**
     * Keeps the last video viewer that was shown so onPause can dismiss it. Each new tap
     * overwrites the reference, so only the most recent popup is tracked.
     */
    var chatMessageVideoViewerPop: ChatMessageVideoViewerPop? = null

    /**
     * The returned lambda calls fullScreenWhiteNavFontBlack just before inflating the layout, so
     * that window setup runs whenever the base class requests the binding. The saved-state Bundle
     * argument is ignored.
     */
    override fun getBindingInflater(): (layoutInflater: LayoutInflater, savedInstanceState: Bundle?) -> ActivityChatMessageCombineRecordBinding {
        return { layoutInflater, _ ->
            fullScreenWhiteNavFontBlack()
            ActivityChatMessageCombineRecordBinding.inflate(layoutInflater)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // The combined message is read from the extra written by startActivity in the
            // companion object. A missing extra or malformed JSON is caught and only printed,
            // leaving message null. The title then stays empty, and null is what the detail query
            // later receives.
            message = GsonUtils.fromJson<ZIMCombineMessage>(
                intent?.getStringExtra("messageJsonString"),
                object : TypeToken<ZIMCombineMessage?>() {}.type
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.apply {
            // ImmersionBar.titleBar offsets clTitle by the status bar height, so the title bar is
            // not drawn under the status bar in the full-screen window.
            ImmersionBar.with(this@ChatMessageCombineRecordActivity)
                .titleBar(clTitle)
                .init()
            // The audio player is set up with the application object from CommonApp here, before
            // any row can be tapped and reach startVoicePlayback.
            ZIMKitHelper.initZIMAudio(CommonApp.commonApplication)
            // Shows the title parsed from the Intent at once. The onRefresh callback replaces it
            // with the title of the queried detail when the query succeeds.
            tvTitle.text = message?.title
            // Back closes only this screen. A nested record opened from a combined bubble
            // therefore returns to the record that opened it.
            ivBack.singleClick { finish() }
            // reverseLayout puts adapter position 0 at the bottom, and stackFromEnd keeps a short
            // list anchored there. Together with the in-place reversal in onRefresh, this gives
            // the on-screen order traced there.
            rvList.linear(reverseLayout = true, stackFromEnd = true).divider {
                orientation = DividerOrientation.VERTICAL
                // getDimension already returns pixels, so the size is passed with the dp flag set
                // to false. includeVisible also applies the 12-unit gap at the list's edges, not
                // only between rows.
                setDivider(resources.getDimension(com.garsatix.lib_base.R.dimen.dp_12).toInt(), false)
                includeVisible = true
            }.setup {
                // Each addType lambda runs with the model as receiver and returns its layout. That
                // ID becomes the row's itemViewType, which onBind and onClick switch on. Direction
                // separates outgoing and incoming bubbles, and UNKNOWN maps to
                // item_chat_unknown_message, which no onBind branch fills.
                addType<ZIMTextMessage> {
                    when (direction) {
                        ZIMMessageDirection.SEND -> R.layout.item_chat_text_message_send
                        ZIMMessageDirection.RECEIVE -> R.layout.item_chat_text_message_receive
                        ZIMMessageDirection.UNKNOWN -> R.layout.item_chat_unknown_message
                    }
                }
                // Images follow the same direction split. The send and receive image layouts share
                // the iv_image ID that onClick listens to.
                addType<ZIMImageMessage> {
                    when (direction) {
                        ZIMMessageDirection.SEND -> R.layout.item_chat_image_message_send
                        ZIMMessageDirection.RECEIVE -> R.layout.item_chat_image_message_receive
                        ZIMMessageDirection.UNKNOWN -> R.layout.item_chat_unknown_message
                    }
                }
                // Video bubbles expose cl_content as their clickable area, and the onClick branch
                // for cl_content tells them apart from file and audio rows by view type.
                addType<ZIMVideoMessage> {
                    when (direction) {
                        ZIMMessageDirection.SEND -> R.layout.item_chat_video_message_send
                        ZIMMessageDirection.RECEIVE -> R.layout.item_chat_video_message_receive
                        ZIMMessageDirection.UNKNOWN -> R.layout.item_chat_unknown_message
                    }
                }
                // Audio rows get the two layouts that updateVoiceAnimationState and
                // stopVoiceAnimationAt recognise. Changing these layout IDs means changing those
                // helpers too.
                addType<ZIMAudioMessage> {
                    when (direction) {
                        ZIMMessageDirection.SEND -> R.layout.item_chat_audio_message_send
                        ZIMMessageDirection.RECEIVE -> R.layout.item_chat_audio_message_receive
                        ZIMMessageDirection.UNKNOWN -> R.layout.item_chat_unknown_message
                    }
                }
                addType<ZIMFileMessage> {
                    when (direction) {
                        ZIMMessageDirection.SEND -> R.layout.item_chat_file_message_send
                        ZIMMessageDirection.RECEIVE -> R.layout.item_chat_file_message_receive
                        ZIMMessageDirection.UNKNOWN -> R.layout.item_chat_unknown_message
                    }
                }
                // A combined message can contain further combined messages. They get their own
                // bubble and, when tapped on ll_content, open another instance of this screen.
                addType<ZIMCombineMessage> {
                    when (direction) {
                        ZIMMessageDirection.SEND -> R.layout.item_chat_combine_message_send
                        ZIMMessageDirection.RECEIVE -> R.layout.item_chat_combine_message_receive
                        ZIMMessageDirection.UNKNOWN -> R.layout.item_chat_unknown_message
                    }
                }
                // Tips and revoke rows use one layout regardless of direction, since their text is
                // built from the event and the user IDs instead of a bubble side.
                addType<ZIMTipsMessage> { R.layout.item_chat_tips_message }
                addType<ZIMRevokeMessage> { R.layout.item_chat_revoke_message }
                // Runs on every bind and rebind. Each branch first obtains the row's generated
                // ViewBinding, then fills its views from the model. User lookups finish
                // asynchronously, possibly after RecyclerView has reused the holder for another
                // message, so each lookup callback first checks that the holder still carries the
                // same model object before touching any view.
                onBind {
                    // 列表倒序显示，下一个位置即为时间上更早的消息
                    val olderMessage = getModelOrNull<ZIMMessage>(layoutPosition + 1)
                    when (itemViewType) {
                        R.layout.item_chat_text_message_send -> {
                            // The binding is created once per holder by invoking the generated
                            // static bind(View) method reflectively, and it is then cached in
                            // viewBinding. Later binds of the same holder reuse it. A holder's
                            // view type never changes, so the cast on the cached object always
                            // matches the branch it is used in.
                            val itemChatTextMessageSendBinding = if (viewBinding == null) {
                                val method = ItemChatTextMessageSendBinding::class.java.getMethod(
                                    "bind",
                                    View::class.java
                                )
                                val bound = method.invoke(null, itemView) as ItemChatTextMessageSendBinding
                                viewBinding = bound
                                bound
                            } else {
                                viewBinding as ItemChatTextMessageSendBinding
                            }
                            val model = getModel<ZIMTextMessage>()
                            with(itemChatTextMessageSendBinding) {
                                // The time header appears only when more than five minutes
                                // separate this message from the row above it, or when there is no
                                // row above.
                                tvTime.visibility =
                                    if (shouldShowTime(model.timestamp, olderMessage?.timestamp))
                                        View.VISIBLE else View.GONE
                                tvTime.text = WeChatTimeFormat.formatForMessage(model.timestamp)
                                // sentStatus holds one value, so at most one of the failure mark
                                // and the progress spinner is visible. A message in any other
                                // state hides both.
                                ivFail.visibility = if (model.sentStatus == ZIMMessageSentStatus.FAILED)
                                    View.VISIBLE else View.GONE
                                progressLoading.visibility = if (model.sentStatus == ZIMMessageSentStatus.SENDING)
                                    View.VISIBLE else View.GONE
                                // The avatar source depends on the conversation type: group
                                // messages query the sender's group member record, and peer
                                // messages query the user record. Any other conversation type
                                // issues no query.
                                if (model.conversationType == ZIMConversationType.GROUP) {
                                    ZIM.getInstance().queryGroupMemberInfo(
                                        model.senderUserID,
                                        model.conversationID
                                    ) { groupID, userInfo, errorInfo ->
                                        if (getModel<ZIMMessage>() !== model) return@queryGroupMemberInfo
                                        // Glide refuses to start a load for a destroyed activity,
                                        // and this reply can arrive after the user has left the
                                        // screen. The check returns before any load is started.
                                        if (this@ChatMessageCombineRecordActivity.isFinishing ||
                                            this@ChatMessageCombineRecordActivity.isDestroyed) {
                                            return@queryGroupMemberInfo
                                        }
                                        // The placeholder shows while the image loads, and the
                                        // error drawable covers a failed load. Both use the
                                        // default member avatar, so a missing URL still leaves a
                                        // sensible picture.
                                        Glide.with(context).load(userInfo.userAvatarUrl).error(R.drawable.ic_chat_group_member_avatar_default).placeholder(R.drawable.ic_chat_group_member_avatar_default).into(ivAvatar)
                                    }
                                } else if (model.conversationType == ZIMConversationType.PEER) {
                                    ZIM.getInstance().queryUsersInfo(mutableListOf(model.senderUserID), ZIMUsersInfoQueryConfig()) { userInfoList, errorUserList, errorInfo ->
                                        if (getModel<ZIMMessage>() !== model) return@queryUsersInfo
                                        if (this@ChatMessageCombineRecordActivity.isFinishing ||
                                            this@ChatMessageCombineRecordActivity.isDestroyed) {
                                            return@queryUsersInfo
                                        }
                                        // firstOrNull covers an empty result list. A null user
                                        // makes the URL null, and Glide treats a null model as a
                                        // failed load, so the error avatar is shown.
                                        val userFullInfo = userInfoList.firstOrNull()
                                        Glide.with(context).load(userFullInfo?.baseInfo?.userAvatarUrl).error(R.drawable.ic_chat_group_member_avatar_default).placeholder(R.drawable.ic_chat_group_member_avatar_default).into(ivAvatar)
                                    }
                                }
                                // The raw text goes through setLinkText instead of a plain text
                                // assignment, so whatever link handling that helper applies also
                                // covers messages shown in the record.
                                setLinkText(tvText, model.message)
                            }
                        }
                        R.layout.item_chat_text_message_receive -> {
                            val itemChatTextMessageReceiveBinding = if (viewBinding == null) {
                                val method = ItemChatTextMessageReceiveBinding::class.java.getMethod(
                                    "bind",
                                    View::class.java
                                )
                                val bound = method.invoke(null, itemView) as ItemChatTextMessageReceiveBinding
                                viewBinding = bound
                                bound
                            } else {
                                viewBinding as ItemChatTextMessageReceiveBinding
                            }
                            val model = getModel<ZIMTextMessage>()
                            with(itemChatTextMessageReceiveBinding) {
                                tvTime.visibility =
                                    if (shouldShowTime(model.timestamp, olderMessage?.timestamp))
                                        View.VISIBLE else View.GONE
                                tvTime.text = WeChatTimeFormat.formatForMessage(model.timestamp)
                                // The nickname view is visible only for group chats. For peer
                                // chats it stays hidden and the peer branch below never sets its
                                // text.
                                tvNickname.visibility =
                                    if (model.conversationType == ZIMConversationType.GROUP)
                                        View.VISIBLE else View.GONE
                                if (model.conversationType == ZIMConversationType.GROUP) {
                                    ZIM.getInstance().queryGroupMemberInfo(
                                        model.senderUserID,
                                        model.conversationID
                                    ) { groupID, userInfo, errorInfo ->
                                        if (getModel<ZIMMessage>() !== model) return@queryGroupMemberInfo
                                        // Unlike the send branches, receive branches act on the
                                        // error code: success loads the avatar and nickname, and
                                        // any error falls back to defaults without loading
                                        // anything.
                                        if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                                            if (this@ChatMessageCombineRecordActivity.isFinishing ||
                                                this@ChatMessageCombineRecordActivity.isDestroyed) {
                                                return@queryGroupMemberInfo
                                            }
                                            Glide.with(context).load(userInfo.userAvatarUrl).error(R.drawable.ic_chat_group_member_avatar_default).placeholder(R.drawable.ic_chat_group_member_avatar_default).into(ivAvatar)
                                            // memberNickname is the group-specific name, and
                                            // ifBlank falls back to the account userName when it
                                            // is blank. For example, a blank nickname with
                                            // userName X shows X.
                                            tvNickname.text = userInfo.memberNickname.ifBlank { userInfo.userName }
                                        } else {
                                            // setImageResource does not go through Glide, so the
                                            // failure path needs no destroyed-activity check. The
                                            // default avatar and the placeholder nickname still
                                            // replace whatever a previous bind left in this
                                            // holder.
                                            ivAvatar.setImageResource(R.drawable.ic_chat_group_member_avatar_default)
                                            tvNickname.text = "[未知昵称]"
                                        }
                                    }
                                } else if (model.conversationType == ZIMConversationType.PEER) {
                                    ZIM.getInstance().queryUsersInfo(mutableListOf(model.senderUserID), ZIMUsersInfoQueryConfig()) { userInfoList, errorUserList, errorInfo ->
                                        if (getModel<ZIMMessage>() !== model) return@queryUsersInfo
                                        if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                                            if (this@ChatMessageCombineRecordActivity.isFinishing ||
                                                this@ChatMessageCombineRecordActivity.isDestroyed) {
                                                return@queryUsersInfo
                                            }
                                            val userFullInfo = userInfoList.firstOrNull()
                                            // Peer chats only load the avatar. The nickname view
                                            // is hidden for them, so its text is not filled.
                                            userFullInfo?.apply {
                                                Glide.with(context).load(baseInfo.userAvatarUrl).error(R.drawable.ic_chat_group_member_avatar_default).placeholder(R.drawable.ic_chat_group_member_avatar_default).into(ivAvatar)
                                            }
                                        } else {
                                            // A failed peer lookup sets the nickname text too,
                                            // although the view is hidden for peer chats. It only
                                            // shows if the same holder is later bound to a group
                                            // message before a new name arrives.
                                            ivAvatar.setImageResource(R.drawable.ic_chat_group_member_avatar_default)
                                            tvNickname.text = "[未知昵称]"
                                        }
                                    }
                                }
                                setLinkText(tvText, model.message)
                            }
                        }
                        R.layout.item_chat_image_message_send -> {
                            val itemChatImageMessageSendBinding = if (viewBinding == null) {
                                val method = ItemChatImageMessageSendBinding::class.java.getMethod(
                                    "bind",
                                    View::class.java
                                )
                                val bound = method.invoke(null, itemView) as ItemChatImageMessageSendBinding
                                viewBinding = bound
                                bound
                            } else {
                                viewBinding as ItemChatImageMessageSendBinding
                            }
                            val model = getModel<ZIMImageMessage>()
                            with(itemChatImageMessageSendBinding) {
                                tvTime.visibility =
                                    if (shouldShowTime(model.timestamp, olderMessage?.timestamp))
                                        View.VISIBLE else View.GONE
                                tvTime.text = WeChatTimeFormat.formatForMessage(model.timestamp)
                                ivFail.visibility = if (model.sentStatus == ZIMMessageSentStatus.FAILED)
                                    View.VISIBLE else View.GONE
                                progressLoading.visibility = if (model.sentStatus == ZIMMessageSentStatus.SENDING)
                                    View.VISIBLE else View.GONE
                                if (model.conversationType == ZIMConversationType.GROUP) {
                                    ZIM.getInstance().queryGroupMemberInfo(
                                        model.senderUserID,
                                        model.conversationID
                                    ) { groupID, userInfo, errorInfo ->
                                        if (getModel<ZIMMessage>() !== model) return@queryGroupMemberInfo
                                        if (this@ChatMessageCombineRecordActivity.isFinishing ||
                                            this@ChatMessageCombineRecordActivity.isDestroyed) {
                                            return@queryGroupMemberInfo
                                        }
                                        Glide.with(context).load(userInfo.userAvatarUrl).error(R.drawable.ic_chat_group_member_avatar_default).placeholder(R.drawable.ic_chat_group_member_avatar_default).into(ivAvatar)
                                    }
                                } else if (model.conversationType == ZIMConversationType.PEER) {
                                    ZIM.getInstance().queryUsersInfo(mutableListOf(model.senderUserID), ZIMUsersInfoQueryConfig()) { userInfoList, errorUserList, errorInfo ->
                                        if (getModel<ZIMMessage>() !== model) return@queryUsersInfo
                                        if (this@ChatMessageCombineRecordActivity.isFinishing ||
                                            this@ChatMessageCombineRecordActivity.isDestroyed) {
                                            return@queryUsersInfo
                                        }
                                        val userFullInfo = userInfoList.firstOrNull()
                                        Glide.with(context).load(userFullInfo?.baseInfo?.userAvatarUrl).error(R.drawable.ic_chat_group_member_avatar_default).placeholder(R.drawable.ic_chat_group_member_avatar_default).into(ivAvatar)
                                    }
                                }
                                // Thumbnail dimensions are used when both are non-zero. If either
                                // is 0, the original image's size is used instead; for example, a
                                // 0 × 300 thumbnail falls back to a 1200 × 900 original.
                                // ImageUtils.getImageConSize turns the pair into the view's width
                                // (first) and height (second).
                                val imageConSize = if (model.thumbnailWidth == 0 || model.thumbnailHeight == 0) {
                                    ImageUtils.getImageConSize(model.originalImageWidth, model.originalImageHeight)
                                } else {
                                    ImageUtils.getImageConSize(model.thumbnailWidth, model.thumbnailHeight)
                                }
                                val width = imageConSize.first
                                val height = imageConSize.second
                                // The layout params are assigned back instead of only being
                                // mutated. Setting them makes the view request a new layout with
                                // the new size, so a recycled holder does not keep the previous
                                // image's dimensions.
                                ivImage.layoutParams = ivImage.layoutParams.apply {
                                    this.width = width
                                    this.height = height
                                }
                                // Source order is the local thumbnail file, then the thumbnail
                                // URL, then the original file URL. takeIf with isNullOrEmpty lets
                                // empty strings fall through as well, so an empty local path moves
                                // on to the thumbnail URL.
                                var imageUrl = model.thumbnailLocalPath.takeIf { it.isNullOrEmpty().not() }
                                    ?: model.thumbnailDownloadUrl.takeIf { it.isNullOrEmpty().not() }
                                    ?: model.fileDownloadUrl
                                // Both placeholder and error use the generic image drawable, so a
                                // failed load keeps the bubble at the size computed above with a
                                // neutral picture.
                                Glide.with(context).load(imageUrl).error(R.drawable.ic_chat_message_image_default).placeholder(R.drawable.ic_chat_message_image_default).into(ivImage)
                            }
                        }
                        R.layout.item_chat_image_message_receive -> {
                            val itemChatImageMessageReceiveBinding = if (viewBinding == null) {
                                val method = ItemChatImageMessageReceiveBinding::class.java.getMethod(
                                    "bind",
                                    View::class.java
                                )
                                val bound = method.invoke(null, itemView) as ItemChatImageMessageReceiveBinding
                                viewBinding = bound
                                bound
                            } else {
                                viewBinding as ItemChatImageMessageReceiveBinding
                            }
                            val model = getModel<ZIMImageMessage>()
                            with(itemChatImageMessageReceiveBinding) {
                                tvTime.visibility =
                                    if (shouldShowTime(model.timestamp, olderMessage?.timestamp))
                                        View.VISIBLE else View.GONE
                                tvTime.text = WeChatTimeFormat.formatForMessage(model.timestamp)
                                tvNickname.visibility =
                                    if (model.conversationType == ZIMConversationType.GROUP)
                                        View.VISIBLE else View.GONE
                                if (model.conversationType == ZIMConversationType.GROUP) {
                                    ZIM.getInstance().queryGroupMemberInfo(
                                        model.senderUserID,
                                        model.conversationID
                                    ) { groupID, userInfo, errorInfo ->
                                        if (getModel<ZIMMessage>() !== model) return@queryGroupMemberInfo
                                        if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                                            if (this@ChatMessageCombineRecordActivity.isFinishing ||
                                                this@ChatMessageCombineRecordActivity.isDestroyed) {
                                                return@queryGroupMemberInfo
                                            }
                                            Glide.with(context).load(userInfo.userAvatarUrl).error(R.drawable.ic_chat_group_member_avatar_default).placeholder(R.drawable.ic_chat_group_member_avatar_default).into(ivAvatar)
                                            tvNickname.text = userInfo.memberNickname.ifBlank { userInfo.userName }
                                        } else {
                                            ivAvatar.setImageResource(R.drawable.ic_chat_group_member_avatar_default)
                                            tvNickname.text = "[未知昵称]"
                                        }
                                    }
                                } else if (model.conversationType == ZIMConversationType.PEER) {
                                    ZIM.getInstance().queryUsersInfo(mutableListOf(model.senderUserID), ZIMUsersInfoQueryConfig()) { userInfoList, errorUserList, errorInfo ->
                                        if (getModel<ZIMMessage>() !== model) return@queryUsersInfo
                                        if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                                            if (this@ChatMessageCombineRecordActivity.isFinishing ||
                                                this@ChatMessageCombineRecordActivity.isDestroyed) {
                                                return@queryUsersInfo
                                            }
                                            val userFullInfo = userInfoList.firstOrNull()
                                            userFullInfo?.apply {
                                                Glide.with(context).load(baseInfo.userAvatarUrl).error(R.drawable.ic_chat_group_member_avatar_default).placeholder(R.drawable.ic_chat_group_member_avatar_default).into(ivAvatar)
                                            }
                                        } else {
                                            ivAvatar.setImageResource(R.drawable.ic_chat_group_member_avatar_default)
                                            tvNickname.text = "[未知昵称]"
                                        }
                                    }
                                }
                                // Receive bubbles use the same sizing rule: the thumbnail size
                                // when both sides are non-zero, otherwise the original size.
                                val imageConSize = if (model.thumbnailWidth == 0 || model.thumbnailHeight == 0) {
                                    ImageUtils.getImageConSize(model.originalImageWidth, model.originalImageHeight)
                                } else {
                                    ImageUtils.getImageConSize(model.thumbnailWidth, model.thumbnailHeight)
                                }
                                val width = imageConSize.first
                                val height = imageConSize.second
                                ivImage.layoutParams = ivImage.layoutParams.apply {
                                    this.width = width
                                    this.height = height
                                }
                                // Same three-step source chain as the send bubble, so both
                                // directions show a local thumbnail first when one exists.
                                var imageUrl = model.thumbnailLocalPath.takeIf { it.isNullOrEmpty().not() }
                                    ?: model.thumbnailDownloadUrl.takeIf { it.isNullOrEmpty().not() }
                                    ?: model.fileDownloadUrl
                                Glide.with(context).load(imageUrl).error(R.drawable.ic_chat_message_image_default).placeholder(R.drawable.ic_chat_message_image_default).into(ivImage)
                            }
                        }
                        R.layout.item_chat_video_message_send -> {
                            val itemChatVideoMessageSendBinding = if (viewBinding == null) {
                                val method = ItemChatVideoMessageSendBinding::class.java.getMethod(
                                    "bind",
                                    View::class.java
                                )
                                val bound = method.invoke(null, itemView) as ItemChatVideoMessageSendBinding
                                viewBinding = bound
                                bound
                            } else {
                                viewBinding as ItemChatVideoMessageSendBinding
                            }
                            val model = getModel<ZIMVideoMessage>()
                            with(itemChatVideoMessageSendBinding) {
                                tvTime.visibility =
                                    if (shouldShowTime(model.timestamp, olderMessage?.timestamp))
                                        View.VISIBLE else View.GONE
                                tvTime.text = WeChatTimeFormat.formatForMessage(model.timestamp)
                                ivFail.visibility = if (model.sentStatus == ZIMMessageSentStatus.FAILED)
                                    View.VISIBLE else View.GONE
                                progressLoading.visibility = if (model.sentStatus == ZIMMessageSentStatus.SENDING)
                                    View.VISIBLE else View.GONE
                                if (model.conversationType == ZIMConversationType.GROUP) {
                                    ZIM.getInstance().queryGroupMemberInfo(
                                        model.senderUserID,
                                        model.conversationID
                                    ) { groupID, userInfo, errorInfo ->
                                        if (getModel<ZIMMessage>() !== model) return@queryGroupMemberInfo
                                        if (this@ChatMessageCombineRecordActivity.isFinishing ||
                                            this@ChatMessageCombineRecordActivity.isDestroyed) {
                                            return@queryGroupMemberInfo
                                        }
                                        Glide.with(context).load(userInfo.userAvatarUrl).error(R.drawable.ic_chat_group_member_avatar_default).placeholder(R.drawable.ic_chat_group_member_avatar_default).into(ivAvatar)
                                    }
                                } else if (model.conversationType == ZIMConversationType.PEER) {
                                    ZIM.getInstance().queryUsersInfo(mutableListOf(model.senderUserID), ZIMUsersInfoQueryConfig()) { userInfoList, errorUserList, errorInfo ->
                                        if (getModel<ZIMMessage>() !== model) return@queryUsersInfo
                                        if (this@ChatMessageCombineRecordActivity.isFinishing ||
                                            this@ChatMessageCombineRecordActivity.isDestroyed) {
                                            return@queryUsersInfo
                                        }
                                        val userFullInfo = userInfoList.firstOrNull()
                                        Glide.with(context).load(userFullInfo?.baseInfo?.userAvatarUrl).error(R.drawable.ic_chat_group_member_avatar_default).placeholder(R.drawable.ic_chat_group_member_avatar_default).into(ivAvatar)
                                    }
                                }
                                // videoDuration is passed to formatSecondsToMinuteSecond, so that
                                // helper's output is what appears on the cover.
                                tvDuration.text = formatSecondsToMinuteSecond(model.videoDuration)
                                // The cover is sized from the first-frame dimensions alone; there
                                // is no thumbnail-or-original choice as there is for images.
                                val imageConSize = ImageUtils.getImageConSize(model.videoFirstFrameWidth, model.videoFirstFrameHeight)
                                val width = imageConSize.first
                                val height = imageConSize.second
                                ivCover.layoutParams = ivCover.layoutParams.apply {
                                    this.width = width
                                    this.height = height
                                }
                                // Only the remote first-frame URL is used for the cover. The video
                                // file itself is downloaded only when the row is tapped and no
                                // local copy exists.
                                var imageUrl = model.videoFirstFrameDownloadUrl
                                Glide.with(context).load(imageUrl).error(R.drawable.ic_chat_message_image_default).placeholder(R.drawable.ic_chat_message_image_default).into(ivCover)
                            }
                        }
                        R.layout.item_chat_video_message_receive -> {
                            val itemChatVideoMessageReceiveBinding = if (viewBinding == null) {
                                val method = ItemChatVideoMessageReceiveBinding::class.java.getMethod(
                                    "bind",
                                    View::class.java
                                )
                                val bound = method.invoke(null, itemView) as ItemChatVideoMessageReceiveBinding
                                viewBinding = bound
                                bound
                            } else {
                                viewBinding as ItemChatVideoMessageReceiveBinding
                            }
                            val model = getModel<ZIMVideoMessage>()
                            with(itemChatVideoMessageReceiveBinding) {
                                tvTime.visibility =
                                    if (shouldShowTime(model.timestamp, olderMessage?.timestamp))
                                        View.VISIBLE else View.GONE
                                tvTime.text = WeChatTimeFormat.formatForMessage(model.timestamp)
                                tvNickname.visibility =
                                    if (model.conversationType == ZIMConversationType.GROUP)
                                        View.VISIBLE else View.GONE
                                if (model.conversationType == ZIMConversationType.GROUP) {
                                    ZIM.getInstance().queryGroupMemberInfo(
                                        model.senderUserID,
                                        model.conversationID
                                    ) { groupID, userInfo, errorInfo ->
                                        if (getModel<ZIMMessage>() !== model) return@queryGroupMemberInfo
                                        if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                                            if (this@ChatMessageCombineRecordActivity.isFinishing ||
                                                this@ChatMessageCombineRecordActivity.isDestroyed) {
                                                return@queryGroupMemberInfo
                                            }
                                            Glide.with(context).load(userInfo.userAvatarUrl).error(R.drawable.ic_chat_group_member_avatar_default).placeholder(R.drawable.ic_chat_group_member_avatar_default).into(ivAvatar)
                                            tvNickname.text = userInfo.memberNickname.ifBlank { userInfo.userName }
                                        } else {
                                            ivAvatar.setImageResource(R.drawable.ic_chat_group_member_avatar_default)
                                            tvNickname.text = "[未知昵称]"
                                        }
                                    }
                                } else if (model.conversationType == ZIMConversationType.PEER) {
                                    ZIM.getInstance().queryUsersInfo(mutableListOf(model.senderUserID), ZIMUsersInfoQueryConfig()) { userInfoList, errorUserList, errorInfo ->
                                        if (getModel<ZIMMessage>() !== model) return@queryUsersInfo
                                        if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                                            if (this@ChatMessageCombineRecordActivity.isFinishing ||
                                                this@ChatMessageCombineRecordActivity.isDestroyed) {
                                                return@queryUsersInfo
                                            }
                                            val userFullInfo = userInfoList.firstOrNull()
                                            userFullInfo?.apply {
                                                Glide.with(context).load(baseInfo.userAvatarUrl).error(R.drawable.ic_chat_group_member_avatar_default).placeholder(R.drawable.ic_chat_group_member_avatar_default).into(ivAvatar)
                                            }
                                        } else {
                                            ivAvatar.setImageResource(R.drawable.ic_chat_group_member_avatar_default)
                                            tvNickname.text = "[未知昵称]"
                                        }
                                    }
                                }
                                // Receive video bubbles repeat the send-side duration text and
                                // cover sizing, so both directions render identically apart from
                                // the header fields.
                                tvDuration.text = formatSecondsToMinuteSecond(model.videoDuration)
                                val imageConSize = ImageUtils.getImageConSize(model.videoFirstFrameWidth, model.videoFirstFrameHeight)
                                val width = imageConSize.first
                                val height = imageConSize.second
                                ivCover.layoutParams = ivCover.layoutParams.apply {
                                    this.width = width
                                    this.height = height
                                }
                                var imageUrl = model.videoFirstFrameDownloadUrl
                                Glide.with(context).load(imageUrl).error(R.drawable.ic_chat_message_image_default).placeholder(R.drawable.ic_chat_message_image_default).into(ivCover)
                            }
                        }
                        R.layout.item_chat_audio_message_send -> {
                            val itemChatAudioMessageSendBinding = if (viewBinding == null) {
                                val method = ItemChatAudioMessageSendBinding::class.java.getMethod(
                                    "bind",
                                    View::class.java
                                )
                                val bound = method.invoke(null, itemView) as ItemChatAudioMessageSendBinding
                                viewBinding = bound
                                bound
                            } else {
                                viewBinding as ItemChatAudioMessageSendBinding
                            }
                            val model = getModel<ZIMAudioMessage>()
                            with(itemChatAudioMessageSendBinding) {
                                tvTime.visibility =
                                    if (shouldShowTime(model.timestamp, olderMessage?.timestamp))
                                        View.VISIBLE else View.GONE
                                tvTime.text = WeChatTimeFormat.formatForMessage(model.timestamp)
                                ivFail.visibility = if (model.sentStatus == ZIMMessageSentStatus.FAILED)
                                    View.VISIBLE else View.GONE
                                progressLoading.visibility = if (model.sentStatus == ZIMMessageSentStatus.SENDING)
                                    View.VISIBLE else View.GONE
                                if (model.conversationType == ZIMConversationType.GROUP) {
                                    ZIM.getInstance().queryGroupMemberInfo(
                                        model.senderUserID,
                                        model.conversationID
                                    ) { groupID, userInfo, errorInfo ->
                                        if (getModel<ZIMMessage>() !== model) return@queryGroupMemberInfo
                                        if (this@ChatMessageCombineRecordActivity.isFinishing ||
                                            this@ChatMessageCombineRecordActivity.isDestroyed) {
                                            return@queryGroupMemberInfo
                                        }
                                        Glide.with(context).load(userInfo.userAvatarUrl).error(R.drawable.ic_chat_group_member_avatar_default).placeholder(R.drawable.ic_chat_group_member_avatar_default).into(ivAvatar)
                                    }
                                } else if (model.conversationType == ZIMConversationType.PEER) {
                                    ZIM.getInstance().queryUsersInfo(mutableListOf(model.senderUserID), ZIMUsersInfoQueryConfig()) { userInfoList, errorUserList, errorInfo ->
                                        if (getModel<ZIMMessage>() !== model) return@queryUsersInfo
                                        if (this@ChatMessageCombineRecordActivity.isFinishing ||
                                            this@ChatMessageCombineRecordActivity.isDestroyed) {
                                            return@queryUsersInfo
                                        }
                                        val userFullInfo = userInfoList.firstOrNull()
                                        Glide.with(context).load(userFullInfo?.baseInfo?.userAvatarUrl).error(R.drawable.ic_chat_group_member_avatar_default).placeholder(R.drawable.ic_chat_group_member_avatar_default).into(ivAvatar)
                                    }
                                }
                                // Duration is shown as whole seconds followed by two apostrophes;
                                // for example, audioDuration 7 gives 7''.
                                tvDuration.text = "${model.audioDuration}''"
                                // The bubble width grows with the clip length through
                                // calculateBubbleWidth, and it stops growing at 60 seconds.
                                clContent.layoutParams = clContent.layoutParams.apply { width = calculateBubbleWidth(model.audioDuration) }

                                // 动画状态管理
                                val animationDrawable = ivVoice.drawable as? AnimationDrawable

                                // 检查当前消息是否为正在播放的消息
                                val isCurrentlyPlaying = (currentPlayingMessageId == model.messageID) &&
                                        ZIMKitHelper.isPlaying()

                                // 先停止当前动画并重置到第一帧
                                animationDrawable?.stop()
                                // Every bind first returns the icon to its idle frame. The holder
                                // may have been showing another message whose clip was animating,
                                // and this reset clears that before deciding whether this message
                                // should animate.
                                animationDrawable?.selectDrawable(0)
                                animationDrawable?.setVisible(true, false) // 重置动画可见性状态

                                // 如果是正在播放的消息，则启动动画
                                if (isCurrentlyPlaying) {
                                    // Reached only when this row's message ID equals
                                    // currentPlayingMessageId and the player still reports
                                    // playing. A rebind of the playing row therefore restarts its
                                    // animation, while every other row stays idle.
                                    animationDrawable?.let { anim ->
                                        // 确保动画从停止状态开始
                                        if (anim.isRunning) {
                                            anim.stop()
                                        }
                                        anim.start()
                                    }
                                    // layoutPosition is recorded so the set reflects the rows
                                    // animating on screen. The else branch removes the position
                                    // when the holder now shows a message that is not playing.
                                    animatingPositions.add(layoutPosition)
                                }
                                // 否则移除该位置的动画记录
                                else animatingPositions.remove(layoutPosition)

                            }
                        }
                        R.layout.item_chat_audio_message_receive -> {
                            val itemChatAudioMessageReceiveBinding = if (viewBinding == null) {
                                val method =
                                    ItemChatAudioMessageReceiveBinding::class.java.getMethod(
                                        "bind", View::class.java
                                    )
                                val bound =
                                    method.invoke(null, itemView) as ItemChatAudioMessageReceiveBinding
                                viewBinding = bound
                                bound
                            } else {
                                viewBinding as ItemChatAudioMessageReceiveBinding
                            }
                            val model = getModel<ZIMAudioMessage>()
                            with(itemChatAudioMessageReceiveBinding) {
                                tvTime.visibility =
                                    if (shouldShowTime(model.timestamp, olderMessage?.timestamp))
                                        View.VISIBLE else View.GONE
                                tvTime.text = WeChatTimeFormat.formatForMessage(model.timestamp)
                                tvNickname.visibility =
                                    if (model.conversationType == ZIMConversationType.GROUP)
                                        View.VISIBLE else View.GONE
                                if (model.conversationType == ZIMConversationType.GROUP) {
                                    ZIM.getInstance().queryGroupMemberInfo(
                                        model.senderUserID,
                                        model.conversationID
                                    ) { groupID, userInfo, errorInfo ->
                                        if (getModel<ZIMMessage>() !== model) return@queryGroupMemberInfo
                                        if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                                            if (this@ChatMessageCombineRecordActivity.isFinishing ||
                                                this@ChatMessageCombineRecordActivity.isDestroyed) {
                                                return@queryGroupMemberInfo
                                            }
                                            Glide.with(context).load(userInfo.userAvatarUrl).error(R.drawable.ic_chat_group_member_avatar_default).placeholder(R.drawable.ic_chat_group_member_avatar_default).into(ivAvatar)
                                            tvNickname.text = userInfo.memberNickname.ifBlank { userInfo.userName }
                                        } else {
                                            ivAvatar.setImageResource(R.drawable.ic_chat_group_member_avatar_default)
                                            tvNickname.text = "[未知昵称]"
                                        }
                                    }
                                } else if (model.conversationType == ZIMConversationType.PEER) {
                                    ZIM.getInstance().queryUsersInfo(mutableListOf(model.senderUserID), ZIMUsersInfoQueryConfig()) { userInfoList, errorUserList, errorInfo ->
                                        if (getModel<ZIMMessage>() !== model) return@queryUsersInfo
                                        if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                                            if (this@ChatMessageCombineRecordActivity.isFinishing ||
                                                this@ChatMessageCombineRecordActivity.isDestroyed) {
                                                return@queryUsersInfo
                                            }
                                            val userFullInfo = userInfoList.firstOrNull()
                                            userFullInfo?.apply {
                                                Glide.with(context).load(baseInfo.userAvatarUrl).error(R.drawable.ic_chat_group_member_avatar_default).placeholder(R.drawable.ic_chat_group_member_avatar_default).into(ivAvatar)
                                            }
                                        } else {
                                            ivAvatar.setImageResource(R.drawable.ic_chat_group_member_avatar_default)
                                            tvNickname.text = "[未知昵称]"
                                        }
                                    }
                                }
                                // Receive audio rows use the same duration text, the same width
                                // rule and the same ID-based animation check as the send rows.
                                tvDuration.text = "${model.audioDuration}''"
                                clContent.layoutParams = clContent.layoutParams.apply { width = calculateBubbleWidth(model.audioDuration) }

                                // 动画状态管理
                                val animationDrawable = ivVoice.drawable as? AnimationDrawable

                                // 检查当前消息是否为正在播放的消息
                                val isCurrentlyPlaying = (currentPlayingMessageId == model.messageID) &&
                                        ZIMKitHelper.isPlaying()

                                // 先停止当前动画并重置到第一帧
                                animationDrawable?.stop()
                                animationDrawable?.selectDrawable(0)
                                animationDrawable?.setVisible(true, false) // 重置动画可见性状态

                                // 如果是正在播放的消息，则启动动画
                                if (isCurrentlyPlaying) {
                                    animationDrawable?.let { anim ->
                                        // 确保动画从停止状态开始
                                        if (anim.isRunning) {
                                            anim.stop()
                                        }
                                        anim.start()
                                    }
                                    // Same bookkeeping as the send row. A position leaves the set
                                    // either here or in the two animation helpers.
                                    animatingPositions.add(layoutPosition)
                                }
                                // 否则移除该位置的动画记录
                                else animatingPositions.remove(layoutPosition)

                            }
                        }
                        R.layout.item_chat_file_message_send -> {
                            val itemChatFileMessageSendBinding = if (viewBinding == null) {
                                val method = ItemChatFileMessageSendBinding::class.java.getMethod(
                                    "bind",
                                    View::class.java
                                )
                                val bound = method.invoke(null, itemView) as ItemChatFileMessageSendBinding
                                viewBinding = bound
                                bound
                            } else {
                                viewBinding as ItemChatFileMessageSendBinding
                            }
                            val model = getModel<ZIMFileMessage>()
                            with(itemChatFileMessageSendBinding) {
                                tvTime.visibility =
                                    if (shouldShowTime(model.timestamp, olderMessage?.timestamp))
                                        View.VISIBLE else View.GONE
                                tvTime.text = WeChatTimeFormat.formatForMessage(model.timestamp)
                                ivFail.visibility = if (model.sentStatus == ZIMMessageSentStatus.FAILED)
                                    View.VISIBLE else View.GONE
                                progressLoading.visibility = if (model.sentStatus == ZIMMessageSentStatus.SENDING)
                                    View.VISIBLE else View.GONE
                                if (model.conversationType == ZIMConversationType.GROUP) {
                                    ZIM.getInstance().queryGroupMemberInfo(
                                        model.senderUserID,
                                        model.conversationID
                                    ) { groupID, userInfo, errorInfo ->
                                        if (getModel<ZIMMessage>() !== model) return@queryGroupMemberInfo
                                        if (this@ChatMessageCombineRecordActivity.isFinishing ||
                                            this@ChatMessageCombineRecordActivity.isDestroyed) {
                                            return@queryGroupMemberInfo
                                        }
                                        Glide.with(context).load(userInfo.userAvatarUrl).error(R.drawable.ic_chat_group_member_avatar_default).placeholder(R.drawable.ic_chat_group_member_avatar_default).into(ivAvatar)
                                    }
                                } else if (model.conversationType == ZIMConversationType.PEER) {
                                    ZIM.getInstance().queryUsersInfo(mutableListOf(model.senderUserID), ZIMUsersInfoQueryConfig()) { userInfoList, errorUserList, errorInfo ->
                                        if (getModel<ZIMMessage>() !== model) return@queryUsersInfo
                                        if (this@ChatMessageCombineRecordActivity.isFinishing ||
                                            this@ChatMessageCombineRecordActivity.isDestroyed) {
                                            return@queryUsersInfo
                                        }
                                        val userFullInfo = userInfoList.firstOrNull()
                                        Glide.with(context).load(userFullInfo?.baseInfo?.userAvatarUrl).error(R.drawable.ic_chat_group_member_avatar_default).placeholder(R.drawable.ic_chat_group_member_avatar_default).into(ivAvatar)
                                    }
                                }
                                tvName.text = model.fileName
                                // fileSize is passed to formatSize, so the unit and rounding shown
                                // come from that helper.
                                tvSize.text = formatSize(model.fileSize)
                                // The extension check ignores case, so Report.PDF gets the PDF
                                // icon. A null name counts as not PDF and gets the generic file
                                // icon.
                                val isPdf = model.fileName?.endsWith(".pdf", true) == true
                                ivFileTag.setImageResource(if (isPdf) R.drawable.ic_chat_message_pdf_file else R.drawable.ic_chat_message_file)
                            }
                        }
                        R.layout.item_chat_file_message_receive -> {
                            val itemChatFileMessageReceiveBinding = if (viewBinding == null) {
                                val method =
                                    ItemChatFileMessageReceiveBinding::class.java.getMethod(
                                        "bind", View::class.java
                                    )
                                val bound =
                                    method.invoke(null, itemView) as ItemChatFileMessageReceiveBinding
                                viewBinding = bound
                                bound
                            } else {
                                viewBinding as ItemChatFileMessageReceiveBinding
                            }
                            val model = getModel<ZIMFileMessage>()
                            with(itemChatFileMessageReceiveBinding) {
                                tvTime.visibility =
                                    if (shouldShowTime(model.timestamp, olderMessage?.timestamp))
                                        View.VISIBLE else View.GONE
                                tvTime.text = WeChatTimeFormat.formatForMessage(model.timestamp)
                                tvNickname.visibility =
                                    if (model.conversationType == ZIMConversationType.GROUP)
                                        View.VISIBLE else View.GONE
                                if (model.conversationType == ZIMConversationType.GROUP) {
                                    ZIM.getInstance().queryGroupMemberInfo(
                                        model.senderUserID,
                                        model.conversationID
                                    ) { groupID, userInfo, errorInfo ->
                                        if (getModel<ZIMMessage>() !== model) return@queryGroupMemberInfo
                                        if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                                            if (this@ChatMessageCombineRecordActivity.isFinishing ||
                                                this@ChatMessageCombineRecordActivity.isDestroyed) {
                                                return@queryGroupMemberInfo
                                            }
                                            Glide.with(context).load(userInfo.userAvatarUrl).error(R.drawable.ic_chat_group_member_avatar_default).placeholder(R.drawable.ic_chat_group_member_avatar_default).into(ivAvatar)
                                            tvNickname.text = userInfo.memberNickname.ifBlank { userInfo.userName }
                                        } else {
                                            ivAvatar.setImageResource(R.drawable.ic_chat_group_member_avatar_default)
                                            tvNickname.text = "[未知昵称]"
                                        }
                                    }
                                } else if (model.conversationType == ZIMConversationType.PEER) {
                                    ZIM.getInstance().queryUsersInfo(mutableListOf(model.senderUserID), ZIMUsersInfoQueryConfig()) { userInfoList, errorUserList, errorInfo ->
                                        if (getModel<ZIMMessage>() !== model) return@queryUsersInfo
                                        if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                                            if (this@ChatMessageCombineRecordActivity.isFinishing ||
                                                this@ChatMessageCombineRecordActivity.isDestroyed) {
                                                return@queryUsersInfo
                                            }
                                            val userFullInfo = userInfoList.firstOrNull()
                                            userFullInfo?.apply {
                                                Glide.with(context).load(baseInfo.userAvatarUrl).error(R.drawable.ic_chat_group_member_avatar_default).placeholder(R.drawable.ic_chat_group_member_avatar_default).into(ivAvatar)
                                            }
                                        } else {
                                            ivAvatar.setImageResource(R.drawable.ic_chat_group_member_avatar_default)
                                            tvNickname.text = "[未知昵称]"
                                        }
                                    }
                                }
                                tvName.text = model.fileName
                                tvSize.text = formatSize(model.fileSize)
                                // Same PDF rule as the send bubble.
                                val isPdf = model.fileName?.endsWith(".pdf", true) == true
                                ivFileTag.setImageResource(if (isPdf) R.drawable.ic_chat_message_pdf_file else R.drawable.ic_chat_message_file)
                            }
                        }
                        R.layout.item_chat_combine_message_send -> {
                            val itemChatCombineMessageSendBinding = if (viewBinding == null) {
                                val method =
                                    ItemChatCombineMessageSendBinding::class.java.getMethod(
                                        "bind", View::class.java
                                    )
                                val bound =
                                    method.invoke(null, itemView) as ItemChatCombineMessageSendBinding
                                viewBinding = bound
                                bound
                            } else {
                                viewBinding as ItemChatCombineMessageSendBinding
                            }
                            val model = getModel<ZIMCombineMessage>()
                            with(itemChatCombineMessageSendBinding) {
                                tvTime.visibility =
                                    if (shouldShowTime(model.timestamp, olderMessage?.timestamp))
                                        View.VISIBLE else View.GONE
                                tvTime.text = WeChatTimeFormat.formatForMessage(model.timestamp)
                                ivFail.visibility = if (model.sentStatus == ZIMMessageSentStatus.FAILED)
                                    View.VISIBLE else View.GONE
                                progressLoading.visibility = if (model.sentStatus == ZIMMessageSentStatus.SENDING)
                                    View.VISIBLE else View.GONE
                                if (model.conversationType == ZIMConversationType.GROUP) {
                                    ZIM.getInstance().queryGroupMemberInfo(
                                        model.senderUserID,
                                        model.conversationID
                                    ) { groupID, userInfo, errorInfo ->
                                        if (getModel<ZIMMessage>() !== model) return@queryGroupMemberInfo
                                        if (this@ChatMessageCombineRecordActivity.isFinishing ||
                                            this@ChatMessageCombineRecordActivity.isDestroyed) {
                                            return@queryGroupMemberInfo
                                        }
                                        Glide.with(context).load(userInfo.userAvatarUrl).error(R.drawable.ic_chat_group_member_avatar_default).placeholder(R.drawable.ic_chat_group_member_avatar_default).into(ivAvatar)
                                    }
                                } else if (model.conversationType == ZIMConversationType.PEER) {
                                    ZIM.getInstance().queryUsersInfo(mutableListOf(model.senderUserID), ZIMUsersInfoQueryConfig()) { userInfoList, errorUserList, errorInfo ->
                                        if (getModel<ZIMMessage>() !== model) return@queryUsersInfo
                                        if (this@ChatMessageCombineRecordActivity.isFinishing ||
                                            this@ChatMessageCombineRecordActivity.isDestroyed) {
                                            return@queryUsersInfo
                                        }
                                        val userFullInfo = userInfoList.firstOrNull()
                                        Glide.with(context).load(userFullInfo?.baseInfo?.userAvatarUrl).error(R.drawable.ic_chat_group_member_avatar_default).placeholder(R.drawable.ic_chat_group_member_avatar_default).into(ivAvatar)
                                    }
                                }
                                // The bubble shows only the nested record's title and summary. Its
                                // message list is fetched when the nested screen opens.
                                tvTitle.text = model.title
                                tvContent.text = model.summary
                            }
                        }
                        R.layout.item_chat_combine_message_receive -> {
                            val itemChatCombineMessageReceiveBinding = if (viewBinding == null) {
                                val method =
                                    ItemChatCombineMessageReceiveBinding::class.java.getMethod(
                                        "bind", View::class.java
                                    )
                                val bound =
                                    method.invoke(
                                        null,
                                        itemView
                                    ) as ItemChatCombineMessageReceiveBinding
                                viewBinding = bound
                                bound
                            } else {
                                viewBinding as ItemChatCombineMessageReceiveBinding
                            }
                            val model = getModel<ZIMCombineMessage>()
                            with(itemChatCombineMessageReceiveBinding) {
                                tvTime.visibility =
                                    if (shouldShowTime(model.timestamp, olderMessage?.timestamp))
                                        View.VISIBLE else View.GONE
                                tvTime.text = WeChatTimeFormat.formatForMessage(model.timestamp)
                                tvNickname.visibility =
                                    if (model.conversationType == ZIMConversationType.GROUP)
                                        View.VISIBLE else View.GONE
                                if (model.conversationType == ZIMConversationType.GROUP) {
                                    ZIM.getInstance().queryGroupMemberInfo(
                                        model.senderUserID,
                                        model.conversationID
                                    ) { groupID, userInfo, errorInfo ->
                                        if (getModel<ZIMMessage>() !== model) return@queryGroupMemberInfo
                                        if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                                            if (this@ChatMessageCombineRecordActivity.isFinishing ||
                                                this@ChatMessageCombineRecordActivity.isDestroyed) {
                                                return@queryGroupMemberInfo
                                            }
                                            Glide.with(context).load(userInfo.userAvatarUrl).error(R.drawable.ic_chat_group_member_avatar_default).placeholder(R.drawable.ic_chat_group_member_avatar_default).into(ivAvatar)
                                            tvNickname.text = userInfo.memberNickname.ifBlank { userInfo.userName }
                                        } else {
                                            ivAvatar.setImageResource(R.drawable.ic_chat_group_member_avatar_default)
                                            tvNickname.text = "[未知昵称]"
                                        }
                                    }
                                } else if (model.conversationType == ZIMConversationType.PEER) {
                                    ZIM.getInstance().queryUsersInfo(mutableListOf(model.senderUserID), ZIMUsersInfoQueryConfig()) { userInfoList, errorUserList, errorInfo ->
                                        if (getModel<ZIMMessage>() !== model) return@queryUsersInfo
                                        if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                                            if (this@ChatMessageCombineRecordActivity.isFinishing ||
                                                this@ChatMessageCombineRecordActivity.isDestroyed) {
                                                return@queryUsersInfo
                                            }
                                            val userFullInfo = userInfoList.firstOrNull()
                                            userFullInfo?.apply {
                                                Glide.with(context).load(baseInfo.userAvatarUrl).error(R.drawable.ic_chat_group_member_avatar_default).placeholder(R.drawable.ic_chat_group_member_avatar_default).into(ivAvatar)
                                            }
                                        } else {
                                            ivAvatar.setImageResource(R.drawable.ic_chat_group_member_avatar_default)
                                            tvNickname.text = "[未知昵称]"
                                        }
                                    }
                                }
                                // Receive combined bubbles show the same title and summary. The
                                // tap on ll_content is handled the same way for both directions.
                                tvTitle.text = model.title
                                tvContent.text = model.summary
                            }
                        }
                        R.layout.item_chat_tips_message -> {
                            val itemChatTipsMessageBinding = if (viewBinding == null) {
                                val method =
                                    ItemChatTipsMessageBinding::class.java.getMethod(
                                        "bind", View::class.java
                                    )
                                val bound =
                                    method.invoke(null, itemView) as ItemChatTipsMessageBinding
                                viewBinding = bound
                                bound
                            } else {
                                viewBinding as ItemChatTipsMessageBinding
                            }
                            val model = getModel<ZIMTipsMessage>()
                            with(itemChatTipsMessageBinding) {
                                tvTime.visibility =
                                    if (shouldShowTime(model.timestamp, olderMessage?.timestamp))
                                        View.VISIBLE else View.GONE
                                tvTime.text = WeChatTimeFormat.formatForMessage(model.timestamp)
                                // The tip wording comes from tipsText at the end of this file,
                                // keyed on the tip's event type.
                                tvText.text = tipsText(model)
                            }
                        }
                        R.layout.item_chat_revoke_message -> {
                            val itemChatRevokeMessageBinding = if (viewBinding == null) {
                                val method =
                                    ItemChatRevokeMessageBinding::class.java.getMethod(
                                        "bind", View::class.java
                                    )
                                val bound =
                                    method.invoke(null, itemView) as ItemChatRevokeMessageBinding
                                viewBinding = bound
                                bound
                            } else {
                                viewBinding as ItemChatRevokeMessageBinding
                            }
                            val model = getModel<ZIMRevokeMessage>()
                            with(itemChatRevokeMessageBinding) {
                                tvTime.visibility =
                                    if (shouldShowTime(model.timestamp, olderMessage?.timestamp))
                                        View.VISIBLE else View.GONE
                                tvTime.text = WeChatTimeFormat.formatForMessage(model.timestamp)
                                // Branch order decides the wording. The first two cases cover any
                                // revoke by the current user, the third any revoke of the current
                                // user's message by someone else, and the fourth self-revokes by
                                // others; whatever remains is a revoke of one other user's message
                                // by a different other user. For example, in a group with current
                                // user A, operator B and sender C, cases one to four all fail and
                                // case five applies.
                                when {
                                    // 情况1：我撤回了自己的消息
                                    model.operatedUserID == UserInfo.userId && model.senderUserID == UserInfo.userId -> {
                                        // Both IDs are the current user, so no lookup is needed.
                                        tvText.text = "你撤回了一条消息"
                                    }

                                    // 情况2：我撤回了别人的消息
                                    model.operatedUserID == UserInfo.userId && model.senderUserID != UserInfo.userId -> {
                                        // Only group chats look up the sender's name. In a peer
                                        // chat the fixed sentence is used without any query.
                                        if (model.conversationType == ZIMConversationType.GROUP) {
                                            ZIM.getInstance().queryGroupMemberInfo(
                                                model.senderUserID,
                                                model.conversationID
                                            ) { groupID, userInfo, errorInfo ->
                                                if (getModel<ZIMMessage>() !== model) return@queryGroupMemberInfo
                                                // Setting text does not go through Glide, so no
                                                // destroyed-activity check precedes it. A failed
                                                // lookup still yields a full sentence with 未知用户 in
                                                // place of the name.
                                                tvText.text = if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                                                    "你撤回了\"${userInfo.memberNickname.ifBlank { userInfo.userName }}\"的消息"
                                                } else {
                                                    "你撤回了\"未知用户\"的消息"
                                                }
                                            }
                                        } else {
                                            tvText.text = "你撤回了一条消息"
                                        }
                                    }

                                    // 情况3：别人撤回了我的消息
                                    model.operatedUserID != UserInfo.userId && model.senderUserID == UserInfo.userId -> {
                                        // The sender is the current user here, so it is the
                                        // operator whose name is looked up.
                                        if (model.conversationType == ZIMConversationType.GROUP) {
                                            ZIM.getInstance().queryGroupMemberInfo(
                                                model.operatedUserID,
                                                model.conversationID
                                            ) { groupID, userInfo, errorInfo ->
                                                if (getModel<ZIMMessage>() !== model) return@queryGroupMemberInfo
                                                tvText.text = if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                                                    "\"${userInfo.memberNickname.ifBlank { userInfo.userName }}\"撤回了一条你的消息"
                                                } else {
                                                    "\"未知用户\"撤回了一条你的消息"
                                                }
                                            }
                                        } else {
                                            // Peer chats query the user record, which has only
                                            // userName. An empty result list yields the same
                                            // placeholder name as a failed query.
                                            ZIM.getInstance().queryUsersInfo(
                                                mutableListOf(model.operatedUserID),
                                                ZIMUsersInfoQueryConfig()
                                            ) { userInfoList, errorUserList, errorInfo ->
                                                if (getModel<ZIMMessage>() !== model) return@queryUsersInfo
                                                tvText.text = if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                                                    val userFullInfo = userInfoList.firstOrNull()
                                                    val userName = userFullInfo?.baseInfo?.userName ?: "未知用户"
                                                    "\"$userName\"撤回了一条你的消息"
                                                } else {
                                                    "\"未知用户\"撤回了一条你的消息"
                                                }
                                            }
                                        }
                                    }

                                    // 情况4：别人撤回了自己的消息
                                    model.operatedUserID == model.senderUserID && model.operatedUserID != UserInfo.userId -> {
                                        // Reached when someone other than the current user revoked
                                        // their own message. Group chats prefer the member
                                        // nickname, and peer chats use the account userName.
                                        if (model.conversationType == ZIMConversationType.GROUP) {
                                            // 群聊中别人撤回自己的消息
                                            ZIM.getInstance().queryGroupMemberInfo(
                                                model.operatedUserID,
                                                model.conversationID
                                            ) { groupID, userInfo, errorInfo ->
                                                if (getModel<ZIMMessage>() !== model) return@queryGroupMemberInfo
                                                tvText.text = if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                                                    "\"${userInfo.memberNickname.ifBlank { userInfo.userName }}\"撤回了一条消息"
                                                } else {
                                                    "\"未知用户\"撤回了一条消息"
                                                }
                                            }
                                        } else {
                                            // 单聊中别人撤回自己的消息
                                            ZIM.getInstance().queryUsersInfo(
                                                mutableListOf(model.operatedUserID),
                                                ZIMUsersInfoQueryConfig()
                                            ) { userInfoList, errorUserList, errorInfo ->
                                                if (getModel<ZIMMessage>() !== model) return@queryUsersInfo
                                                tvText.text = if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                                                    val userFullInfo = userInfoList.firstOrNull()
                                                    val userName = userFullInfo?.baseInfo?.userName ?: "未知用户"
                                                    "\"$userName\"撤回了一条消息"
                                                } else {
                                                    "\"未知用户\"撤回了一条消息"
                                                }
                                            }
                                        }
                                    }

                                    // 情况5：群聊中别人撤回了他人的消息
                                    model.conversationType == ZIMConversationType.GROUP -> {
                                        // Two chained lookups, operator first and sender second.
                                        // The operator's result is captured in the inner
                                        // callback's closure, so both names end up in one
                                        // sentence. Each callback re-checks the holder's model,
                                        // because either reply may arrive after the holder has
                                        // been reused.
                                        ZIM.getInstance().queryGroupMemberInfo(
                                            model.operatedUserID,
                                            model.conversationID
                                        ) { groupID, operatedUserInfo, operatedErrorInfo ->
                                            if (getModel<ZIMMessage>() !== model) return@queryGroupMemberInfo
                                            if (operatedErrorInfo.code == ZIMErrorCode.SUCCESS) {
                                                ZIM.getInstance().queryGroupMemberInfo(
                                                    model.senderUserID,
                                                    model.conversationID
                                                ) { groupID, senderUserInfo, senderErrorInfo ->
                                                    if (getModel<ZIMMessage>() !== model) return@queryGroupMemberInfo
                                                    tvText.text = if (senderErrorInfo.code == ZIMErrorCode.SUCCESS) {
                                                        "\"${operatedUserInfo.memberNickname.ifBlank { operatedUserInfo.userName }}\"撤回了一条\"${senderUserInfo.memberNickname.ifBlank { senderUserInfo.userName }}\"的消息"
                                                    } else {
                                                        "\"${operatedUserInfo.memberNickname.ifBlank { operatedUserInfo.userName }}\"撤回了一条\"未知用户\"的消息"
                                                    }
                                                }
                                            } else {
                                                // If the operator lookup failed, the sender is still
                                                // queried, so the text can at least name the sender.
                                                ZIM.getInstance().queryGroupMemberInfo(
                                                    model.senderUserID,
                                                    model.conversationID
                                                ) { groupID, senderUserInfo, senderErrorInfo ->
                                                    if (getModel<ZIMMessage>() !== model) return@queryGroupMemberInfo
                                                    tvText.text = if (senderErrorInfo.code == ZIMErrorCode.SUCCESS) {
                                                        "\"未知用户\"撤回了一条\"${senderUserInfo.memberNickname.ifBlank { senderUserInfo.userName }}\"的消息"
                                                    } else {
                                                        "\"未知用户\"撤回了一条\"未知用户\"的消息"
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    else -> {
                                        // What is left is a peer chat where neither party is the
                                        // current user and the operator differs from the sender.
                                        // It gets fixed wording with no lookup.
                                        tvText.text = "\"未知用户\"撤回了一条消息"
                                    }
                                }
                            }
                        }
                    }
                }
                // Clicks on these child IDs in any row arrive here, and the lambda receives the
                // clicked view's ID. Several layouts reuse the same IDs, so each branch re-checks
                // itemViewType before reading the model as a specific type.
                onClick(R.id.iv_image, R.id.cl_content, R.id.ll_content) {
                    when (it) {
                        R.id.iv_image -> {
                            if (itemViewType == R.layout.item_chat_image_message_receive || itemViewType == R.layout.item_chat_image_message_send) {
                                val model = getModel<ZIMImageMessage>()
                                // The tapped image view is passed to the viewer as its source
                                // view, so the popup can animate from the bubble's position.
                                val imageView = when (itemViewType) {
                                    R.layout.item_chat_image_message_receive -> getBinding<ItemChatImageMessageReceiveBinding>().ivImage
                                    R.layout.item_chat_image_message_send -> getBinding<ItemChatImageMessageSendBinding>().ivImage
                                    else -> null
                                }
                                // A downloaded original that still exists on disk opens
                                // immediately. Otherwise the original is downloaded first and the
                                // viewer opens when the download completes.
                                if (model.fileLocalPath.isNullOrEmpty().not() && FileUtils.isFileExists(model.fileLocalPath)) {
                                    XPopup.Builder(context).dismissOnTouchOutside(false).asCustom(ChatMessageImageViewerPop(context).apply {
                                        setSingleSrcView(imageView, model.fileLocalPath)
                                        setXPopupImageLoader(SmartGlideImageLoader())
                                    }).show()
                                } else {
                                    // The loading dialog stays up until the download callback
                                    // runs. It is dismissed on success and failure alike, and a
                                    // failure shows nothing further.
                                    showLoadingDialog()
                                    zimInstance.downloadMediaFile(model, ZIMMediaFileType.ORIGINAL_FILE, object : ZIMMediaDownloadedCallback {
                                        override fun onMediaDownloadingProgress(message: ZIMMessage, currentFileSize: Long, totalFileSize: Long) {
                                        }

                                        override fun onMediaDownloaded(message: ZIMMessage, errorInfo: ZIMError) {
                                            // Posting to the root view runs the result on the UI
                                            // thread, whatever thread the SDK calls back on,
                                            // before any dialog or popup is touched.
                                            binding.root.post {
                                                dismissLoadingDialog()
                                                if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                                                    XPopup.Builder(context).dismissOnTouchOutside(false).asCustom(ChatMessageImageViewerPop(context).apply {
                                                        // The path is read from the message handed to this
                                                        // callback, not from the model captured at tap time.
                                                        setSingleSrcView(imageView, (message as ZIMImageMessage).fileLocalPath)
                                                        setXPopupImageLoader(SmartGlideImageLoader())
                                                    }).show()
                                                }
                                            }
                                        }
                                    })
                                }
                            }
                        }

                        R.id.ll_content -> {
                            if (itemViewType == R.layout.item_chat_combine_message_send || itemViewType == R.layout.item_chat_combine_message_receive) {
                                val model = getModel<ZIMCombineMessage>()
                                // Opens this same activity again with the nested message
                                // serialised to JSON. Records within records therefore open as a
                                // stack of screens, each with its own playback fields.
                                ChatMessageCombineRecordActivity.startActivity(context, GsonUtils.toJson(model))
                            }
                        }

                        R.id.cl_content -> {
                            when {
                                itemViewType == R.layout.item_chat_file_message_receive || itemViewType == R.layout.item_chat_file_message_send -> {
                                    val model = getModel<ZIMFileMessage>()
                                    // Files open directly when a local copy exists. Otherwise the
                                    // original is downloaded and then opened through openFile.
                                    if (model.fileLocalPath.isNullOrEmpty().not() && FileUtils.isFileExists(model.fileLocalPath)) {
                                        openFile(this@ChatMessageCombineRecordActivity, File(model.fileLocalPath))
                                    } else {
                                        showLoadingDialog()
                                        zimInstance.downloadMediaFile(model, ZIMMediaFileType.ORIGINAL_FILE, object : ZIMMediaDownloadedCallback {
                                            override fun onMediaDownloadingProgress(message: ZIMMessage, currentFileSize: Long, totalFileSize: Long) {
                                            }

                                            override fun onMediaDownloaded(message: ZIMMessage, errorInfo: ZIMError) {
                                                binding.root.post {
                                                    dismissLoadingDialog()
                                                    if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                                                        // As with images, the path comes from the callback's
                                                        // message, and a failed download only dismisses the
                                                        // loading dialog.
                                                        openFile(this@ChatMessageCombineRecordActivity, File((message as ZIMFileMessage).fileLocalPath))
                                                    }
                                                }
                                            }
                                        })
                                    }
                                }

                                itemViewType == R.layout.item_chat_audio_message_receive || itemViewType == R.layout.item_chat_audio_message_send -> {
                                    val model = getModel<ZIMAudioMessage>()
                                    // Tapping the clip that is playing stops it. All three
                                    // conditions are needed, so a tap on a different clip, or on
                                    // this clip after it has finished, goes on to start playback
                                    // instead.
                                    if (ZIMKitHelper.isPlaying() && (currentPlayingMessageId != null) && (currentPlayingMessageId == model.messageID)) {
                                        stopCurrentVoicePlayback()
                                    } else {
                                        val permissionList = mutableListOf<String>()
                                        // On TIRAMISU and later, broad storage reads were split
                                        // into per-media permissions, so READ_MEDIA_AUDIO is
                                        // requested there and READ_EXTERNAL_STORAGE on older
                                        // releases.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                            permissionList.add(Manifest.permission.READ_MEDIA_AUDIO)
                                        } else {
                                            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE)
                                        }
                                        // The playback code is handed to checkPermissionState as a
                                        // block together with the permission list.
                                        checkPermissionState(permissionList) {
                                            // The position and the icon view are captured at tap
                                            // time and reused after a possible download, as the
                                            // comment at the callback notes.
                                            val position = layoutPosition
                                            val ivVoice = if (itemViewType == R.layout.item_chat_audio_message_send) {
                                                getBinding<ItemChatAudioMessageSendBinding>().ivVoice
                                            } else if (itemViewType == R.layout.item_chat_audio_message_receive) {
                                                getBinding<ItemChatAudioMessageReceiveBinding>().ivVoice
                                            } else {
                                                null
                                            }
                                            // isNullOrBlank also rejects a path made only of
                                            // whitespace before the file's existence is checked.
                                            if (model.fileLocalPath.isNullOrBlank().not() && FileUtils.isFileExists(model.fileLocalPath)) {
                                                startVoicePlayback(model.fileLocalPath, position, ivVoice)
                                            } else {
                                                // Audio downloads follow the same pattern as images
                                                // and files: the dialog stays up until the callback,
                                                // and only a successful download starts playback.
                                                showLoadingDialog()
                                                zimInstance.downloadMediaFile(model, ZIMMediaFileType.ORIGINAL_FILE, object : ZIMMediaDownloadedCallback {
                                                    override fun onMediaDownloadingProgress(message: ZIMMessage, currentFileSize: Long, totalFileSize: Long) {
                                                    }

                                                    override fun onMediaDownloaded(message: ZIMMessage, errorInfo: ZIMError) {
                                                        binding.root.post {
                                                            dismissLoadingDialog()
                                                            if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                                                                // Playback is tied to the tapped message's position, even
                                                                // if the holder was rebound while the file downloaded.
                                                                startVoicePlayback((message as ZIMAudioMessage).fileLocalPath, position, ivVoice)
                                                            }
                                                        }
                                                    }
                                                })
                                            }
                                        }
                                    }
                                }

                                itemViewType == R.layout.item_chat_video_message_receive || itemViewType == R.layout.item_chat_video_message_send -> {
                                    val model = getModel<ZIMVideoMessage>()
                                    // Videos play only from a local file. Without one, the
                                    // original is downloaded before the viewer is built.
                                    if (model.fileLocalPath.isNullOrEmpty().not() && FileUtils.isFileExists(model.fileLocalPath)) {
                                        // The viewer receives the whole message model. Storing it
                                        // in the field lets onPause dismiss it.
                                        chatMessageVideoViewerPop = ChatMessageVideoViewerPop(context, model)
                                        XPopup.Builder(context).dismissOnTouchOutside(false).asCustom(chatMessageVideoViewerPop)
                                            .show()
                                    } else {
                                        showLoadingDialog()
                                        zimInstance.downloadMediaFile(model, ZIMMediaFileType.ORIGINAL_FILE, object : ZIMMediaDownloadedCallback {
                                            override fun onMediaDownloadingProgress(message: ZIMMessage, currentFileSize: Long, totalFileSize: Long) {
                                            }

                                            override fun onMediaDownloaded(message: ZIMMessage, errorInfo: ZIMError) {
                                                binding.root.post {
                                                    dismissLoadingDialog()
                                                    if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                                                        // Built from the message returned by the download
                                                        // callback, and it replaces any earlier viewer
                                                        // reference.
                                                        chatMessageVideoViewerPop = ChatMessageVideoViewerPop(context, message as ZIMVideoMessage)
                                                        XPopup.Builder(context).dismissOnTouchOutside(false).asCustom(chatMessageVideoViewerPop)
                                                            .show()
                                                    }
                                                }
                                            }
                                        })
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // showLoading at the end of this chain shows the state layout's loading view and,
            // under BRV's StateLayout defaults, also fires the onRefresh block. That call is what
            // starts the first detail query.
            with(binding) {
                state.onRefresh {
                    // Queries the full contents of the combined message. message is replaced with
                    // the callback's object before the result code is checked, so a later refresh
                    // passes whatever this reply returned.
                    ZIM.getInstance().queryCombineMessageDetail(message) { combineMessage, errorInfo ->
                        message = combineMessage
                        if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                            state.showContent()
                            tvTitle.text = combineMessage.title
                            // messageList is reversed in place before use. [A, B, C] becomes [C,
                            // B, A]; with the reverse layout, position 0 (C) sits at the bottom,
                            // so the screen reads A, B, C from top to bottom, and layoutPosition +
                            // 1 is always the row above.
                            combineMessage.messageList.reverse()
                            rvList.models = combineMessage.messageList
                        } else {
                            // Any non-success code swaps the list for the state layout's error
                            // view and passes 加载失败 to showError.
                            state.showError("加载失败")
                        }
                    }
                }.showLoading()
            }
        }
    }

    /**
     * An open video viewer is dismissed as soon as the screen pauses, for example when another
     * activity covers it, and the reference is dropped.
     */
    override fun onPause() {
        super.onPause()
        this.chatMessageVideoViewerPop?.dismiss()
        this.chatMessageVideoViewerPop = null
    }

    /**
     * 检查是否应该显示时间
     * @param currentMsgTime 当前消息时间
     * @param lastMsgTime 上一条消息时间，为空时显示时间
     * @return 是否显示时间
     */
    private fun shouldShowTime(currentMsgTime: Long, lastMsgTime: Long?): Boolean {
        // The oldest row shown has no older neighbour and always displays its time.
        if (lastMsgTime == null) return true
        val timeDiff = currentMsgTime - lastMsgTime
        // The difference must be strictly greater than 300 000 ms. For example, 10:00:00 followed
        // by 10:06:00 is 360 000 ms apart, so the header shows; messages exactly five minutes
        // apart do not get one. If the row above carries a later timestamp, the difference is
        // negative and no header shows.
        return timeDiff > 5 * 60 * 1000L // 5分钟间隔显示时间
    }

    companion object {
        /**
         * 启动合并消息记录界面
         * @param context 上下文
         * @param messageJsonString 消息JSON字符串
         */
        fun startActivity(context: Context, messageJsonString: String) {
            // Builds an explicit Intent for this screen. The only caller shown is the
            // combined-bubble click, which passes the row's context.
            val intent = Intent(context, ChatMessageCombineRecordActivity::class.java)
            // The JSON is the only extra. onCreate reads it back under the same messageJsonString
            // key, so both sides have to change together.
            intent.putExtra("messageJsonString", messageJsonString)
            context.startActivity(intent)
        }
    }

    /**
     * Stopping playback here turns off a clip that is still playing and replaces the audio
     * handlers with empty ones, so the shared player no longer reaches into this closed screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 确保在Activity销毁时清理所有状态
        stopCurrentVoicePlayback()
    }

    /**
     * 计算气泡宽度
     * @param duration 语音时长（秒）
     * @return 气泡宽度（像素）
     */
    private fun calculateBubbleWidth(duration: Long): Int {
        // Both widths are read from dimension resources in pixels, and the result is a linear
        // interpolation between them by clip duration.
        val minWidth = resources.getDimension(com.garsatix.lib_base.R.dimen.dp_60)
        val maxWidth = resources.getDimension(com.garsatix.lib_base.R.dimen.dp_200)
        val maxDuration = 60L
        // Durations are capped at 60 seconds, so a 90-second clip gets ratio 1 and the maximum
        // width.
        val ratio = (duration.coerceAtMost(maxDuration).toFloat()) / maxDuration
        // For example, if dp_60 resolves to 180 px and dp_200 to 600 px, a 15-second clip gives
        // ratio 0.25 and 180 + 420 × 0.25 = 285 px, while a 0-second clip gives 180 px.
        val calculatedWidth = minWidth + (maxWidth - minWidth) * ratio
        // toInt drops the fraction, so 285.75 px becomes 285.
        return calculatedWidth.toInt()
    }
}

// A tips row's wording, shared by the chat and the combined record.
// The tips text is built from the event type. A missing operator
// name becomes "某人", a target with no name becomes "用户", and a
// null target list becomes an empty string. Names are joined with
// "、", so two targets named A and B read "A、B".
fun tipsText(model: ZIMTipsMessage): String = when (model.event) {
    // This when is an expression with no else branch, so these branches must cover every
    // ZIMTipsMessageEvent value for the file to compile.
    ZIMTipsMessageEvent.GROUP_CREATED -> {
        val operatorName = model.operatedUser?.userName ?: "某人"
        // joinToString runs only when targetUserList is non-null. An empty list joins to an empty
        // string and gives the same sentence as a null list.
        val targetNames = model.targetUserList?.joinToString("、") {
            it.userName ?: "用户"
        } ?: ""
        "$operatorName 发起群聊，并邀请 $targetNames 加入此群"
    }

    // Dismissal, join and leave name only the operator, so no target list is read for them.
    ZIMTipsMessageEvent.GROUP_DISMISSED -> {
        val operatorName = model.operatedUser?.userName ?: "某人"
        "$operatorName 解散了群组"
    }

    ZIMTipsMessageEvent.GROUP_JOINED -> {
        val operatorName = model.operatedUser?.userName ?: "某人"
        "$operatorName 加入了群组"
    }

    // Every target is listed after the operator. For example, operator X with targets Y and Z
    // gives X 邀请 Y、Z 加入此群.
    ZIMTipsMessageEvent.GROUP_INVITED -> {
        val operatorName = model.operatedUser?.userName ?: "某人"
        val targetNames = model.targetUserList?.joinToString("、") {
            it.userName ?: "用户"
        } ?: ""
        "$operatorName 邀请 $targetNames 加入此群"
    }

    ZIMTipsMessageEvent.GROUP_LEFT -> {
        val operatorName = model.operatedUser?.userName ?: "某人"
        "$operatorName 离开了群组"
    }

    // A removal names the operator as the one acting and the targets as those removed, using the
    // same joined list as the other multi-user events.
    ZIMTipsMessageEvent.GROUP_KICKED_OUT -> {
        val operatorName = model.operatedUser?.userName ?: "某人"
        val targetNames = model.targetUserList?.joinToString("、") {
            it.userName ?: "用户"
        } ?: ""
        "$operatorName 将 $targetNames 移出了群组"
    }

    // The verb phrase for group changes comes from getChangeTypeDescription, keyed on
    // changeInfo.type, and follows the operator name after a space.
    ZIMTipsMessageEvent.GROUP_INFO_CHANGED -> {
        val operatorName = model.operatedUser?.userName ?: "某人"
        val changeText = getChangeTypeDescription(model.changeInfo)
        "$operatorName $changeText"
    }

    // Member changes share the same description table. A role change, for example, reads as the
    // operator name followed by 更新了成员角色.
    ZIMTipsMessageEvent.GROUP_MEMBER_INFO_CHANGED -> {
        val operatorName = model.operatedUser?.userName ?: "某人"
        val changeText = getChangeTypeDescription(model.changeInfo)
        "$operatorName $changeText"
    }
}

/**
 * Maps a change type to a verb phrase. Both UNKNOWN and a missing changeInfo, which the safe call
 * turns into a null type, give the generic 更新了群信息.
 */
private fun getChangeTypeDescription(changeInfo: ZIMTipsMessageChangeInfo?): String {
    // Listing null and every enum value without an else keeps this when exhaustive, so a type the
    // table does not list would fail compilation instead of falling back to the generic text.
    return when (changeInfo?.type) {
        ZIMTipsMessageChangeInfoType.GROUP_DATA_CHANGED -> "更新了群资料"
        ZIMTipsMessageChangeInfoType.GROUP_NOTICE_CHANGED -> "更新了群公告"
        ZIMTipsMessageChangeInfoType.GROUP_NAME_CHANGED -> "修改了群名称"
        ZIMTipsMessageChangeInfoType.GROUP_AVATAR_URL_CHANGED -> "更新了群头像"
        ZIMTipsMessageChangeInfoType.GROUP_MUTE_CHANGED -> "更新了禁言设置"
        ZIMTipsMessageChangeInfoType.GROUP_OWNER_TRANSFERRED -> "转让了群主"
        ZIMTipsMessageChangeInfoType.GROUP_MEMBER_ROLE_CHANGED -> "更新了成员角色"
        ZIMTipsMessageChangeInfoType.GROUP_MEMBER_MUTE_CHANGED -> "更新了成员禁言状态"
        ZIMTipsMessageChangeInfoType.UNKNOWN -> "更新了群信息"
        null -> "更新了群信息"
    }
}
