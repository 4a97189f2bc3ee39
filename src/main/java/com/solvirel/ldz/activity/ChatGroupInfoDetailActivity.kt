/*
 * Drives the settings screen for one group chat, identified by the group ID passed in the
 * launching Intent. On creation it registers a ZIM event handler, sets up click handlers, the pin
 * switch and a five-column member grid, and then queries the group's info. ZIM callbacks may
 * arrive off the main thread, so each one first returns if isDestroying is set and otherwise hands
 * its result, on the main thread, to a result handler or a follow-up action. Group and member
 * change events are debounced through scheduleRefresh, which re-runs initData once after a
 * one-second delay. The role found in currentUserGroupInfo decides which management rows and
 * add/delete tiles appear and whether avatar generation is allowed.
 */
package com.solvirel.ldz.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup
import com.drake.net.Get
import com.drake.net.utils.scopeDialog
import com.drake.net.utils.scopeNetLife
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.garsatix.lib_base.bean.EventMessage
import com.garsatix.lib_base.ui.BaseViewBindingActivity
import com.garsatix.lib_base.util.EventBusUtil
import com.garsatix.lib_common.config.UserInfo
import com.garsatix.lib_common.extend.singleClick
import com.lxj.xpopup.XPopup
import com.wx.zegoim.ZIMKitHelper
import com.solvirel.ldz.R
import com.solvirel.ldz.api.Api
import com.solvirel.ldz.bean.AddGroupMemberBean
import com.solvirel.ldz.bean.BaseResponseBean
import com.solvirel.ldz.bean.DeleteGroupMemberBean
import com.solvirel.ldz.bean.UserGroupDetailsBean
import com.solvirel.ldz.bean.UserGroupRoleRelationReq
import com.solvirel.ldz.databinding.ActivityChatGroupInfoDetailBinding
import com.solvirel.ldz.databinding.ItemGroupMemberAddBinding
import com.solvirel.ldz.databinding.ItemGroupMemberDeleteBinding
import com.solvirel.ldz.databinding.ItemGroupMemberInfoBinding
import com.solvirel.ldz.extend.showShort
import com.solvirel.ldz.utils.ClipboardHelper
import com.solvirel.ldz.utils.GroupAvatarGenerator
import im.zego.zim.ZIM
import im.zego.zim.callback.ZIMEventHandler
import im.zego.zim.entity.ZIMGroupFullInfo
import im.zego.zim.entity.ZIMGroupMemberInfo
import im.zego.zim.entity.ZIMGroupMemberQueryConfig
import im.zego.zim.entity.ZIMGroupOperatedInfo
import im.zego.zim.enums.ZIMConversationType
import im.zego.zim.enums.ZIMErrorCode
import im.zego.zim.enums.ZIMGroupMemberEvent
import im.zego.zim.enums.ZIMGroupMemberState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 群聊-聊天设置
 */
class ChatGroupInfoDetailActivity : BaseViewBindingActivity<ActivityChatGroupInfoDetailBinding>() {

    companion object {
        /**
         * 启动ChatGroupInfoDetailActivity
         * @param context 上下文
         * @param groupId 群组ID
         * @param isPinned 是否置顶（可选，默认为false）
         */
        fun startActivity(context: Context, groupId: String, isPinned: Boolean = false) {
            val intent = Intent(context, ChatGroupInfoDetailActivity::class.java)
            // These extra keys must match the ones read back in the groupId property and in
            // onCreate, or the screen starts with an empty ID and an unpinned switch.
            intent.putExtra("groupId", groupId)
            intent.putExtra("isPinned", isPinned)
            context.startActivity(intent)
        }
    }

    /**
     * Falls back to an empty string when the extra is missing; initData then shows a toast and
     * skips every query.
     */
    internal val groupId by lazy {
        intent?.getStringExtra("groupId") ?: ""
    }

    // 记录初始置顶状态，避免重复操作
    private var initialIsPinned = false

    /**
     * Replaced by the member event handlers whenever the logged-in user appears in their lists,
     * read by updateMemberListUI to apply role-based visibility, and cleared in onDestroy.
     */
    internal var currentUserGroupInfo: ZIMGroupMemberInfo? = null
    
