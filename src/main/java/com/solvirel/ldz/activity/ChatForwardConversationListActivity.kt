/*
 * Lets the user pick target conversations and forward to them a list of IM messages that arrives
 * in the launching intent as JSON. The companion's startActivity packs the source conversation,
 * the forward mode and the JSON, and lazy properties decode them on first use. onCreate pages
 * conversations from ZIM into a list. A tap there either opens a confirmation popup and sends at
 * once, or, in multi-select mode, toggles an entry in selectedConversations. The row binder, the
 * confirm button and confirmMultiSelectForward all read that map. subStringToLimitBytes and
 * buildForwardContent keep titles and summaries within UTF-8 byte budgets.
 */
package com.solvirel.ldz.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.solvirel.ldz.R
import com.garsatix.lib_base.bean.EventMessage
import com.garsatix.lib_base.ui.BaseViewBindingActivity
import com.garsatix.lib_base.util.EventBusUtil
import com.garsatix.lib_common.config.UserInfo
import com.garsatix.lib_common.extend.singleClick
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.wx.zegoim.ZIMKitHelper
import com.solvirel.ldz.databinding.ActivityChatForwardConversationListBinding
import com.solvirel.ldz.databinding.ItemChatForwardConversationListBinding
import com.solvirel.ldz.extend.showShort
import com.solvirel.ldz.pop.ChatForwardPop
import com.solvirel.ldz.utils.ZIMMessageDeserializer
import im.zego.zim.ZIM
import im.zego.zim.entity.ZIMCombineMessage
import im.zego.zim.entity.ZIMConversation
import im.zego.zim.entity.ZIMConversationQueryConfig
import im.zego.zim.entity.ZIMCustomMessage
import im.zego.zim.entity.ZIMError
import im.zego.zim.entity.ZIMGroupConversation
import im.zego.zim.entity.ZIMMessage
import im.zego.zim.entity.ZIMMessageSendConfig
import im.zego.zim.entity.ZIMTextMessage
import im.zego.zim.entity.ZIMUsersInfoQueryConfig
import im.zego.zim.enums.ZIMConversationType
import im.zego.zim.enums.ZIMErrorCode
import im.zego.zim.enums.ZIMMessageType
import kotlin.coroutines.resume
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class ChatForwardConversationListActivity : BaseViewBindingActivity<ActivityChatForwardConversationListBinding>() {

    companion object {
        /**
         * Opens the forward screen. The extra keys must match the ones the lazy properties read,
         * so renaming a key on one side breaks the other. The forward mode picks the branch in
         * both send paths: 1 and 2 are handled explicitly, and any other value takes the else
         * branches. messageListJsonString must be a JSON array that gson, with the
         * ZIMMessageDeserializer adapter, can turn into ZIMMessage objects.
         */
        fun startActivity(
            context: Context,
            conversationId: String,
            conversationTypeValue: Int,
            messageListJsonString: String,
            forwardType: Int = 0 // 0:转发单条消息, 1:逐条转发, 2:合并转发
        ) {
            context.startActivity(Intent(context, ChatForwardConversationListActivity::class.java).apply {
                putExtra("conversationId", conversationId)
                putExtra("conversationTypeValue", conversationTypeValue)
                putExtra("forwardType", forwardType)
                putExtra("messageListJsonString", messageListJsonString)
            })
        }
    }

    /**
     * Source conversation of the messages. It is used only to query that conversation, whose type
     * and name build the forward title. A missing extra becomes an empty string, which is passed
     * to the query unchanged.
     */
    private val conversationId by lazy {
        intent?.getStringExtra("conversationId") ?: ""
    }
    /**
     * Read with default 0, so a missing extra behaves like mode 0 and falls into the else branches
     * of both send paths.
     */
    internal val forwardType by lazy {
        intent?.getIntExtra("forwardType", 0) ?: 0
    }
    /**
     * Paired with conversationId in both queryConversation calls. The Int extra is mapped back
     * through ZIMConversationType.getZIMConversationType, falling back to the raw value 2 when the
     * extra is absent.
     */
    private val conversationType by lazy {
        ZIMConversationType.getZIMConversationType(
            intent?.getIntExtra("conversationTypeValue", 2) ?: 2
        )
    }

    /**
     * ZIMMessage is the declared element type of the list, so the registered
     * ZIMMessageDeserializer decides which concrete message object each JSON element becomes. The
     * previews and summaries below cast to ZIMTextMessage and ZIMCustomMessage with as?, so an
     * element of another class falls back to their default labels or values.
     */
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(ZIMMessage::class.java, ZIMMessageDeserializer())
        .create()

    /**
     * Null when the extra is absent, since Gson returns null for null input. Both send paths are
     * wrapped in messageList?.let, so a null list means a tap in single mode does nothing, and the
     * multi-select confirm only closes its loading popup.
     */
    private val messageList: List<ZIMMessage>? by lazy {
        val messageListJsonString = intent?.getStringExtra("messageListJsonString")
        val type = object : TypeToken<List<ZIMMessage>>() {}.type
        gson.fromJson(messageListJsonString, type)
    }

    /*
     * 多选模式相关
     */
    internal val selectedConversations = mutableMapOf<String, Any>()
    private var isMultiSelectMode = false

    /**
     * When the returned lambda runs, fullScreenWhiteNavFontBlack is called first and the layout is
     * inflated after it, so the window styling is in place before the views exist.
     */
    override fun getBindingInflater(): (LayoutInflater, Bundle?) -> ActivityChatForwardConversationListBinding {
        return { layoutInflater, _ ->
            fullScreenWhiteNavFontBlack()
            ActivityChatForwardConversationListBinding.inflate(layoutInflater)
        }
    }

    /**
     * Wires the title bar buttons, sets up the conversation list with its row binding and tap
     * handling, then starts the first page load. The list setup comes first because the page
     * callback reads binding.rvList.models from the adapter that setup creates.
     */
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers clTitle as the title bar, so the immersion library offsets it below the status
        // bar.
        ImmersionBar.with(this)
            .titleBar(binding.clTitle)
            .init()
        binding.ivBack.singleClick {
            finish()
        }
        // 取消多选模式
        binding.tvCancel.singleClick {
            exitMultiSelectMode()
        }
        // 进入多选模式
        binding.tvMultiSelect.singleClick {
            enterMultiSelectMode()
        }
        // 确认多选转发
        binding.tvConfirm.singleClick {
            confirmMultiSelectForward()
        }
        // Rows are separated by 1dp lines, indented from the start by the dp_54 dimension and with
        // no end margin.
        binding.rvList.linear().divider {
            orientation = DividerOrientation.VERTICAL
            setDivider(resources.getDimension(R.dimen.dp_1).toInt())
            setColor(Color.parseColor("#E9E9E9"))
            setMargin(resources.getDimension(R.dimen.dp_54).toInt(), 0, false)
        }.setup {
            // Both conversation classes render with the same row layout; onBind tells them apart
            // to choose the placeholder avatar.
            addType<ZIMGroupConversation>(R.layout.item_chat_forward_conversation_list)
            addType<ZIMConversation>(R.layout.item_chat_forward_conversation_list)
            onBind {
                val binding = getBinding<ItemChatForwardConversationListBinding>()
                // ZIMGroupConversation is tested before ZIMConversation, so a group model gets the
                // group placeholder rather than landing in the general branch. Models of any other
                // class are left unbound.
                when (val item = getModel<Any>()) {
                    is ZIMGroupConversation -> {
                        Glide.with(context)
                            .load(item.conversationAvatarUrl)
                            .apply(
                                RequestOptions()
                                    .placeholder(R.drawable.ic_chat_group_avatar_default)
                                    .error(R.drawable.ic_chat_group_avatar_default)
                            )
                            .into(binding.ivAvatar)
                        binding.tvName.text = item.conversationName
                        // 设置多选选择框
                        binding.ivCheck.visibility = if (isMultiSelectMode) View.VISIBLE else View.GONE
                        // The check state comes from the selection map keyed by conversationID,
                        // not from the view. A recycled row therefore shows the right state after
                        // every notifyDataSetChanged. The box itself is hidden outside
                        // multi-select mode.
                        binding.ivCheck.isSelected = selectedConversations.containsKey(item.conversationID)
                    }
                    is ZIMConversation -> {
                        Glide.with(context)
                            .load(item.conversationAvatarUrl)
                            .apply(
                                RequestOptions()
                                    .placeholder(R.drawable.ic_chat_group_member_avatar_default)
                                    .error(R.drawable.ic_chat_group_member_avatar_default)
                            )
                            .into(binding.ivAvatar)
                        binding.tvName.text = item.conversationName
                        // 设置多选选择框
                        binding.ivCheck.visibility = if (isMultiSelectMode) View.VISIBLE else View.GONE
                        binding.ivCheck.isSelected = selectedConversations.containsKey(item.conversationID)
                    }
                }
            }
            // A row tap has two meanings, decided by isMultiSelectMode. In multi-select mode it
            // only edits the selection. Otherwise it starts a forward to the tapped conversation
            // alone, which first needs the source conversation to be queried.
            onClick(R.id.cl_item) {
                val item = getModel<Any>()

                if (isMultiSelectMode) {
                    // 多选模式：选择/取消选择
                    val key = when (item) {
                        is ZIMGroupConversation -> item.conversationID
                        is ZIMConversation -> item.conversationID
                        else -> return@onClick
                    }

                    // Tapping toggles, so a second tap on the same conversation removes it. The
                    // stored value is the model itself, because confirmMultiSelectForward later
                    // reads each target's ID, type and name from it. A model of any other class
                    // returns early and leaves the selection unchanged.
                    if (selectedConversations.containsKey(key)) {
                        selectedConversations.remove(key)
                    } else {
                        selectedConversations[key] = item
                    }

                    // 刷新列表
                    binding.rvList.adapter?.notifyDataSetChanged()

                    // 更新确定按钮状态
                    updateConfirmButton()
                } else {
                    // 单选模式：弹出转发弹窗
                    messageList?.let { dataList ->
                        ZIM.getInstance().queryConversation(conversationId, conversationType) { sourceConversation, errorInfo ->
                            if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                                // The popup title depends on the source conversation. For a
                                // one-to-one source it names the current user and the source
                                // conversation; for any other type it is a fixed group label.
                                // limitBytes reserves the 12 UTF-8 bytes of the four-character
                                // suffix, leaving 88. If the name pair needs more than 88 bytes,
                                // it is cut again to 85 bytes so the three dots fit, and then the
                                // suffix is appended. Otherwise the uncut pair gets the suffix.
                                val forwardContent = if (sourceConversation.type == ZIMConversationType.PEER) {
                                    // The user's name is used unless it is blank, in which case
                                    // the phone number is used. A null name gives an empty string
                                    // before the joining character.
                                    val forwardContent = "${UserInfo.userName?.let {
                                        if (it.isBlank()) UserInfo.userPhone else it
                                    } ?: ""}和${sourceConversation.conversationName}"
                                    // 预留"会话记录"的字节数，整体限制在100字节内
                                    val limitBytes = 100 - "会话记录".toByteArray(Charsets.UTF_8).size
                                    val forwardContentSubStringToLimitBytes =
                                        forwardContent.subStringToLimitBytes(limitBytes)
                                    // subStringToLimitBytes returns the receiver itself when it
                                    // fits, so a shorter result means it was truncated; comparing
                                    // char lengths detects that.
                                    if (forwardContentSubStringToLimitBytes.length != forwardContent.length) {
                                        // 截断后追加省略号
                                        "${
                                            forwardContent.subStringToLimitBytes(
                                                limitBytes - "...".toByteArray(Charsets.UTF_8).size
                                            )
                                        }...的会话记录"
                                    } else {
                                        "${forwardContentSubStringToLimitBytes}的会话记录"
                                    }
                                } else {
                                    "群聊会话记录"
                                }
                                // Preview text for the popup. Modes 1 and 2 show a bracketed mode
                                // label plus the title built above; any other mode previews only
                                // the first message. A first message of type IMAGE shows the image
                                // tag, and a TEXT message shows its own text. An empty list makes
                                // firstOrNull null, which falls through to the unknown-type label.
                                val firstMessageText = when (forwardType) {
                                    1 -> "[逐条转发] $forwardContent" //逐条
                                    2 -> "[合并转发] $forwardContent" //合并
                                    else -> {
                                        when (dataList.firstOrNull()?.type) {
                                            ZIMMessageType.TEXT -> (dataList.firstOrNull() as? ZIMTextMessage)?.message
                                                ?: "未知内容"

                                            ZIMMessageType.IMAGE -> "[图片]"
                                            ZIMMessageType.VIDEO -> "[视频]"
                                            ZIMMessageType.AUDIO -> "[语音]"
                                            ZIMMessageType.FILE -> "[文件]"
                                            ZIMMessageType.COMBINE -> "[会话记录]"

                                            // 自定义消息
                                            ZIMMessageType.CUSTOM -> {
                                                // Custom messages are labelled by subType. Only the
                                                // photo album and 101 have labels, the same mapping
                                                // as in buildForwardContent.
                                                when ((dataList.firstOrNull() as? ZIMCustomMessage)?.subType) {
                                                    ChatGroupPhotoAlbumDetailActivity.PHOTO_ALBUM_MESSAGE_SUB_TYPE -> "[群相册]"
                                                    101 -> "[群作业]"
                                                    else -> "[未知类型]"
                                                }
                                            }

                                            else -> "[未知类型]"
                                        }
                                    }
                                }
                                // Shadows the activity's conversationType inside this callback.
                                // From here on the name means the tapped target's type, not the
                                // source's. A model of neither conversation class falls back to
                                // PEER, with an empty avatar and name below.
                                val conversationType = if (item is ZIMGroupConversation) {
                                    item.type
                                } else if (item is ZIMConversation) {
                                    item.type
                                } else {
                                    ZIMConversationType.PEER
                                }
                                val conversationAvatarUrl = if (item is ZIMGroupConversation) {
                                    item.conversationAvatarUrl
                                } else if (item is ZIMConversation) {
                                    item.conversationAvatarUrl
                                } else {
                                    ""
                                }
                                val conversationName = if (item is ZIMGroupConversation) {
                                    item.conversationName
                                } else if (item is ZIMConversation) {
                                    item.conversationName
                                } else {
                                    ""
                                }
                                // The trailing lambda is the action handed to ChatForwardPop, and
                                // nothing is sent until the popup calls it. Inside it, type, ID
                                // and name are recomputed from the tapped item rather than taken
                                // back from the popup.
                                XPopup.Builder(context)
                                    .asCustom(
                                        ChatForwardPop(
                                            context = context,
                                            chatType = conversationType,
                                            avatarUrl = conversationAvatarUrl,
                                            name = conversationName,
                                            content = firstMessageText
                                        ) {
                                            //根据类型进行发送
                                            val chatType = if (item is ZIMGroupConversation) {
                                                // A model of neither class gets PEER here and an
                                                // empty conversation ID below.
                                                item.type
                                            } else if (item is ZIMConversation) {
                                                item.type
                                            } else {
                                                ZIMConversationType.PEER
                                            }
                                            val conversationID = if (item is ZIMGroupConversation) {
                                                item.conversationID
                                            } else if (item is ZIMConversation) {
                                                item.conversationID
                                            } else {
                                                ""
                                            }
                                            val conversationName = if (item is ZIMGroupConversation) {
                                                item.conversationName
                                            } else if (item is ZIMConversation) {
                                                item.conversationName
                                            } else {
                                                ""
                                            }
                                            // Dispatches on the forward mode. Mode 1 sends every
                                            // message separately, mode 2 merges them into one
                                            // combined message, and any other value sends only the
                                            // first message.
                                            when (forwardType) {
                                                // Each send is posted on the root view with a delay
                                                // of 200 ms times its index. With four messages the
                                                // sends start at 0, 200, 400 and 600 ms, in list
                                                // order. finish is called right after scheduling,
                                                // without waiting for any send or its callback.
                                                1 -> {
                                                    // 逐条转发
                                                    dataList.forEachIndexed { index, item ->
                                                        // 按顺序延迟发送每条消息
                                                        binding.root.postDelayed({
                                                            // On success, an EventMessage with code 10010 and
                                                            // the target conversationID is posted on the event
                                                            // bus; on failure, the error message is shown. A
                                                            // failure does not cancel the sends still scheduled
                                                            // for the remaining messages.
                                                            ZIMKitHelper.sendMessage(
                                                                message = if (item.type == ZIMMessageType.AUDIO) ZIMTextMessage("[语音]") else item,// 语音消息以文本形式转发
                                                                conversationID = conversationID,
                                                                conversationType = chatType,
                                                                conversationName = conversationName
                                                            ) { message: ZIMMessage, errorInfo: ZIMError ->
                                                                if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                                                                    EventBusUtil.sendEvent(
                                                                        EventMessage(
                                                                            10010,
                                                                            conversationID
                                                                        )
                                                                    )
                                                                } else {
                                                                    showShort(errorInfo.message)
                                                                }
                                                            }
                                                        }, 200L * index)
                                                    }
                                                    finish()
                                                }

                                                // Runs in lifecycleScope because buildForwardContent
                                                // suspends while it looks up sender names. The
                                                // messages are first merged into a combine message
                                                // for the target, and then the merged result is
                                                // forwarded. finish sits after the mergeMessage
                                                // call, not in its callback, so it does not wait for
                                                // either step to report back.
                                                2 -> {
                                                    // 执行合并转发
                                                    lifecycleScope.launch {
                                                        val forwardContentMessage =
                                                            ZIMCombineMessage().apply {
                                                                //标题
                                                                title = forwardContent
                                                                // 拼接内容
                                                                summary = buildForwardContent(dataList)
                                                            }
                                                        forwardContentMessage.messageList = dataList
                                                        ZIMKitHelper.mergeMessage(
                                                            combineMessage = forwardContentMessage,
                                                            conversationID = conversationID,
                                                            conversationType = chatType
                                                        ) { message: ZIMMessage, errorInfo: ZIMError ->
                                                            if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                                                                // The forward step receives the local combine
                                                                // object, so that object is first given the COMBINE
                                                                // type and the ID and timestamp of the message
                                                                // returned by the merge step.
                                                                forwardContentMessage.messageType =
                                                                    ZIMMessageType.COMBINE
                                                                forwardContentMessage.messageID =
                                                                    message.messageID
                                                                forwardContentMessage.timestamp =
                                                                    message.timestamp
                                                                ZIMKitHelper.forwardMessage(
                                                                    message = forwardContentMessage,
                                                                    toConversationID = conversationID,
                                                                    conversationType = chatType,
                                                                    config = ZIMMessageSendConfig()
                                                                ) { _: String, errorInfo: ZIMError ->
                                                                    if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                                                                        EventBusUtil.sendEvent(
                                                                            EventMessage(
                                                                                10010,
                                                                                conversationID
                                                                            )
                                                                        )
                                                                    } else {
                                                                        showShort(errorInfo.message)
                                                                    }
                                                                }
                                                            } else {
                                                                // If the merge fails, nothing is forwarded and only
                                                                // a generic failure text is shown; the error from
                                                                // the merge is not displayed.
                                                                showShort("转发内容生成失败")
                                                            }
                                                        }
                                                        finish()
                                                    }
                                                }

                                                else -> {
                                                    // Sends only the first message. The !! requires a
                                                    // non-empty list, so an empty messageList throws
                                                    // here.
                                                    val messageItem = dataList.firstOrNull()!!
                                                    ZIMKitHelper.sendMessage(
                                                        message = if (messageItem.type == ZIMMessageType.AUDIO) ZIMTextMessage("[语音]") else messageItem,// 语音消息以文本形式转发
                                                        conversationID = conversationID,
                                                        conversationType = chatType,
                                                        conversationName = conversationName
                                                    ) { message: ZIMMessage, errorInfo: ZIMError ->
                                                        if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                                                            EventBusUtil.sendEvent(
                                                                EventMessage(
                                                                    10010,
                                                                    conversationID
                                                                )
                                                            )
                                                        } else {
                                                            showShort(errorInfo.message)
                                                        }
                                                        // Unlike modes 1 and 2, this branch closes the
                                                        // screen inside the send callback. The screen
                                                        // therefore stays open until the result arrives,
                                                        // whether the send succeeded or failed.
                                                        finish()
                                                    }
                                                }
                                            }
                                        }
                                    )
                                    .show()
                            } else {
                                // If the source conversation cannot be queried, no popup appears
                                // and the screen stays open.
                                showShort(errorInfo.message)
                            }
                        }
                    }
                }
            }
        }.also {
            // Page loader. Index 1 is the first page and starts from a null cursor. Later pages
            // pass the last loaded model as nextConversation, so the query continues after it.
            // Each query asks for 20 conversations and reports more pages only when a full page
            // came back: 20 results allow another load, while 7 end the list.
            binding.page.onRefresh {
                val lastConversation = when (index) {
                    1 -> null
                    else -> binding.rvList.models?.lastOrNull() as ZIMConversation?
                }
                ZIM.getInstance().queryConversationList(
                    ZIMConversationQueryConfig().apply {
                        count = 20
                        nextConversation = lastConversation
                    }
                ) { conversationArray: ArrayList<ZIMConversation>, errorInfo: ZIMError ->
                    if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                        addData(conversationArray) {
                            conversationArray.size >= 20
                        }
                    } else {
                        // A failed query ends the refresh or load as failed without adding any
                        // data.
                        binding.page.finish(false)
                    }
                }
            }.showLoading()
        }
    }

    /**
     * 按UTF-8字节数截取字符串，不拆分字符
     */
    private fun String.subStringToLimitBytes(limitByteSize: Int): String {
        // 获取字符串的UTF-8编码字节数
        val utf8Bytes = this.toByteArray(Charsets.UTF_8).size
        // 如果字节数不超过限制，直接返回，不需要处理
        if (utf8Bytes <= limitByteSize) {
            // Returning the receiver unchanged when it fits is what lets callers detect truncation
            // by comparing lengths. Empty input fits any limit of zero or more.
            return this
        }
        // 截取所需的字节数
        val sb = StringBuilder()
        // currentLength counts the UTF-8 bytes kept so far, and i is a char index into the
        // receiver.
        var currentLength = 0
        var i = 0
        val length = this.length
        // 按照每个字符的字节大小进行遍历
        while (i < length && currentLength < limitByteSize) {
            // Walks by code point, not by char, so a surrogate pair such as an emoji is kept or
            // dropped as a whole. charCount returns 2 for such a pair, so i skips both halves.
            val c = this.codePointAt(i)
            val size = Character.charCount(c)
            // The byte size of each code point is found by encoding it alone: 1 byte for ASCII, 3
            // for common CJK characters and 4 for a surrogate pair.
            val charBytes = String(Character.toChars(c)).toByteArray(Charsets.UTF_8)
            // Stops at the first code point that would overflow the limit. Take limit 8 and four
            // CJK characters: 3 bytes, then 6, are kept; the third would make 9, so two characters
            // are returned. The result can therefore end a few bytes under the limit. A limit of
            // zero or less returns an empty string for non-empty input.
            if (currentLength + charBytes.size <= limitByteSize) {
                sb.appendCodePoint(c)
                currentLength += charBytes.size
                i += size
            } else {
                break
            }
        }
        return sb.toString()
    }

    /**
     * 查询用户名，失败时返回用户ID
     */
    suspend fun queryUserName(userId: String): String =
        suspendCancellableCoroutine<String> { continuation ->
            ZIM.getInstance()
                .queryUsersInfo(
                    mutableListOf(userId),
                    ZIMUsersInfoQueryConfig()
                ) { userInfoList, _, errorInfo ->
                    when (errorInfo.code) {
                        // Each callback resumes the coroutine exactly once: with the first
                        // returned user's name on success, or with the ID itself on any error
                        // code, so a failed lookup still yields a printable name.
                        ZIMErrorCode.SUCCESS -> {
                            continuation.resume(userInfoList.first().baseInfo.userName)
                        }

                        else -> {
                            continuation.resume(userId)
                        }
                    }
                }
        }

    /**
     * 生成合并转发的摘要内容（最多前3条消息）
     */
    suspend fun buildForwardContent(
        messageList: List<ZIMMessage>
    ): String {
        // Builds up to three lines of the form "sender: content" for the combined message summary.
        // Each line waits for queryUserName in turn, so three messages mean up to three sequential
        // lookups. Sender names are cut to 15 bytes, which is five CJK characters, and the whole
        // text to 164 bytes.
        val builder = StringBuilder()
        val maxMessageSize = messageList.size.coerceAtMost(3)
        val nameLimitBytes = 15
        val ellipsis = "..."
        val contentLimitBytes = 164
        // coroutineScope starts no child coroutines here. The loop runs sequentially inside it,
        // and the summary is trimmed only after every line has been appended.
        coroutineScope {
            for (i in 0 until maxMessageSize) {
                val message = messageList[i]
                // Each message type maps to a fixed tag after the sender's name; only TEXT shows
                // the message body, read through an as? cast. CUSTOM uses the same subtype labels
                // as the single-tap preview.
                when (message.type) {
                    // 文本消息
                    ZIMMessageType.TEXT -> builder.append("${queryUserName(message.senderUserID).subStringToLimitBytes(nameLimitBytes)}: ${(message as? ZIMTextMessage)?.message}")

                    // 各种消息
                    ZIMMessageType.IMAGE -> builder.append("${queryUserName(message.senderUserID).subStringToLimitBytes(nameLimitBytes)}: [图片]")
                    ZIMMessageType.VIDEO -> builder.append("${queryUserName(message.senderUserID).subStringToLimitBytes(nameLimitBytes)}: [视频]")
                    ZIMMessageType.AUDIO -> builder.append("${queryUserName(message.senderUserID).subStringToLimitBytes(nameLimitBytes)}: [语音]")
                    ZIMMessageType.FILE -> builder.append("${queryUserName(message.senderUserID).subStringToLimitBytes(nameLimitBytes)}: [文件]")
                    ZIMMessageType.COMBINE -> builder.append("${queryUserName(message.senderUserID).subStringToLimitBytes(nameLimitBytes)}: [会话记录]")

                    // 自定义消息
                    ZIMMessageType.CUSTOM -> {
                        when ((message as? ZIMCustomMessage)?.subType) {
                            ChatGroupPhotoAlbumDetailActivity.PHOTO_ALBUM_MESSAGE_SUB_TYPE -> {
                                builder.append("${queryUserName(message.senderUserID).subStringToLimitBytes(nameLimitBytes)}: [群相册]")
                            }

                            101 -> {
                                builder.append("${queryUserName(message.senderUserID).subStringToLimitBytes(nameLimitBytes)}: [群作业]")
                            }

                            else -> {
                                builder.append("${queryUserName(message.senderUserID).subStringToLimitBytes(nameLimitBytes)}: [未知类型]")
                            }
                        }
                    }

                    else -> {
                        builder.append("${queryUserName(message.senderUserID).subStringToLimitBytes(nameLimitBytes)}: [未知类型]")
                    }
                }
                // Newlines go only between lines. The last line has none, so the ellipsis follows
                // it directly, as in "name: [图片]...".
                if (i < maxMessageSize - 1) {
                    builder.append("\n")
                }
            }
            if (messageList.size > 3) {
                builder.append(ellipsis)
            }
            // 整体内容限制字节数
            val limitedContent = builder.toString().subStringToLimitBytes(contentLimitBytes)
            // The builder is cleared and refilled with the trimmed text, which is then returned.
            // The byte limit can cut inside the last line but never inside a character.
            builder.setLength(0)
            builder.append(limitedContent)
        }
        return builder.toString()
    }

    /**
     * 进入多选模式
     */
    private fun enterMultiSelectMode() {
        // Entering clears any earlier selection, so the count starts at zero. It swaps the back
        // button for cancel and the multi-select button for confirm, retitles the screen, and
        // rebinds every row so its check box appears.
        isMultiSelectMode = true
        selectedConversations.clear()

        // 更新UI
        binding.ivBack.visibility = View.GONE
        binding.tvCancel.visibility = View.VISIBLE
        binding.tvMultiSelect.visibility = View.GONE
        binding.tvConfirm.visibility = View.VISIBLE
        binding.tvTitle.text = "选择会话"

        // 刷新列表
        binding.rvList.adapter?.notifyDataSetChanged()

        // 初始化确定按钮状态
        updateConfirmButton()
    }

    /**
     * 退出多选模式
     */
    private fun exitMultiSelectMode() {
        // Leaving restores the normal title bar and drops the selection, and rebinding hides the
        // check boxes. The multi-select forward calls this only when every target succeeded, so a
        // full success resets the screen.
        isMultiSelectMode = false
        selectedConversations.clear()

        // 更新UI
        binding.ivBack.visibility = View.VISIBLE
        binding.tvCancel.visibility = View.GONE
        binding.tvMultiSelect.visibility = View.VISIBLE
        binding.tvConfirm.visibility = View.GONE
        binding.tvTitle.text = "聊天列表"

        // 刷新列表
        binding.rvList.adapter?.notifyDataSetChanged()
    }

    /**
     * 更新确定按钮状态
     */
    private fun updateConfirmButton() {
        // The label shows the selection count, for example 确定(2) with two conversations picked,
        // and the button is disabled while nothing is selected.
        binding.tvConfirm.text = "确定(${selectedConversations.size})"
        binding.tvConfirm.isEnabled = selectedConversations.isNotEmpty()
    }

    /**
     * 确认多选转发
     */
    private fun confirmMultiSelectForward() {
        // Forwards the messages to every selected conversation. A loading popup is shown, and the
        // source conversation is queried to build the same title as the single-tap path. Then,
        // inside lifecycleScope, mode 2 sends one merged message per target and every other mode
        // sends each message to each target. Results are kept per target and summarised once all
        // have reported. The empty guard repeats a rule the disabled confirm button already keeps.
        if (selectedConversations.isEmpty()) {
            showShort("请至少选择一个会话")
            return
        }

        // 显示加载中
        val loadingPopup = XPopup.Builder(this)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asLoading("正在转发...")
            .show()

        // With no message list nothing below runs, and the loading popup is closed again.
        messageList?.let { dataList ->
            ZIM.getInstance().queryConversation(conversationId, conversationType) { sourceConversation, errorInfo ->
                if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                    // Same title rule as the single-tap path, so a target gets the same title
                    // either way. For a one-to-one source, the name pair is cut to 88 bytes, or to
                    // 85 bytes plus three dots, before the suffix.
                    val forwardContent = if (sourceConversation.type == ZIMConversationType.PEER) {
                        val forwardContent = "${UserInfo.userName?.let {
                            if (it.isBlank()) UserInfo.userPhone else it
                        } ?: ""}和${sourceConversation.conversationName}"
                        // 预留"会话记录"的字节数，整体限制在100字节内
                        val limitBytes = 100 - "会话记录".toByteArray(Charsets.UTF_8).size
                        val forwardContentSubStringToLimitBytes =
                            forwardContent.subStringToLimitBytes(limitBytes)
                        if (forwardContentSubStringToLimitBytes.length != forwardContent.length) {
                            "${
                                forwardContent.subStringToLimitBytes(
                                    limitBytes - "...".toByteArray(Charsets.UTF_8).size
                                )
                            }...的会话记录"
                        } else {
                            "${forwardContentSubStringToLimitBytes}的会话记录"
                        }
                    } else {
                        "群聊会话记录"
                    }

                    // 使用协程处理转发消息
                    lifecycleScope.launch {
                        try {
                            when (forwardType) {
                                2 -> {
                                    // 合并转发
                                    // 构建合并转发内容
                                    val forwardContentMessage = ZIMCombineMessage().apply {
                                        title = forwardContent
                                        // The summary is built once, with its name lookups, and
                                        // the same combine object is reused for every selected
                                        // target.
                                        summary = buildForwardContent(dataList)
                                    }
                                    forwardContentMessage.messageList = dataList

                                    // 用于存储所有转发结果
                                    val forwardResults = mutableListOf<Pair<String, Boolean?>>()
                                    // 用于存储所有弹窗的集合（3个一组）
                                    val popupGroups = mutableListOf<BasePopupView>(loadingPopup)
                                    // One loading popup is opened per group of three targets. With
                                    // 7 targets, new popups open at index 0, 3 and 6, each closing
                                    // the one before. All of them, and the first loading popup, are
                                    // kept in popupGroups so they can be closed together.
                                    var currentPopup: BasePopupView? = null

                                    // 逐个转发
                                    selectedConversations.values.forEachIndexed { index, conversation ->
                                        // 每3个创建一个新的loading弹窗
                                        if (index % 3 == 0) {
                                            currentPopup?.dismiss()
                                            currentPopup = XPopup.Builder(this@ChatForwardConversationListActivity)
                                                .dismissOnBackPressed(false)
                                                .dismissOnTouchOutside(false)
                                                .asLoading("正在转发...")
                                                .show()
                                            currentPopup?.let { popupGroups.add(it) }
                                        }

                                        // Models of other classes are skipped before any result
                                        // entry is added, so they are not counted in the totals.
                                        val (convId, chatType) = when (conversation) {
                                            is ZIMGroupConversation -> conversation.conversationID to conversation.type
                                            is ZIMConversation -> conversation.conversationID to conversation.type
                                            else -> return@forEachIndexed
                                        }

                                        // 使用synchronized确保结果记录的线程安全
                                        synchronized(forwardResults) {
                                            // Each target is recorded as pending (null) before
                                            // its send starts, so the completion check counts
                                            // every target.
                                            forwardResults.add(convId to null) // 先记录，后续会更新
                                        }

                                        // 先合并消息
                                        ZIMKitHelper.mergeMessage(
                                            combineMessage = forwardContentMessage,
                                            conversationID = convId,
                                            conversationType = chatType
                                        ) { message: ZIMMessage, errorInfo: ZIMError ->
                                            if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                                                // The shared combine object gets the COMBINE type
                                                // and the ID and timestamp returned by this target's
                                                // merge before it is forwarded to this target.
                                                forwardContentMessage.apply {
                                                    messageType = ZIMMessageType.COMBINE
                                                    messageID = message.messageID
                                                    timestamp = message.timestamp
                                                }

                                                // 转发到目标会话
                                                ZIMKitHelper.forwardMessage(
                                                    message = forwardContentMessage,
                                                    toConversationID = convId,
                                                    conversationType = chatType,
                                                    config = ZIMMessageSendConfig()
                                                ) { _: String, errorInfo: ZIMError ->
                                                    synchronized(forwardResults) {
                                                        val succeeded = errorInfo.code == ZIMErrorCode.SUCCESS
                                                        // The entry is found by conversation ID and replaced
                                                        // with the outcome. Once no entry is still pending,
                                                        // every popup in popupGroups is closed and a summary
                                                        // is shown.
                                                        forwardResults[forwardResults.indexOfFirst { it.first == convId }] = convId to succeeded

                                                        // 检查是否所有转发都完成了
                                                        if (forwardResults.all { it.second != null }) {
                                                            // 关闭所有弹窗
                                                            popupGroups.forEach { it.dismiss() }
                                                            // With five targets and four successes, the text
                                                            // reports four successes and one failure, and
                                                            // multi-select mode stays on with its selection.
                                                            // With five successes, the success text is shown and
                                                            // multi-select mode is left.
                                                            val successCount = forwardResults.count { it.second == true }

                                                            if (successCount == forwardResults.size) {
                                                                // 全部成功
                                                                showShort("转发成功")
                                                                exitMultiSelectMode()
                                                            } else {
                                                                // 部分成功或全部失败
                                                                showShort("转发完成，成功${successCount}个，失败${forwardResults.size - successCount}个")
                                                            }
                                                        }
                                                    }
                                                }
                                            } else {
                                                // 合并消息失败
                                                synchronized(forwardResults) {
                                                    // A failed merge counts as a failed target without
                                                    // any forward attempt. The completion check and
                                                    // summary are the same as after a forward.
                                                    forwardResults[forwardResults.indexOfFirst { it.first == convId }] = convId to false

                                                    if (forwardResults.all { it.second != null }) {
                                                        // 关闭所有弹窗
                                                        popupGroups.forEach { it.dismiss() }
                                                        val successCount = forwardResults.count { it.second == true }
                                                        if (successCount == forwardResults.size) {
                                                            showShort("转发成功")
                                                            exitMultiSelectMode()
                                                        } else {
                                                            showShort("转发完成，成功${successCount}个，失败${forwardResults.size - successCount}个")
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                else -> {
                                    // 单条转发或第一条消息转发
                                    // 用于存储转发结果
                                    val forwardResults = mutableListOf<Pair<String, Boolean?>>()
                                    // 用于存储所有弹窗的集合（3个一组）
                                    val popupGroups = mutableListOf<BasePopupView>(loadingPopup)
                                    // Every mode other than 2 sends every message to every
                                    // selected target, so unlike the single-tap path, mode 0 does
                                    // not stop at the first message. The result list gets one
                                    // entry per message and target: two messages sent to three
                                    // targets make six entries.
                                    var currentPopup: BasePopupView? = null

                                    // The target index restarts for each message, so a new loading
                                    // popup opens at index 0 of every pass. With two messages and
                                    // three targets, two extra popups are opened, and the second
                                    // one closes the first.
                                    dataList.forEach { message ->
                                        selectedConversations.values.forEachIndexed { index, conversation ->
                                            // 每3个创建一个新的loading弹窗
                                            if (index % 3 == 0) {
                                                currentPopup?.dismiss()
                                                currentPopup = XPopup.Builder(this@ChatForwardConversationListActivity)
                                                    .dismissOnBackPressed(false)
                                                    .dismissOnTouchOutside(false)
                                                    .asLoading("正在转发...")
                                                    .show()
                                                currentPopup?.let { popupGroups.add(it) }
                                            }

                                            // Other model classes are skipped for this message
                                            // without an entry. The name is taken as well because
                                            // sendMessage needs the conversation name.
                                            val (convId, chatType, convName) = when (conversation) {
                                                is ZIMGroupConversation -> Triple(conversation.conversationID, conversation.type, conversation.conversationName)
                                                is ZIMConversation -> Triple(conversation.conversationID, conversation.type, conversation.conversationName)
                                                else -> return@forEachIndexed
                                            }

                                            // 使用synchronized确保结果记录的线程安全
                                            synchronized(forwardResults) {
                                                forwardResults.add(convId to null) // 先记录，后续会更新
                                            }

                                            // Voice messages go out as a text placeholder; every
                                            // other type is sent as the decoded object itself.
                                            val messageToSend = if (message.type == ZIMMessageType.AUDIO) {
                                                ZIMTextMessage("[语音]")
                                            } else {
                                                message
                                            }

                                            ZIMKitHelper.sendMessage(
                                                message = messageToSend,
                                                conversationID = convId,
                                                conversationType = chatType,
                                                conversationName = convName
                                            ) { message: ZIMMessage, errorInfo: ZIMError ->
                                                synchronized(forwardResults) {
                                                    val succeeded = errorInfo.code == ZIMErrorCode.SUCCESS
                                                    // A target has one entry per message: the first one still pending is this send's.
                                                    forwardResults[forwardResults.indexOfFirst { it.first == convId && it.second == null }] = convId to succeeded
                                                    // Once no entry is pending, all loading popups are
                                                    // closed and the outcome summarised. With six
                                                    // entries and one failure, the text reports five
                                                    // successes and one failure, and multi-select mode
                                                    // stays on.
                                                    if (forwardResults.all { it.second != null }) {
                                                        // 关闭所有弹窗
                                                        popupGroups.forEach { it.dismiss() }
                                                        val successCount = forwardResults.count { it.second == true }
                                                        if (successCount == forwardResults.size) {
                                                            showShort("转发成功")
                                                            exitMultiSelectMode()
                                                        } else {
                                                            showShort("转发完成，成功${successCount}个，失败${forwardResults.size - successCount}个")
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // The try covers what is thrown while the launch block itself runs,
                            // such as from buildForwardContent. On an exception, only the first
                            // loading popup is closed and the exception text is shown.
                            loadingPopup.dismiss()
                            showShort(e.localizedMessage)
                        }
                    }
                } else {
                    // If the source query fails, the popup is closed, the error shown and the
                    // screen closed; the single-tap path stays open in the same case.
                    loadingPopup.dismiss()
                    showShort(errorInfo.message)
                    finish()
                }
            }
        } ?: loadingPopup.dismiss()
    }

    /**
     * 挂起发送消息，直到发送回调返回
     */
    internal suspend fun sendMessageSuspended(
        message: ZIMMessage,
        conversationId: String,
        conversationType: ZIMConversationType,
        conversationName: String
    ) = suspendCancellableCoroutine<Unit> { continuation ->
        ZIMKitHelper.sendMessage(message, conversationId, conversationType, conversationName) { _, errorInfo ->
            continuation.resume(Unit)
        }
    }

    /**
     * Sends a combined message another way. It builds the combine message directly from the title,
     * the summary and a copy of the list, then sends it with sendMessage instead of the
     * merge-then-forward steps. The callback ignores the result: it posts the 10010 event and
     * closes the screen whether or not the send succeeded.
     */
    suspend fun sendCombinedForward(
        selectedMessages: MutableList<ZIMMessage>,
        title: String,
        toConversationId: String,
        toConversationType: ZIMConversationType,
        toConversationName: String,
    ) {
        // ArrayList(selectedMessages) copies the list, so later changes to the caller's list do
        // not reach the combine message.
        val combinedMessage = ZIMCombineMessage(
            title,
            buildForwardContent(selectedMessages),
            ArrayList(selectedMessages)
        )
        ZIMKitHelper.sendMessage(
            combinedMessage,
            toConversationId,
            toConversationType,
            toConversationName
        ) { _, _ ->
            EventBusUtil.sendEvent(EventMessage(10010, toConversationId))
            // Closing happens inside the send callback, so the screen stays open until the send
            // reports back.
            finish()
        }
    }

}
