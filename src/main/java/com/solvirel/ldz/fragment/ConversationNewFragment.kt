/*
 * Shows the signed-in user's chat conversations (group and one-to-one) in a paged RecyclerView and
 * keeps that list current from ZIM SDK callbacks and app-wide EventBus messages. Full loads go
 * through the page layout's onRefresh, which calls loadConversations; handleInitialLoad starts it
 * on resume, and pin or delete actions, some SDK events and login or logout events call
 * page.refresh() again. Row binding formats each conversation's last message, looking up group
 * member names asynchronously. Smaller SDK changes patch the adapter's model list in place. The
 * SDK handler is registered in onViewCreated and removed in onDestroyView, so it only touches the
 * binding while the view exists.
 */
package com.solvirel.ldz.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.drake.net.Get
import com.drake.net.Post
import com.drake.net.utils.scope
import com.drake.net.utils.scopeNetLife
import com.drake.spannable.replaceSpan
import com.drake.spannable.span.ColorSpan
import com.gyf.immersionbar.ImmersionBar
import com.garsatix.lib_base.bean.EventMessage
import com.garsatix.lib_base.ui.BaseViewBindingFragment
import com.garsatix.lib_base.util.EventBusUtil
import com.garsatix.lib_common.config.UserInfo
import com.garsatix.lib_common.extend.singleClick
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.umeng.commonsdk.utils.UMUtils
import com.wx.zegoim.ZIMKitHelper
import com.solvirel.ldz.R
import com.solvirel.ldz.activity.ChatCreateGroupActivity
import com.solvirel.ldz.activity.ChatGroupForwardActivity
import com.solvirel.ldz.activity.ChatGroupPhotoAlbumDetailActivity
import com.solvirel.ldz.activity.ChatMessageNewActivity
import com.solvirel.ldz.activity.ChatSearchActivity
import com.solvirel.ldz.api.Api
import com.solvirel.ldz.databinding.FragmentConversationNewBinding
import com.solvirel.ldz.databinding.ItemConversationListBinding
import com.solvirel.ldz.extend.jumpToLogin
import com.solvirel.ldz.extend.showShort
import com.solvirel.ldz.pop.ConversationMenuPop
import com.solvirel.ldz.utils.GroupAvatarGenerator
import com.solvirel.ldz.utils.WeChatTimeFormat
import im.zego.zim.ZIM
import im.zego.zim.callback.ZIMEventHandler
import im.zego.zim.entity.ZIMConversation
import im.zego.zim.entity.ZIMConversationChangeInfo
import im.zego.zim.entity.ZIMConversationDeleteConfig
import im.zego.zim.entity.ZIMConversationsAllDeletedInfo
import im.zego.zim.entity.ZIMCustomMessage
import im.zego.zim.entity.ZIMError
import im.zego.zim.entity.ZIMGroupConversation
import im.zego.zim.entity.ZIMGroupMemberInfo
import im.zego.zim.entity.ZIMGroupMemberQueryConfig
import im.zego.zim.entity.ZIMGroupOperatedInfo
import im.zego.zim.entity.ZIMMessage
import im.zego.zim.entity.ZIMMessageReceiptInfo
import im.zego.zim.entity.ZIMRevokeMessage
import im.zego.zim.entity.ZIMTextMessage
import im.zego.zim.enums.ZIMConversationSyncState
import im.zego.zim.enums.ZIMConversationType
import im.zego.zim.enums.ZIMErrorCode
import im.zego.zim.enums.ZIMGroupMemberEvent
import im.zego.zim.enums.ZIMGroupMemberState
import im.zego.zim.enums.ZIMMessageMentionedType
import im.zego.zim.enums.ZIMMessageSentStatus
import im.zego.zim.enums.ZIMMessageType
import java.io.File

/**
 * Hosts the conversation list screen; its state is the three flags below plus whatever models the
 * list adapter currently holds, which the SDK callbacks read and patch directly.
 */
class ConversationNewFragment : BaseViewBindingFragment<FragmentConversationNewBinding>() {

    /**
     * Chooses which message showEmptyState writes into the custom empty layout; each constant maps
     * to exactly one text.
     */
    enum class EmptyState {
        NOT_LOGGED_IN,           // 未登录
        LOGIN_FAILED,            // 登录失败
        NO_CONVERSATION,         // 暂未加入任何群聊
        NO_AVAILABLE_CONVERSATION,  // 暂无会话
        NETWORK_ERROR            // 网络错误
    }

    companion object {
        /**
         * Takes no arguments, so every instance starts with the same defaults.
         */
        fun newInstance(): ConversationNewFragment {
            return ConversationNewFragment()
        }
    }

    internal var isDataLoaded = false // 标记数据是否已加载，避免重复加载
    internal var isUserToGroup = false // 1:1聊天转群聊
    /**
     * Set only by getOneClickMessageStatus and cleared on the login and logout events;
     * showConversationOptionsPopup reads it to choose between a two-item menu and going straight
     * to group creation.
     */
    private var isShowOneClickMessage = false // 是否显示一键消息按钮