    /**
     * A blank value means the group has no avatar; together with owner role, this decides whether
     * the update-avatar row is shown.
     */
    internal var groupAvatarUrl: String = ""
    
    // 刷新去抖动相关
    private var refreshJob: Job? = null
    /**
     * Stays true from the start of a scheduled refresh until initData has been called, so that
     * events arriving in that window are dropped rather than queued.
     */
    private var isRefreshing = false
    
    // 群成员查询相关
    internal var queryNextFlag = 0
    /**
     * Gates the pin switch listener; updateConversationPinnedState clears it while restoring the
     * switch after a failure, so that the restore sends no second request.
     */
    private var isSwitchListenerSet = false

    // 用户在当前群中的角色（来自 ZIMGroupMemberInfo.memberRole）
    // 1=群主，2=管理员，3=成员
    private var currentUserRole: Int = 3

    // 页面是否正在销毁
    private var isDestroying = false

    /**
     * Applies the window styling just before inflating, so it takes effect whenever the base class
     * builds the binding.
     */
    override fun getBindingInflater(): (LayoutInflater, Bundle?) -> ActivityChatGroupInfoDetailBinding = { layoutInflater, _ ->
        fullScreenWhiteNavFontBlack()
        ActivityChatGroupInfoDetailBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // 从 Intent 中获取初始置顶状态
        initialIsPinned = intent?.getBooleanExtra("isPinned", false) ?: false
        
        // Pads the custom title bar by the status bar height, since the page is drawn full screen.
        ImmersionBar.with(this)
            .titleBar(binding.clTitle)
            .init()
        
        // 注册事件监听，自动响应群信息变化
        ZIMKitHelper.registerEventHandler(eventHandler)
        
        // The event handler is already registered at this point and eventHandler is a property, so
        // it was initialized at construction before onCreate ran. initView runs before initData so
        // the switch and list adapter exist before any query result can reach them.
        initView()
        initData()
    }

    /**
     * ZIM原生事件处理器
     * 监听群信息变化并刷新界面
     */
    private val eventHandler = object : ZIMEventHandler() {

        /**
         * 群别名更新回调
         */
        override fun onGroupAliasUpdated(zim: ZIM?, groupAlias: String?, operatedUserID: String?, groupID: String?) {
            super.onGroupAliasUpdated(zim, groupAlias, operatedUserID, groupID)
            // The refresh is debounced, so a burst of updates leads to only one re-query of the
            // group.
            scheduleRefresh()
        }

        /**
         * 群公告更新回调
         */
        override fun onGroupNoticeUpdated(zim: ZIM?, groupNotice: String?, operatedInfo: ZIMGroupOperatedInfo?, groupID: String?) {
            super.onGroupNoticeUpdated(zim, groupNotice, operatedInfo, groupID)
            scheduleRefresh()
        }

        /**
         * 群名称更新回调
         */
        override fun onGroupNameUpdated(zim: ZIM?, groupName: String?, operatedInfo: ZIMGroupOperatedInfo?, groupID: String?) {
            super.onGroupNameUpdated(zim, groupName, operatedInfo, groupID)
            scheduleRefresh()
        }
        // 群头像更新回调
        override fun onGroupAvatarUrlUpdated(zim: ZIM?, groupAvatarUrl: String?, operatedInfo: ZIMGroupOperatedInfo?, groupID: String?) {
            super.onGroupAvatarUrlUpdated(zim, groupAvatarUrl, operatedInfo, groupID)
            // Only this handler filters by group ID; the others refresh on events from any group.
            if (groupID == this@ChatGroupInfoDetailActivity.groupId) {
                this@ChatGroupInfoDetailActivity.groupAvatarUrl = groupAvatarUrl ?: ""
                // Once an avatar exists, generating one is no longer offered; the owner gets it back when it is cleared.
                binding.clUpdateGroupAvatar.visibility =
                    if (currentUserRole == 1 && this@ChatGroupInfoDetailActivity.groupAvatarUrl.isBlank()) View.VISIBLE else View.GONE
            }
        }
        /**
         * 群成员信息更新回调
         */
        override fun onGroupMemberInfoUpdated(zim: ZIM?, userList: ArrayList<ZIMGroupMemberInfo>?, operatedInfo: ZIMGroupOperatedInfo?, groupID: String?) {
            // Only the entry for the logged-in user is kept; other members' changes reach the
            // screen through the refresh.
            super.onGroupMemberInfoUpdated(zim, userList, operatedInfo, groupID)
            
            // 检查当前用户信息是否更新
            userList?.forEach { memberInfo ->
                if (memberInfo?.userID == UserInfo.userId) {
                    // The updated record is applied on the next updateMemberListUI, for example
                    // hiding the manage rows if the user's role drops from 2 to 3.
                    currentUserGroupInfo = memberInfo
                }
            }
            scheduleRefresh()
        }

        /**
         * 群成员状态变化回调（包含成员数量变化）
         */
        override fun onGroupMemberStateChanged(zim: ZIM?, state: ZIMGroupMemberState?, event: ZIMGroupMemberEvent?, userList: ArrayList<ZIMGroupMemberInfo>?, operatedInfo: ZIMGroupOperatedInfo?, groupID: String?) {
            // The user's entry is stored whatever the state or event values are, before the
            // debounced refresh.
            super.onGroupMemberStateChanged(zim, state, event, userList, operatedInfo, groupID)
            
            // 检查当前用户信息是否更新
            userList?.forEach { memberInfo ->
                if (memberInfo?.userID == UserInfo.userId) {
                    currentUserGroupInfo = memberInfo
                }
            }
            scheduleRefresh()
        }

    }

    private fun initView() {
        binding.apply {
            ivBack.singleClick {
                finish()
            }
            // 群ID复制
            ivGroupIdCopy.singleClick {
                // Copies the property value rather than the displayed text, so the copy works even
                // before the group info has been shown.
                if (groupId.isNotEmpty()) {
                    ClipboardHelper.copyText(groupId)
                    showShort("复制成功")
                } else {
                    showShort("群组ID为空")
                }
            }
            
            // 群口令复制
            ivGroupCodeCopy.singleClick {
                val groupCode = tvGroupCodeText.text.toString()
                // Text equal to the label "群口令" is treated like empty, meaning the password from
                // queryUserGroupDetails has not filled the field yet.
                if (groupCode.isNotEmpty() && groupCode != "群口令") {
                    ClipboardHelper.copyText(groupCode)
                    showShort("复制成功")
                } else {
                    showShort("群口令为空")
                }
            }
            // Inside the callback, `it` is still the clicked view from the outer click lambda,
            // while `groupId` is the ID returned by the permission check, which shadows the
            // property.
            clGroupNameContent.singleClick {
                // 检查权限
                checkPermissionAndStartActivity { groupId ->
                    ChatUpdateGroupNameActivity.startActivity(it.context, groupId)
                }
            }
            // Has no role check here; updateGroupAvatar refuses and shows a toast unless the
            // stored role is 1.
            clUpdateGroupAvatar.singleClick {
                updateGroupAvatar()
            }
            clSeeMoreMembers.singleClick {
                ChatGroupMemberListActivity.startActivity(it.context, groupId)
            }
            clGroupNoticeContent.singleClick {
                // 检查权限
                checkPermissionAndStartActivity { groupId ->
                    ChatGroupNoticeActivity.startActivity(it.context, groupId)
                }
            }
            // These rows open their screens without a check; updateMemberListUI shows or hides
            // them by the user's role.
            clGroupMuteContent.singleClick {
                ChatGroupMuteActivity.startActivity(it.context, groupId)
            }
            clGroupNicknameContent.singleClick {
                ChatUpdateGroupNicknameActivity.startActivity(it.context, groupId)
            }
            clTransferGroupOwner.singleClick {
                ChatGroupTransferOwnerActivity.startActivity(it.context, groupId)
            }
            clGroupManage.singleClick {
                ChatGroupManageActivity.startActivity(it.context, groupId)
            }
            
            // 置顶聊天开关设置
            msSwitch.isChecked = initialIsPinned
            isSwitchListenerSet = true
            // The listener is attached after the initial isChecked assignment, so restoring the
            // saved state sends no pin request.
            msSwitch.setOnCheckedChangeListener { _, isChecked ->
                if (isSwitchListenerSet) {
                    updateConversationPinnedState(isChecked)
                }
            }
            
            // 群应用中心相关按钮
            tvGroupAppCenterPhotoAlbum.singleClick {
                ChatGroupAppCenterPhotoAlbumActivity.startActivity(it.context, groupId)
            }
            tvGroupAppCenterEssenceMessage.singleClick {
                ChatGroupAppCenterEssenceMessageActivity.startActivity(it.context, groupId)
            }
            tvGroupAppCenterHomework.singleClick {
                ChatGroupAppCenterHomeworkActivity.startActivity(it.context, groupId)
            }
            tvExitGroup.singleClick {
                // XPopup确认弹窗
                val confirmPopup = XPopup.Builder(it.context)
                    .asConfirm("提示", "确定退出该群?") {
                        // 显示加载弹窗
                        showLoadingDialog()
                        // The exit logic runs in a dialog-bound coroutine, and both the activity
                        // and that scope are passed to ExitGroupAction.
                        scopeDialog {
                            ExitGroupAction(this@ChatGroupInfoDetailActivity).exitGroup(this)
                        }
                    }
                
                confirmPopup.show()
            }

            
            // Five avatars per row, with grid spacing taken from the dp_20 dimension of the base
            // library.
            rvMemberList.grid(5).divider {
                orientation = DividerOrientation.GRID
                setDivider(resources.getDimension(com.garsatix.lib_base.R.dimen.dp_20).toInt(), false)
                includeVisible = true
            }.setup {
                // Each model class maps to its own item layout, and onBind and onClick branch on
                // the same runtime class, so a new tile type needs all three places updated.
                addType<ZIMGroupMemberInfo>(R.layout.item_group_member_info)
                addType<AddGroupMemberBean>(R.layout.item_group_member_add)
                addType<DeleteGroupMemberBean>(R.layout.item_group_member_delete)
                onBind {
                    when (val model = getModel<Any>()) {
                        is ZIMGroupMemberInfo -> {
                            val bindingItem = getBinding<ItemGroupMemberInfoBinding>()
                            Glide.with(context)
                                .load(model.userAvatarUrl)
                                .apply(RequestOptions()
                                    .placeholder(R.drawable.ic_chat_group_member_avatar_default)
                                    .error(R.drawable.ic_chat_group_member_avatar_default))
                                .into(bindingItem.ivAvatar)
                            // The group nickname wins when it is not blank; otherwise the account
                            // name is shown.
                            bindingItem.tvName.text =
                                if (!model.memberNickname.isNullOrBlank()) model.memberNickname else model.userName
                        }
                        is AddGroupMemberBean -> {
                            val bindingItem = getBinding<ItemGroupMemberAddBinding>()
                            bindingItem.ivAvatar.setImageResource(model.resId)
                        }
                        is DeleteGroupMemberBean -> {
                            val bindingItem = getBinding<ItemGroupMemberDeleteBinding>()
                            bindingItem.ivAvatar.setImageResource(model.resId)
                        }
                    }
                }

                // Member tiles open that member's info, while the trailing add and delete tiles
                // open the add and remove screens for this group.
                onClick(R.id.cl_item) {
                    when (val model = getModel<Any>()) {
                        is ZIMGroupMemberInfo -> ChatGroupMemberInfoActivity.startActivity(
                            context,
                            this@ChatGroupInfoDetailActivity.groupId,
                            model.userID
                        )
                        is AddGroupMemberBean -> ChatGroupMemberAddActivity.startActivity(
                            context,
                            this@ChatGroupInfoDetailActivity.groupId
                        )
                        is DeleteGroupMemberBean -> ChatGroupDeleteMemberActivity.startActivity(
                            context,
                            this@ChatGroupInfoDetailActivity.groupId
                        )
                    }
                }
            }
        }
    }