    /**
     * Registration happens before initView so SDK callbacks arriving during setup already reach
     * eventHandler.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 注册消息事件处理器
        isDataLoaded = false // 重置数据加载标记
        // Paired with unregisterEventHandler in onDestroyView; the handler writes to binding, so
        // it must not outlive the view.
        ZIMKitHelper.registerEventHandler(eventHandler)


        initView()

    }

    /**
     * Wires the title buttons, the list adapter with its bind, click and long-press handlers, and
     * the page refresh callback that performs the actual load.
     */
    private fun initView() {
        //添加下拉菜单
        binding.ivAdd.singleClick { v ->
            // 显示消息选项弹窗
            showConversationOptionsPopup(v.context)

        }
        //搜索
        binding.ivSearch.singleClick {
            requireContext().jumpToLogin {
                ChatSearchActivity.startActivity(it.context)
            }
        }


        // With no item animator, the notifyItemChanged calls from the SDK handlers rebind rows
        // without a change animation.
        binding.rvList.apply {
            // 禁用动画
            itemAnimator = null

        }

        // 设置会话列表
        binding.rvList.linear().setup {
            // 单一布局设计 - 所有会话类型使用相同的布局
            // 静态类型绑定
            addType<ZIMConversation>(R.layout.item_conversation_list)
            // ZIMGroupConversation is a subclass of ZIMConversation, which is why the bind and
            // click code test for the group type before the plain type.
            addType<ZIMGroupConversation>(R.layout.item_conversation_list)

            // 创建弹出菜单构建器
            val builder = XPopup.Builder(this@ConversationNewFragment.context)

            // Rows are reused, so every branch below sets each field (avatar, name, colours, time,
            // badge, fail icon, content) rather than only the ones that differ from the layout
            // defaults.
            onBind {
                // 使用ViewBinding访问视图
                val viewBinding = getBinding<ItemConversationListBinding>()

                //这是指定的[view]可以触发长按事件
                builder.watchView(viewBinding.clItem)

                // The group branch must come first; a group conversation would also match the
                // plain ZIMConversation branch.
                when (val conversation = getModel<Any>()) {
                    is ZIMGroupConversation -> {
                        // 加载群头像
                        Glide.with(context)
                            .load(conversation.conversationAvatarUrl)
                            .placeholder(R.drawable.ic_chat_group_avatar_default)
                            .error(R.drawable.ic_chat_group_avatar_default)
                            .into(viewBinding.ivAvatar)

                        viewBinding.tvName.text = conversation.conversationName
                        // 设置置顶状态背景
                        if (conversation.isPinned) {
                            // Pinned rows get a grey body with a darker divider, unpinned rows
                            // white with a light divider; both cases are set so a recycled row
                            // does not keep the previous colours.
                            viewBinding.clItem.setBackgroundColor(context.getColor(R.color.color_EDEDED))
                            viewBinding.divider.setBackgroundColor(Color.parseColor("#D5D5D5"))

                        } else {
                            viewBinding.clItem.setBackgroundColor(context.getColor(R.color.color_ffffff))
                            viewBinding.divider.setBackgroundColor(Color.parseColor("#EDEDED"))

                        }

                        // A null last message leaves the time blank and also falls to the null
                        // branch of the content switch below.
                        val lastMessage = conversation.lastMessage
                        if (lastMessage != null) {
                            viewBinding.tvTime.text =
                                WeChatTimeFormat.formatForConversation(lastMessage.timestamp)
                        } else {
                            viewBinding.tvTime.text = ""
                        }

                        // The badge is hidden at zero; for example, 5 shows "5" and 100 shows
                        // "99+".
                        viewBinding.tvUnreadCount.visibility =
                            if (conversation.unreadMessageCount > 0) View.VISIBLE else View.GONE
                        viewBinding.tvUnreadCount.text = if (conversation.unreadMessageCount > 99) {
                            "99+"
                        } else {
                            conversation.unreadMessageCount.toString()
                        }

                        // 显示发送失败图标
                        viewBinding.ivFail.visibility =
                            if (lastMessage?.sentStatus == ZIMMessageSentStatus.FAILED) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }


                        // 检查@消息
                        var mentionString = ""
                        // Picks one mention by priority: MENTION_ME, then MENTION_ALL_AND_ME, then
                        // MENTION_ALL. For a list holding [MENTION_ALL, MENTION_ME], MENTION_ME
                        // wins and the prefix becomes "[有人@我]".
                        val mentionInfo = conversation.mentionedInfoList.firstOrNull {
                            it.type == ZIMMessageMentionedType.MENTION_ME
                        } ?: conversation.mentionedInfoList.firstOrNull {
                            it.type == ZIMMessageMentionedType.MENTION_ALL_AND_ME
                        } ?: conversation.mentionedInfoList.firstOrNull {
                            it.type == ZIMMessageMentionedType.MENTION_ALL
                        }

                        // Only three mention types produce a prefix; any other or none leaves
                        // mentionString empty.
                        when (mentionInfo?.type) {
                            ZIMMessageMentionedType.MENTION_ME, ZIMMessageMentionedType.MENTION_ALL_AND_ME -> {
                                mentionString = "[有人@我]"
                            }

                            ZIMMessageMentionedType.MENTION_ALL -> {
                                mentionString = "[@所有人]"
                            }

                            else -> {
                            }
                        }

                        // A revoked message is attributed to whoever revoked it (operatedUserID).
                        // Any other message is attributed to its sender. Until the sender's name
                        // arrives, a reused row shows nothing rather than its previous conversation.
                        viewBinding.tvContent.text = ""
                        // Messages from the current user are written synchronously; anyone else
                        // needs a member lookup, so their text appears only when the callback
                        // fires.
                        when (lastMessage) {
                            // 没有消息时内容留空
                            null -> {}

                            is ZIMRevokeMessage -> {
                                // 如果lastMessage.operatedUserID == 当前用户ID,则显示 mentionString + 你 +tvConversationLastMessage
                                if (lastMessage.operatedUserID == UserInfo.userId) {
                                    // 显示最后的消息内容
                                    showMessage(mentionString, lastMessage, viewBinding, "你")


                                } else {
                                    // 异步查询群成员以避免阻塞UI线程
                                    ZIM.getInstance().queryGroupMemberInfo(
                                        lastMessage.operatedUserID, lastMessage.conversationID
                                    ) { _: String?, memberInfo: ZIMGroupMemberInfo, error: ZIMError ->
                                        // The row may show another conversation by now.
                                        if (getModel<Any>() !== conversation) return@queryGroupMemberInfo
                                        // A successful lookup prefers the group nickname and falls
                                        // back to the account user name; any error shows "[未知用户]"
                                        // instead.
                                        val memberNickname = if (error.code == ZIMErrorCode.SUCCESS) {
                                            if (memberInfo.memberNickname.isNullOrEmpty()) {
                                                memberInfo.userName
                                            } else {
                                                memberInfo.memberNickname
                                            }
                                        } else {
                                            "[未知用户]"
                                        }
                                        // 显示最后的消息内容
                                        showMessage(
                                            mentionString,
                                            lastMessage,
                                            viewBinding,
                                            memberNickname
                                        )
                                    }


                                }

                            }

                            else -> {
                                // lastMessage is known non-null here, so the safe calls only
                                // satisfy the compiler; the sender, not an operator, decides whose
                                // name is shown.
                                if (lastMessage?.senderUserID == UserInfo.userId) {
                                    // 显示最后的消息内容
                                    showMessage(mentionString, lastMessage, viewBinding, "你")

                                } else {
                                    // Looks up the sender's member info within this conversation's
                                    // group; the callback checks again that the row still holds
                                    // the same conversation object before writing.
                                    ZIM.getInstance().queryGroupMemberInfo(
                                        lastMessage?.senderUserID, lastMessage?.conversationID
                                    ) { _: String?, memberInfo: ZIMGroupMemberInfo, error: ZIMError ->
                                        // The row may show another conversation by now.
                                        if (getModel<Any>() !== conversation) return@queryGroupMemberInfo
                                        // Same name choice as the revoke case: nickname if
                                        // non-empty, else user name, and "[未知用户]" on any error.
                                        val memberNickname = if (error.code == ZIMErrorCode.SUCCESS) {
                                            if (memberInfo.memberNickname.isNullOrEmpty()) {
                                                memberInfo.userName
                                            } else {
                                                memberInfo.memberNickname
                                            }
                                        } else {
                                            "[未知用户]"
                                        }
                                        // 显示最后的消息内容
                                        showMessage(
                                            mentionString,
                                            lastMessage,
                                            viewBinding,
                                            memberNickname
                                        )
                                    }
                                }

                            }
                        }
                    }

                    is ZIMConversation -> {
                        // 加载头像
                        Glide.with(context)
                            .load(conversation.conversationAvatarUrl)
                            .placeholder(R.drawable.ic_chat_group_member_avatar_default)
                            .error(R.drawable.ic_chat_group_member_avatar_default)
                            .into(viewBinding.ivAvatar)

                        viewBinding.tvName.text = conversation.conversationName
                        // 设置置顶状态背景
                        if (conversation.isPinned) {
                            viewBinding.clItem.setBackgroundColor(context.getColor(R.color.color_EDEDED))
                            viewBinding.divider.setBackgroundColor(Color.parseColor("#D5D5D5"))

                        } else {
                            viewBinding.clItem.setBackgroundColor(context.getColor(R.color.color_ffffff))
                            viewBinding.divider.setBackgroundColor(Color.parseColor("#EDEDED"))
                        }

                        // One-to-one rows show no sender name or mention prefix, only the time,
                        // badge, fail icon and message summary.
                        val lastMessage = conversation.lastMessage
                        if (lastMessage != null) {
                            viewBinding.tvTime.text =
                                WeChatTimeFormat.formatForConversation(lastMessage.timestamp)
                        } else {
                            viewBinding.tvTime.text = ""
                        }

                        viewBinding.tvUnreadCount.visibility =
                            if (conversation.unreadMessageCount > 0) View.VISIBLE else View.GONE
                        viewBinding.tvUnreadCount.text = if (conversation.unreadMessageCount > 99) {
                            "99+"
                        } else {
                            conversation.unreadMessageCount.toString()
                        }

                        // 显示发送失败图标
                        viewBinding.ivFail.visibility =
                            if (lastMessage?.sentStatus == ZIMMessageSentStatus.FAILED) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }

                        // With no last message, getMessageContent receives null and the row reads
                        // "[未知类型]".
                        viewBinding.tvContent.text = getMessageContent(lastMessage)
                    }
                }

            }

            // 设置单击事件
            onClick(R.id.cl_item) {

                // 获取任务开启状态
                getTaskOpenStatus()
                // Each click first fires getTaskOpenStatus, whose result is only logged, then
                // opens the chat screen with the conversation's ID, name, numeric type and pinned
                // flag.
                when (val model = getModel<Any>()) {
                    is ZIMGroupConversation -> {
                        // Disabled groups stop here with a toast and never open the chat screen.
                        if (model.isDisabled) {
                            showShort("该群不可用")
                            return@onClick
                        }
                        // 跳转到群聊页面
                        ChatMessageNewActivity.startActivity(
                            context,
                            model.conversationID,
                            model.conversationName,
                            model.type.value(),
                            model.isPinned
                        )
                    }

                    is ZIMConversation -> {
                        // 跳转到单聊页面
                        ChatMessageNewActivity.startActivity(
                            context,
                            model.conversationID,
                            model.conversationName,
                            model.type.value(),
                            model.isPinned
                        )
                    }

                }


            }

            // 设置长按事件
            onLongClick(R.id.cl_item) {

                // 获取任务开启状态
                getTaskOpenStatus()

                // 获取数据模型
                val model = when (val modelValue = getModel<Any>()) {
                    is ZIMGroupConversation -> modelValue
                    is ZIMConversation -> modelValue
                    else -> return@onLongClick
                }

                // The first entry always toggles pinning and the second always deletes;
                // showPopupAction relies on these indexes, not on the text.
                val actions: Array<String> = if (model.isPinned) {
                    // 会话已置顶
                    arrayOf("取消置顶", "删除该聊天")
                } else {
                    // 会话未置顶
                    arrayOf("置顶该聊天", "删除该聊天")
                }


                // The row is tinted while the menu is open; beforeDismiss puts back the pinned or
                // white background.
                val viewBinding = getBinding<ItemConversationListBinding>()

                // 设置选中项背景色
                viewBinding.clItem.setBackgroundColor(Color.parseColor("#EDEDED"))

                // The same builder is shared by every row; watchView in onBind lets XPopup record
                // where the user touched, and atView anchors the attach list to the fail icon.
                val menuPopup = builder.hasShadowBg(false)
                    .borderRadius(0f)
                    .animationDuration(200)
                    .setPopupCallback(object : SimpleCallback() {
                        override fun onShow(popupView: BasePopupView?) {}
                        override fun onDismiss(popupView: BasePopupView?) {
                        }

                        // Uses the pinned flag captured when the menu opened, so the background
                        // matches that state even if the pin action is still in flight.
                        override fun beforeDismiss(popupView: BasePopupView?) {
                            // 关闭前恢复条目背景色
                            if (model.isPinned) {
                                viewBinding.clItem.setBackgroundColor(context.getColor(R.color.color_EDEDED))

                            } else {
                                viewBinding.clItem.setBackgroundColor(Color.WHITE)

                            }
                        }

                        override fun onBackPressed(popupView: BasePopupView?): Boolean {
                            return false
                        }

                        override fun onCreated(popupView: BasePopupView?) {
                        }
                    }).atView(viewBinding.ivFail).asAttachList(actions, intArrayOf()) { position, text ->
                        // 根据不同的菜单项执行相应操作
                        showPopupAction(
                            model.isPinned,
                            model.conversationID,
                            model.type,
                            this,
                            binding,
                            position,
                            text
                        )
                    }
                // The list's selection callback passes this holder and the fragment binding on to
                // showPopupAction.
                menuPopup.show()
            }
        }

        // Every load path ends here: page.refresh() and showLoading both run this block, which
        // delegates to loadConversations.
        binding.page.onRefresh {
            scope {
                loadConversations(this@ConversationNewFragment, this@onRefresh, binding)
            }.catch {
                // 处理错误
                LogUtils.e("错误:${it.message}")
                // Any failure inside the scope, whatever its cause, is shown as NETWORK_ERROR.
                showEmptyState(EmptyState.NETWORK_ERROR)
            }
        }

    }

    /**
     * Builds a group row's summary as "[mention ]name: content" and colours the mention prefix.
     */
    private fun showMessage(
        mentionString: String,
        lastMessage: ZIMMessage?,
        viewBinding: ItemConversationListBinding,
        name: String,
    ) {
        // The trailing space is added only when there is a mention, so rows without one begin
        // directly with the name.
        val mentionPrefix = if (mentionString.isNotEmpty()) {
            mentionString + " "
        } else {
            ""
        }

        // Either condition gives "你: ": a revoke performed by the current user, or any message
        // whose sender is the current user; otherwise the passed name is used.
        val actionName = if (lastMessage is ZIMRevokeMessage && lastMessage.operatedUserID == UserInfo.userId
            || lastMessage?.senderUserID == UserInfo.userId
        ) {
            "你: "
        } else {
            "$name: "
        }

        // For mentionString "[@所有人]", name "A" and a text message "hi", this gives "[@所有人] A: hi".
        val message = "$mentionPrefix$actionName${getMessageContent(lastMessage)}"


        // Only the text matching mentionPrefix gets the red ColorSpan; the name and content keep
        // the view's colour.
        viewBinding.tvContent.text = message.replaceSpan(mentionPrefix) {
            ColorSpan(("#FF3037"))
        }
    }


    /**
     * 显示弹出窗口操作的分发方法
     * @param position 选中菜单项的索引
     * @param text 选中菜单项的文本
     */
    private fun showPopupAction(
        isPinned: Boolean,
        conversationID: String,
        type: ZIMConversationType,
        holder: BindingAdapter.BindingViewHolder,
        binding: FragmentConversationNewBinding,
        position: Int,
        text: String,
    ) {
        // position comes from the list built in onLongClick: 0 is the pin toggle, 1 is delete;
        // text is not consulted.
        when (position) {
            // Sends the opposite of the current pinned state; the list reloads only on success so
            // it reflects the server's ordering.
            0 -> {
                // 切换置顶状态
                ZIM.getInstance().updateConversationPinnedState(
                    !isPinned, conversationID, type
                ) { _, _, zimError: ZIMError ->
                    when (zimError.code) {
                        ZIMErrorCode.SUCCESS -> {
                            binding.page.refresh()
                        }

                        else -> {
                            showShort("置顶操作失败")
                        }
                    }
                }


            }

            // Deletion needs an explicit confirmation, and touching outside does not dismiss the
            // dialog.
            1 -> {
                XPopup.Builder(holder.context).dismissOnTouchOutside(false).asConfirm(
                    "",
                    "确认删除该聊天？",
                    "取消",
                    "删除",
                    {
                        // Runs only from the confirm button; cancel does nothing.
                        confirmDelete(conversationID, type, binding)
                    },
                    null,
                    false
                ).show()
            }
        }

    }

    /**
     * On success reloads the whole list instead of removing the row locally; any error code only
     * shows a toast.
     */
    private fun confirmDelete(
        conversationID: String, type: ZIMConversationType, binding: FragmentConversationNewBinding
    ) {
        ZIM.getInstance().deleteConversation(
            conversationID, type, ZIMConversationDeleteConfig()
        ) { _, _, zimError: ZIMError ->
            when (zimError.code) {
                ZIMErrorCode.SUCCESS -> {
                    showShort("删除成功")
                    binding.page.refresh()
                }

                else -> {
                    showShort("删除失败")
                }
            }
        }
    }

    /**
     * 获取消息内容
     */
    private fun getMessageContent(message: ZIMMessage?): String {
        // Turns a message into one line of preview text; null messages and unlisted types fall to
        // "[未知类型]".
        return when (message?.type) {
            // A TEXT type that is not a ZIMTextMessage, or has null text, shows "未知内容".
            ZIMMessageType.TEXT -> (message as? ZIMTextMessage)?.message ?: "未知内容"
            ZIMMessageType.IMAGE -> "[图片]"
            ZIMMessageType.FILE -> "[文件]"
            ZIMMessageType.AUDIO -> "[语音]"
            ZIMMessageType.VIDEO -> "[视频]"
            ZIMMessageType.REVOKE -> "撤回了一条消息"
            ZIMMessageType.COMBINE -> "[会话记录]"
            // Custom messages are told apart by subType: the photo album constant and 101 each get
            // their own label, and everything else, including a failed cast, reads "[未知类型]".
            ZIMMessageType.CUSTOM -> {
                (message as? ZIMCustomMessage)?.let { customMsg ->
                    when (customMsg.subType) {
                        ChatGroupPhotoAlbumDetailActivity.PHOTO_ALBUM_MESSAGE_SUB_TYPE -> "[群相册]"
                        101 -> "[群作业]"
                        else -> "[未知类型]"
                    }
                } ?: "[未知类型]"
            }

            else -> "[未知类型]"
        }
    }

    /**
     * Runs on every resume: reapplies the status bar style to the title bar, then rechecks whether
     * a first load is needed.
     */
    override fun onResume() {
        super.onResume()

        ImmersionBar.with(this).titleBar(binding.clTitle).statusBarDarkFont(true)
            .navigationBarEnable(false).init()
        // Does nothing once isDataLoaded is true, so returning to the tab does not reload.
        handleInitialLoad()
    }


    /**
     * 处理初始页面加载逻辑
     */
    private fun handleInitialLoad() {


        // 检查数据加载状态
        if (!isDataLoaded) {
            // A logged-out user sees the empty layout instead of a load attempt.
            if (!UserInfo.isLogin) {
                showEmptyState(EmptyState.NOT_LOGGED_IN)
            } else {
                // 检查用户ID和头像url是否存在值
                if (UserInfo.userId != null && UserInfo.userHead != null) {
                    // Needs both a user ID and an avatar; showLoading in BRV's page layout starts
                    // a refresh by default, which runs the onRefresh load.
                    binding.page.showLoading()

                } else {
                    // A login missing either value is treated as a failed login rather than
                    // loading.
                    showEmptyState(EmptyState.LOGIN_FAILED)
                }

            }
        }
    }


    /**
     * 使用Event事件机制进行消息传递
     * 订阅指定事件获取消息并进行业务处理
     */
    override fun receiveEvent(event: EventMessage?) {
        // Handles three codes from the app's EventBus; any other code is ignored here after the
        // base class has seen it.
        super.receiveEvent(event)
        // 分发事件处理
        event?.let {
            when (it.code) {

                // 登录成功
                10001 -> {
                    // Clearing models before refreshing keeps the previous account's rows off
                    // screen while the new load runs.
                    binding.rvList.models = null
                    LogUtils.d("USER_TO_GROUP:${isUserToGroup}")
                    isUserToGroup = false
                    isShowOneClickMessage = false

                    LogUtils.d("USER_TO_GROUP:${false}")



                    // 隐藏自定义空状态（如果有）
                    hideCustomEmptyState()
                    // The empty layout is hidden first so the reloaded list is visible.
                    binding.page.refresh()
                }


                // 刷新消息列表
                10010 -> {
                    // Reloads with no state reset.
                    binding.page.refresh()


                }

                // 登出成功
                10005 -> {
                    // Same reset as the login case, plus disconnecting the SDK user before the
                    // refresh.
                    isUserToGroup = false
                    isShowOneClickMessage = false

                    binding.rvList.models = null

                    // Called before refresh, so the reload runs after the SDK user has been
                    // disconnected.
                    ZIMKitHelper.disconnectUser()

                    // 隐藏自定义空状态（如果有）
                    hideCustomEmptyState()

                    binding.page.refresh()

                }


            }
        }
    }


    /**
     * 事件处理器，用于监听回调结果
     */
    private val eventHandler = object : ZIMEventHandler() {


        // Patches existing rows in place; a conversation not yet in the list forces a full reload
        // instead.
        override fun onConversationChanged(
            zim: ZIM, conversationChangeInfoList: ArrayList<ZIMConversationChangeInfo>?
        ) {
            super.onConversationChanged(zim, conversationChangeInfoList)
            LogUtils.e("onConversationChanged-conversationChangeInfoList:${conversationChangeInfoList}")
            conversationChangeInfoList?.let { changeList ->

                // 获取当前列表数据（可变列表）
                val currentList =
                    binding.rvList.models as? MutableList<ZIMConversation> ?: return

                // Changes are applied in order; entries or conversations that are null are
                // skipped.
                changeList.forEach { changeInfo ->
                    changeInfo?.let { change ->
                        // 处理会话添加或更新的情况
                        change.conversation?.let { updatedConversation ->

                            // 查找是否已存在该会话
                            val index = currentList.indexOfFirst { existingConversation ->
                                existingConversation.conversationID ==
                                        updatedConversation.conversationID &&
                                        existingConversation.type ==
                                        updatedConversation.type
                            }

                            // Matching needs both ID and type, since a one-to-one and a group
                            // conversation can share an ID.
                            if (index >= 0) {
                                // 存在该会话，找到索引，替换或更新
                                currentList[index] = updatedConversation
                                // Only the changed row rebinds; its position stays the same even
                                // if the new data would sort it elsewhere.
                                binding.rvList.adapter?.notifyItemChanged(index)
                            } else {
                                // 不存在该会话，刷新列表
                                binding.page.refresh()
                                // A non-local return out of the handler: after one unknown
                                // conversation, the rest of the change list is dropped because the
                                // refresh reloads everything.
                                return
                            }

                        }
                    }
                }
            }
        }

        // After every conversation is deleted, the full reload is left to show the resulting empty
        // state.
        override fun onConversationsAllDeleted(
            zim: ZIM, info: ZIMConversationsAllDeletedInfo
        ) {
            super.onConversationsAllDeleted(zim, info)
            LogUtils.e("onConversationsAllDeleted")

            binding.page.refresh()

        }

        // Receipt changes do not alter the model; matching rows are only rebound so they redraw
        // from the current model.
        override fun onConversationMessageReceiptChanged(
            zim: ZIM, infos: ArrayList<ZIMMessageReceiptInfo>?
        ) {
            super.onConversationMessageReceiptChanged(zim, infos)
            LogUtils.e("onConversationMessageReceiptChanged")


            infos?.let { receiptInfos ->
                val currentList =
                    binding.rvList.models as? MutableList<ZIMConversation> ?: return

                receiptInfos.forEach { receiptInfo ->
                    receiptInfo?.let { rInfo ->
                        val conversationID = rInfo.conversationID ?: return@forEach
                        val conversationType = rInfo.conversationType

                        // Matches on both ID and type, as in onConversationChanged; receipts with
                        // a null ID are skipped.
                        val index = currentList.indexOfFirst { conv ->
                            conv.conversationID == conversationID && conv.type == conversationType
                        }

                        // 使用部分更新
                        if (index >= 0) {
                            binding.rvList.adapter?.notifyItemChanged(index)
                        }
                    }
                }
            }

        }

        // Every sync state change, whatever the state, triggers a full reload.
        override fun onConversationSyncStateChanged(
            zim: ZIM, state: ZIMConversationSyncState
        ) {
            super.onConversationSyncStateChanged(zim, state)
            LogUtils.e("onConversationSyncStateChanged")

            binding.page.refresh()

        }

        // The fragment keeps no count itself; it only forwards the total.
        override fun onConversationTotalUnreadMessageCountUpdated(
            zim: ZIM, totalUnreadMessageCount: Int
        ) {
            super.onConversationTotalUnreadMessageCountUpdated(
                zim, totalUnreadMessageCount
            )
            LogUtils.e("onConversationTotalUnreadMessageCountUpdated-count:${totalUnreadMessageCount}")

            // Sends the total under event code 10013 so other screens can show it.
            EventBusUtil.sendEvent(
                EventMessage(
                    10013, totalUnreadMessageCount
                )
            )
        }

        // May regenerate the group's composite avatar, but only after checking the current user's
        // own member record in that group.
        override fun onGroupMemberStateChanged(
            zim: ZIM,
            state: ZIMGroupMemberState,
            event: ZIMGroupMemberEvent,
            userList: ArrayList<ZIMGroupMemberInfo>?,
            operatedInfo: ZIMGroupOperatedInfo,
            groupID: String,
        ) {
            super.onGroupMemberStateChanged(
                zim, state, event, userList, operatedInfo, groupID
            )
            LogUtils.e("onGroupMemberStateChanged-groupID:${groupID}-event:${event}")


            // 处理群成员变化，更新群头像
            ZIM.getInstance().queryGroupMemberInfo(
                UserInfo.userId, groupID
            ) { groupId: String?, memberInfo: ZIMGroupMemberInfo, error: ZIMError ->
                LogUtils.e("userInfo.memberRole${memberInfo.memberRole}")

                // Runs only when the current user's memberRole is 1 and fewer than 10 members
                // changed; a null userList throws inside the try and ends up in the log.
                groupId?.let { groupId ->
                    try {
                        // 当前用户角色为1且变更成员少于10人时更新群头像
                        if (memberInfo.memberRole == 1 && userList!!.size < 10) {
                            // 获取群成员列表并生成头像
                            LogUtils.e("开始更新群头像")
                            updateGroupAvatarOnMemberChange(groupId)
                        }
                    } catch (e: Exception) {
                        LogUtils.e("更新群头像失败: ${e.message}")
                    }
                }
            }


        }
    }


    /**
     * Unregisters after super, so no SDK callback reaches this fragment once its view is
     * destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        ZIMKitHelper.unregisterEventHandler(eventHandler)
    }

    /**
     * 获取任务开启状态
     */
    internal fun getTaskOpenStatus() {
        // The request goes out on every row click and long press; the boolean returned is only
        // logged, and any error is caught and logged.
        scopeNetLife {
            try {
                // 检查任务状态
                val channel: String = UMUtils.getChannel(requireContext())
                // The body carries the channel from UMUtils as JSON under the key "channel".
                val responseTask = Post<Boolean>(Api.IS_OPEN_TASK) {
                    json(
                        "channel" to channel
                    )
                }.await()
                LogUtils.d("获取任务开启状态: $responseTask")
            } catch (e: Exception) {
                LogUtils.e("获取任务开启状态失败: ${e.message}")
            }
        }
    }

    /**
     * 获取一键消息显示状态
     */
    internal fun getOneClickMessageStatus() {
        // Stores the server's boolean in isShowOneClickMessage; any exception sets it back to
        // false.
        scopeNetLife {
            try {
                // 调用接口获取是否显示一键消息按钮的状态
                val response =
                    Get<Boolean>(Api.SHOW_ONE_CLICK_MESSAGE) { }.await()
                // The qualified this reaches the fragment field from inside the network scope.
                this@ConversationNewFragment.isShowOneClickMessage = response
                LogUtils.d("获取一键消息显示状态: $isShowOneClickMessage")
            } catch (e: Exception) {
                LogUtils.e("获取一键消息显示状态失败: ${e.message}")
                // 出现异常时默认不显示
                this@ConversationNewFragment.isShowOneClickMessage = false
            }
        }
    }

    /**
     * 更新群头像（当群成员变化时）
     */
    private fun updateGroupAvatarOnMemberChange(groupId: String) {
        // Runs three asynchronous steps in turn: query members, draw a composite image from their
        // avatars, upload the file.
        LogUtils.e("开始更新群头像，groupId: $groupId")

        // 获取群成员列表
        val zim = ZIM.getInstance()
        // count 9 limits the query to the first 9 members, so at most 9 avatar URLs reach the
        // generator.
        val config = ZIMGroupMemberQueryConfig()
        config.count = 9
        // Only the member list and error are used; the other callback values are ignored.
        zim.queryGroupMemberList(groupId, config) { _, userList, _, error ->

            LogUtils.e("查询群成员结果 - code: ${error.code}, message: ${error.message}")
            if (error.code == ZIMErrorCode.SUCCESS) {
                // 提取群成员头像URL列表
                val avatarUrls = userList.mapNotNull { member -> member.userAvatarUrl }

                LogUtils.e("${groupId}群头像列表: $avatarUrls")
                LogUtils.e("群成员数量: ${userList.size}, 有效头像数量: ${avatarUrls.size}")

                // If every member lacks an avatar URL, nothing is generated or uploaded.
                if (avatarUrls.isNotEmpty()) {
                    // 生成群头像
                    GroupAvatarGenerator.generateGroupAvatar(
                        requireContext(), avatarUrls
                    ) { result ->
                        LogUtils.e("生成群头像结果 - success: ${result.success}, filePath: ${result.filePath}, error: ${result.error}")
                        // Uploads only when the generator reports success and gives a non-null
                        // path.
                        if (result.success && result.filePath != null) {
                            // 上传头像到服务器
                            uploadGroupAvatar(result.filePath, groupId)
                        } else {
                            LogUtils.e("生成群头像失败: ${result.error}")
                        }
                    }
                } else {
                    LogUtils.e("没有可用的头像URL")
                }
            } else {
                LogUtils.e("查询群成员失败: ${error.message}")
            }
        }

    }

    /**
     * 上传群头像
     */
    private fun uploadGroupAvatar(filePath: String, groupId: String) {
        // Size and existence are logged before upload; the file is passed on as found either way.
        val file = File(filePath)
        LogUtils.e("开始上传群头像 - filePath: $filePath, file exists: ${file.exists()}, file size: ${file.length()}")
        // Runs uploadGroupAvatar with the group ID and File (a different signature from this
        // method) inside a scope tied to the fragment's lifecycle.
        scopeNetLife {
            uploadGroupAvatar(
                groupId, file
            )
        }
    }

    /**
     * 显示空状态（支持多种状态）
     * @param state 空状态类型
     */
    fun showEmptyState(state: EmptyState) {

        // 根据状态设置相应的消息
        val message = when (state) {

            // Each state has exactly one fixed message; the when is exhaustive, so a new state
            // must add its text here.
            EmptyState.NOT_LOGGED_IN -> "请先登录"
            EmptyState.LOGIN_FAILED -> "登录失败，请重试~"
            EmptyState.NO_CONVERSATION -> "您还未加入任何群聊"
            EmptyState.NO_AVAILABLE_CONVERSATION -> "暂无会话"
            EmptyState.NETWORK_ERROR -> "网络错误，请检查网络后重试"
        }

        // 显示自定义空状态UI
        showCustomEmptyState(message)

    }

    /**
     * 显示自定义空状态
     * @param message 提示消息
     */
    private fun showCustomEmptyState(message: String) {
        // 显示自定义空状态布局
        binding.clEmptyState.visibility = View.VISIBLE
        // Makes the empty container neither clickable nor focusable while it covers the area where
        // the hidden list was.
        binding.clEmptyState.isClickable = false
        binding.clEmptyState.isFocusable = false

        // 隐藏RecyclerView
        binding.rvList.visibility = View.GONE

        // 设置文本内容
        binding.tvEmptyMessage.text = message


    }

    /**
     * 显示会话选项弹窗
     */
    private fun showConversationOptionsPopup(context: Context) {
        // The menu or screen opens only inside jumpToLogin's block; the context from the clicked
        // view is used for the popup and the activities.
        requireContext().jumpToLogin {
            // With the flag on, position 0 opens the forward screen with an empty string and
            // position 1 opens group creation.
            if (isShowOneClickMessage) {

                // 创建弹出菜单
                val popupMenu = XPopup.Builder(context)
                    .atView(binding.ivAdd)
                    .offsetX(30)
                    .hasShadowBg(false)
                    .isViewMode(true)
                    .asCustom(ConversationMenuPop(context) { position ->
                        when (position) {
                            0 -> {
                                ChatGroupForwardActivity.startActivity(context, "")

                            }

                            1 -> {

                                ChatCreateGroupActivity.startActivity(context)


                            }
                        }
                    })
                popupMenu.show()
            } else {
                // Without the one-click option there is only one choice, so no menu is shown.
                ChatCreateGroupActivity.startActivity(context)
            }
        }
    }


    /**
     * 隐藏自定义空状态UI
     */
    fun hideCustomEmptyState() {

        // 隐藏自定义空状态布局
        binding.clEmptyState.visibility = View.GONE

        // 显示RecyclerView
        binding.rvList.visibility = View.VISIBLE
    }


    /**
     * Inflates without attaching to the container; the fragment framework adds the returned root
     * itself.
     */
    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Bundle?) -> FragmentConversationNewBinding {
        return { layoutInflater, group, _ ->
            FragmentConversationNewBinding.inflate(layoutInflater, group, false)
        }
    }


}