    /**
     * 检查权限并启动Activity
     * @param action 权限检查通过后要执行的操作
     */
    private fun checkPermissionAndStartActivity(action: (String) -> Unit) {
        val userId = UserInfo.userId
        // The user's own membership is looked up before navigating; the result handler decides
        // from the returned info whether action runs.
        if (!userId.isNullOrEmpty()) {
            ZIM.getInstance().queryGroupMemberInfo(userId, groupId) { callbackGroupId, groupMemberInfo, errorInfo ->
                // 页面已销毁：跳过回调
                if (isDestroying) return@queryGroupMemberInfo
                // lifecycleScope moves the work onto the main thread and is cancelled when the
                // activity is destroyed, adding a second guard besides isDestroying.
                lifecycleScope.launch(Dispatchers.Main) {
                    GroupPermissionResult(errorInfo, groupMemberInfo, action, callbackGroupId, this@ChatGroupInfoDetailActivity).handle()
                }
            }
        } else {
            showShort("用户未登录")
        }
    }





    /**
     * 获取群ID并查询群信息
     */
    private fun initData() {
        // Both the initial load and every scheduled refresh pass through this check.
        if (groupId.isEmpty()) {
            showShort("群组ID为空")
            return
        }
        queryGroupInfo()
    }



    /**
     * 查询群信息
     * 回调参数为 (groupInfo, errorInfo)
     */
    private fun queryGroupInfo() {
        // Both the info and the error are logged on every callback, including successful ones.
        ZIM.getInstance().queryGroupInfo(groupId) { groupFullInfo, errorInfo ->
            // 页面已销毁：跳过回调
            if (isDestroying) return@queryGroupInfo
            LogUtils.e("queryGroupInfo-info:${groupFullInfo}")
            LogUtils.e("queryGroupInfo-code:${errorInfo.code}-message:${errorInfo.message}")
            lifecycleScope.launch(Dispatchers.Main) {
                GroupInfoQueryResult(errorInfo, this@ChatGroupInfoDetailActivity, groupFullInfo).handle()
            }
        }
    }

    /**
     * 查询用户群详情
     */
    internal fun queryUserGroupDetails() {
        scopeNetLife {
            try {
                // The raw body is fetched as a String and parsed with a TypeToken, because the
                // generic BaseResponseBean type cannot be recovered at runtime otherwise.
                val response = Get<String>(Api.GET_USER_GROUP_DETAILS) {
                    param("groupId", groupId)
                }.await()
                val baseResponse = GsonUtils.fromJson<BaseResponseBean<UserGroupDetailsBean>>(
                    response,
                    object : TypeToken<BaseResponseBean<UserGroupDetailsBean>>() {}.type
                )
                
                // The field is left unchanged on a failed response, null data or any exception, so
                // it keeps its placeholder until a good response arrives.
                if (baseResponse.success && baseResponse.data != null) {
                    // 更新群口令
                    binding.tvGroupCodeText.text = baseResponse.data!!.groupPassword
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 更新群组信息UI
     */
    internal fun updateGroupInfoUI(groupFullInfo: ZIMGroupFullInfo) {
        // 更新标题
        binding.tvTitle.text = groupFullInfo.baseInfo.groupName
        
        // A blank notice hides the line, but the text is still assigned, so the view holds the
        // latest value either way.
        binding.tvGroupNoticeText.visibility = if (groupFullInfo.groupNotice.isNullOrBlank()) View.GONE else View.VISIBLE
        // 更新群公告
        binding.tvGroupNoticeText.text = groupFullInfo.groupNotice

        // 更新群名称
        binding.tvGroupNameText.text = if (!groupFullInfo.baseInfo.groupName.isNullOrBlank()) groupFullInfo.baseInfo.groupName else "未命名"

        // 更新群ID
        binding.tvGroupIdText.text = groupFullInfo.baseInfo.groupID
        
        // 记录群头像地址
        groupAvatarUrl = groupFullInfo.baseInfo.groupAvatarUrl ?: ""
    }
    
    /**
     * 查询群成员数量
     * @param groupID 群ID
     */
    internal fun queryGroupMemberCount(groupID: String) {
        ZIM.getInstance().queryGroupMemberCount(groupID) { _, count, errorInfo ->
            // 页面已销毁：跳过回调
            if (isDestroying) return@queryGroupMemberCount
            lifecycleScope.launch(Dispatchers.Main) {
                // The count and the group ID are passed on together, so the next step knows which
                // group the count belongs to.
                queryGroupMemberCountAction(errorInfo, count, groupID)
            }
        }
    }
    
    /**
     * 查询群成员列表
     * @param groupID 群ID
     * @param groupMemberCount 群成员数量
     */
    internal fun queryGroupMemberList(groupID: String, groupMemberCount: Int) {
        // Resets paging, so a rebuild of the list always starts again from the first page instead
        // of continuing a previous one.
        queryNextFlag = 0
        
        // 首先查询当前用户信息
        val userId = UserInfo.userId
        if (!userId.isNullOrEmpty()) {
            // The current user's own membership is fetched first, and the result is passed on
            // along with the member count for the list step.
            ZIM.getInstance().queryGroupMemberInfo(userId, groupID) { _, groupMemberInfo, errorInfo ->
                // 页面已销毁：跳过回调
                if (isDestroying) return@queryGroupMemberInfo
                lifecycleScope.launch(Dispatchers.Main) {
                    queryGroupMemberListAction(errorInfo, groupMemberInfo, groupID, groupMemberCount)
                }
            }
        } else {
            // 用户未登录，返回空列表
            binding.rvMemberList.setModels(arrayListOf())
        }
    }
    
    /**
     * 查询成员列表并包含用户信息
     * @param groupID 群ID
     * @param groupMemberCount 群成员数量
     */
    internal fun queryMemberListWithUserInfo(groupID: String, groupMemberCount: Int) {
        // 创建群成员查询配置
        val config = ZIMGroupMemberQueryConfig()
        // The page size is the smaller of the member count and 20, so a group of 7 asks for 7 and
        // a group of 150 asks for 20.
        config.count = if (groupMemberCount <= 20) groupMemberCount else 20
        // Zero on the first page; a later page requires queryNextFlag to have been updated before
        // this is called again.
        config.nextFlag = queryNextFlag
        
        ZIM.getInstance().queryGroupMemberList(groupID, config) { _, users, nextFlag, errorInfo ->
            // 页面已销毁：跳过回调
            if (isDestroying) return@queryGroupMemberList
            lifecycleScope.launch(Dispatchers.Main) {
                queryMemberListWithUserInfoAction(errorInfo, nextFlag, users, groupMemberCount)
            }
        }
    }
    
    /**
     * 更新成员列表UI
     * @param userList 成员列表
     * @param groupMemberCount 群成员数量
     */
    internal fun updateMemberListUI(userList: ArrayList<ZIMGroupMemberInfo>, groupMemberCount: Int) {
        // 创建数据列表用于 BRV 展示
        val models = ArrayList<Any>()
        
        // 如果群成员大于1人，按照 ZIMGroupMemberInfo 的 memberRole 进行排序
        // 1=群主，2=管理员，3=成员，排在前面
        if (userList.size > 1) {
            // sortBy is stable and sorts in place, so for roles [3,1,2,3] the order becomes owner,
            // admin, then the two members in their original order, and the caller's list is
            // reordered too.
            userList.sortBy { it.memberRole }
        }
        
        // 添加成员数据
        models.addAll(userList)
        
        // 检查当前用户是否已加入群聊，并设置相关UI
        currentUserGroupInfo?.let { userInfo ->
            binding.tvGroupNicknameText.text =
                if (!userInfo.memberNickname.isNullOrBlank()) userInfo.memberNickname else userInfo.userName
            // For an admin (role 2), the mute and transfer rows are shown and the manage row is
            // hidden; a member (role 3) sees none of the three.
            binding.clGroupMuteContent.visibility = if (userInfo.memberRole != 3) View.VISIBLE else View.GONE
            binding.clTransferGroupOwner.visibility = if (userInfo.memberRole == 1 || userInfo.memberRole == 2) View.VISIBLE else View.GONE
            binding.clGroupManage.visibility = if (userInfo.memberRole == 1) View.VISIBLE else View.GONE
            // 记录当前用户在本群的角色，供权限校验使用
            currentUserRole = userInfo.memberRole
            // 仅群主可见"更新群头像"，且后台群头像地址为空时才显示
            binding.clUpdateGroupAvatar.visibility =
                if (userInfo.memberRole == 1 && groupAvatarUrl.isBlank()) View.VISIBLE else View.GONE
            if (userInfo.memberRole != 3) {
                // At 2000 or more members only the delete tile is added, so 2000 yields delete
                // only and 1999 yields add and delete. If currentUserGroupInfo is null, no tiles
                // or row changes are applied at all.
                if (groupMemberCount >= 2000) {
                    models.add(DeleteGroupMemberBean(R.drawable.ic_chat_group_member_delete))
                } else {
                    models.add(AddGroupMemberBean(R.drawable.ic_chat_group_member_add))
                    models.add(DeleteGroupMemberBean(R.drawable.ic_chat_group_member_delete))
                }
            }
        }
        
        // 更新 BRV 列表
        binding.rvMemberList.setModels(models)
    }

    /**
     *   更新群角色（群主/管理员）到远程服务器。
     * 使用后台角色（群主=1，管理员=2）。
     *
     * @param userList 成员列表（过滤为群主或管理员后提交）
     */
    internal fun updateGroupRole(userList: ArrayList<ZIMGroupMemberInfo>) {
        // The list is logged before and after filtering by role.
        LogUtils.e("userGroupRoleRelationReqList" + userList)
        // 过滤出群主(role=1)和管理员(role=2)
        val ownersAndAdmins = userList
            .filter { it.memberRole == 1 || it.memberRole == 2 }
        LogUtils.e("userGroupRoleRelationReqList" + ownersAndAdmins)
        // 调用接口存储到远程
        if (ownersAndAdmins.isNotEmpty()) {
            // 转换为 UserGroupRoleRelationReq
            val userGroupRoleRelationReqs = ownersAndAdmins.mapNotNull { member ->
                val groupIdLong = groupId.toLongOrNull()
                // Members whose IDs do not parse as Long are dropped; a non-numeric group ID drops
                // every entry, and the return below then sends nothing.
                val userIdLong = member.userID.toLongOrNull()
                if (groupIdLong != null && userIdLong != null) {
                    UserGroupRoleRelationReq(
                        groupIdLong,
                        userIdLong,
                        member.memberRole // 后台角色：群主=1，管理员=2
                    )
                } else {
                    null
                }
            }
            if (userGroupRoleRelationReqs.isEmpty()) return
            // This call takes a list of request objects, not ZIM member info, so it resolves to a
            // different updateGroupRole overload rather than recursing into this method.
            scopeNetLife {
                // 直接调用对应的网络请求函数
                updateGroupRole(userGroupRoleRelationReqs)
            }
        }
    }



    /**
     * 更新会话置顶状态
     * @param isPinned 是否置顶
     */
    private fun updateConversationPinnedState(isPinned: Boolean) {
        // The stored pin state, the Intent extra and the chat-list event are updated only when ZIM
        // reports success.
        ZIM.getInstance().updateConversationPinnedState(isPinned, groupId, ZIMConversationType.GROUP) { _, _, errorInfo ->
            if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                // 根据设置的值来显示相应的消息
                if (isPinned) {
                    showShort("已置顶聊天")
                    // 记录成功设置的状态
                    initialIsPinned = true
                } else {
                    showShort("已取消置顶")
                    // 记录成功取消的状态
                    initialIsPinned = false
                }
                
                // 更新 Intent 中的状态
                intent?.putExtra("isPinned", isPinned)
                
                // 发送事件通知，更新聊天列表
                EventBusUtil.sendEvent(EventMessage(10010, groupId))
            } else {
                // 如果失败，恢复开关状态到之前的状态，恢复时不再发起请求
                isSwitchListenerSet = false
                // Assigning isChecked fires the listener synchronously, so the flag is cleared
                // around the assignment to keep the restore from sending another pin request.
                binding.msSwitch.isChecked = !isPinned // 恢复相反的状态
                isSwitchListenerSet = true
                showShort("置顶操作失败")
            }
        }
    }
    
    /**
     * 更新群头像（仅群主可操作）
     * 1. 获取群成员列表
     * 2. 提取成员头像，没有则提示无法生成群头像
     * 3. 使用九宫格生成器生成群头像
     * 4. 上传群头像到服务器
     */
    private fun updateGroupAvatar() {
        //   群头像上传仅允许群主操作（memberRole == 1）。
        if (currentUserRole != 1) {
            showShort("只有群主可以更新群头像")
            return
        }
        
        // 显示加载提示
        showLoadingDialog("正在生成群头像...")
        
        // 获取群成员列表
        val config = ZIMGroupMemberQueryConfig()
        // At most nine members are fetched, one for each cell of the nine-grid avatar.
        config.count = 9 // 九宫格只需要9个成员头像
        
        ZIM.getInstance().queryGroupMemberList(groupId, config) { _, users, _, errorInfo ->
            // 页面已销毁：关闭加载框并跳过回调
            if (isDestroying) {
                // The loading dialog is dismissed even on this early exit, so it is not left open
                // over a closing page.
                dismissLoadingDialog()
                return@queryGroupMemberList
            }
            if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                // 提取所有头像URL
                val avatarUrls = users.mapNotNull { it.userAvatarUrl }
                
                if (avatarUrls.isNotEmpty()) {
                    // 使用九宫格生成器生成群头像
                    GroupAvatarGenerator.generateGroupAvatar(this@ChatGroupInfoDetailActivity, avatarUrls) { result ->
                        if (result.success && result.filePath != null) {
                            // 群头像生成成功，上传到服务器
                            uploadGroupAvatar(result.filePath!!)
                        } else {
                            dismissLoadingDialog()
                            showShort("生成群头像失败: ${result.error}")
                        }
                    }
                } else {
                    dismissLoadingDialog()
                    showShort("没有可用的群成员头像")
                }
            } else {
                dismissLoadingDialog()
                showShort("查询群成员失败: ${errorInfo.message}")
            }
        }
    }
    
    /**
     * 上传群头像（委托给共用方法）
     * @param groupAvatarFilePath 群头像文件路径
     */
    private fun uploadGroupAvatar(groupAvatarFilePath: String) {
        scopeNetLife {
            // Delegates to the two-argument uploadGroupAvatar overload inside a lifecycle-bound
            // network scope, passing the activity along.
            uploadGroupAvatar(groupAvatarFilePath, this@ChatGroupInfoDetailActivity)
        }
    }
    

    
    /**
     * 安排刷新（去抖动机制）
     */
    private fun scheduleRefresh() {
        // 页面已销毁或正在刷新：跳过
        if (isDestroying || isRefreshing) return
        // Events at 0 s and 0.4 s lead to a single initData at about 1 s, because the second call
        // returns once the first coroutine has set isRefreshing.
        refreshJob?.cancel()
        refreshJob = lifecycleScope.launch {
            isRefreshing = true
            delay(1000) // 1秒延迟
            // 延迟后再次检查页面是否仍然有效
            if (!isDestroying) {
                initData()
            }
            isRefreshing = false
        }
    }

    /**
     * The flag is set first so that any ZIM callback arriving during teardown returns early. The
     * handler is unregistered before super.onDestroy so that no further events schedule refreshes.
     */
    override fun onDestroy() {
        // 标记页面销毁，阻止后续异步回调
        isDestroying = true
        // 取消刷新任务，防止延迟执行 initData() 引发的后续回调
        refreshJob?.cancel()
        refreshJob = null
        currentUserGroupInfo = null
        // 注销事件监听
        ZIMKitHelper.unregisterEventHandler(eventHandler)
        super.onDestroy()
    }

}
