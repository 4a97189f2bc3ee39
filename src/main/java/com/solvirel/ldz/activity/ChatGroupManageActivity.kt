/*
 * Lets the group owner see the group's administrators, remove one, or open the screen for picking
 * a new one. Each time the screen is created or resumed, it first asks ZIM for the current user's
 * role in the group. Only role 1 is allowed to continue; anyone else gets a message and the screen
 * closes. It then loads up to 100 members from ZIM into memberList, and only after that succeeds
 * does it post to the backend for the admin list, so each admin row can use the member's avatar
 * and name. The recycler shows the admins followed by one "添加成员" string row, and a confirmed
 * removal posts to the backend and reloads the admin list.
 */
package com.solvirel.ldz.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.gyf.immersionbar.ImmersionBar
import com.google.gson.reflect.TypeToken
import com.garsatix.lib_base.ui.BaseViewBindingActivity
import com.garsatix.lib_common.config.UserInfo
import com.garsatix.lib_common.extend.singleClick
import com.lxj.xpopup.XPopup
import com.solvirel.ldz.R
import com.solvirel.ldz.api.Api
import com.solvirel.ldz.bean.BaseResponseBean
import com.solvirel.ldz.bean.GroupAdminInfo
import com.solvirel.ldz.bean.RemoveGroupAdminReq
import com.solvirel.ldz.databinding.ActivityChatGroupManageBinding
import com.solvirel.ldz.databinding.ItemChatGroupAdminInfoBinding
import com.solvirel.ldz.extend.showShort
import im.zego.zim.ZIM
import im.zego.zim.entity.ZIMGroupMemberInfo
import im.zego.zim.entity.ZIMGroupMemberQueryConfig
import im.zego.zim.enums.ZIMErrorCode

/**
 * 群管理页面
 */
class ChatGroupManageActivity : BaseViewBindingActivity<ActivityChatGroupManageBinding>() {

    companion object {
        /**
         * Passes the group id as the "groupId" extra, which is the key the groupId property reads
         * back.
         */
        fun startActivity(context: Context, groupId: String) {
            val intent = Intent(context, ChatGroupManageActivity::class.java)
            intent.putExtra("groupId", groupId)
            context.startActivity(intent)
        }
    }

    /**
     * Read once, on first use; a missing extra gives an empty string.
     */
    private val groupId by lazy {
        intent?.getStringExtra("groupId") ?: ""
    }

    // 管理员列表
    private val adminList = mutableListOf<GroupAdminInfo>()

    // 群成员列表
    private val memberList = mutableListOf<ZIMGroupMemberInfo>()

    /**
     * The returned lambda applies the full-screen white navigation style just before inflating, so
     * the style is set each time the binding is created.
     */
    override fun getBindingInflater(): (LayoutInflater, Bundle?) -> ActivityChatGroupManageBinding {
        return { inflater, _ ->
            fullScreenWhiteNavFontBlack()
            ActivityChatGroupManageBinding.inflate(inflater)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 使用ImmersionBar设置沉浸式状态栏
        ImmersionBar.with(this)
            .titleBar(binding.clTitle)
            .init()

        // initView registers the row types and binders before initData can reach setModels.
        initView()
        initData()
    }

    /**
     * On first launch onResume follows onCreate, so the data loads twice. It also reloads after
     * returning from the admin-selection screen, which is how newly added admins appear.
     */
    override fun onResume() {
        super.onResume()
        // 在onResume中重新加载管理列表
        initData()
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        // 返回按钮
        binding.ivBack.singleClick {
            finish()
        }

        // 群管理员列表
        binding.rvAdminList.linear()
            .divider {
                // Draws a 1dp #EDEDED line between rows, inset by the dp_64 dimension.
                orientation = DividerOrientation.VERTICAL
                setDivider(
                    resources.getDimension(com.garsatix.lib_base.R.dimen.dp_1).toInt()
                )
                color = Color.parseColor("#EDEDED")
                setMargin(
                    resources.getDimension(com.garsatix.lib_base.R.dimen.dp_64).toInt(),
                    0,
                    false
                )
            }
            .setup {
                // 注册管理员Model
                addType<GroupAdminInfo> { R.layout.item_chat_group_admin_info }

                // 注册添加成员Model
                addType<String> { R.layout.item_chat_group_add_member }

                onBind {
                    // A model is either a GroupAdminInfo admin row or the String add-button row,
                    // matching the two types registered above.
                    when (val model = getModel<Any>()) {
                        is GroupAdminInfo -> {
                            val binding = getBinding<ItemChatGroupAdminInfoBinding>()
                            // 设置头像
                            val member = memberList.find {
                                // ZIM user IDs are strings, so the admin's userId is converted
                                // with toString before comparing. If the admin is not among the
                                // loaded members (for example, past the first 100), the default
                                // avatar and the backend nickName are used instead.
                                it.userID == model.userId.toString()
                            }

                            if (member != null) {
                                Glide.with(context).load(member.userAvatarUrl)
                                    .apply(
                                        RequestOptions()
                                            .placeholder(R.drawable.ic_chat_group_member_avatar_default)
                                            .error(R.drawable.ic_chat_group_member_avatar_default)
                                    )
                                    .into(binding.ivAvatar)
                                binding.tvName.text = member.userName
                            } else {
                                Glide.with(context).load(R.drawable.ic_chat_group_member_avatar_default)
                                    .into(binding.ivAvatar)
                                binding.tvName.text = model.nickName
                            }

                            // 移除按钮点击事件
                            binding.tvRemove.singleClick {
                                // Nothing is removed until the user confirms in the dialog that
                                // removeAdmin opens.
                                removeAdmin(model)
                            }
                        }

                        is String -> {
                            // 添加成员按钮，不需要绑定
                        }
                    }
                }

                // 添加成员按钮点击事件
                onClick(R.id.clItem) {
                    when (val model = getModel<Any>()) {
                        is String -> {
                            // The add row is recognised by its text, so this literal must match
                            // the string appended in queryAdminList.
                            if (model == "添加成员") {
                                addAdmin()
                            }
                        }
                    }
                }
            }
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        // 首先检查当前用户是否是群主
        checkOwnerPermission {
            // 如果是群主，才查询群成员列表和管理员列表
            queryGroupMembers()
        }
    }

    /**
     * Runs action only when ZIM reports the current user's memberRole as 1. No login, a failed
     * query, or any other role shows a message and finishes the activity without running action.
     */
    private fun checkOwnerPermission(action:() -> Unit) {
        val userId = UserInfo.getUserId()
        if (userId.isNullOrEmpty()) {
            showShort("用户未登录")
            finish()
            return
        }
        ZIM.getInstance().queryGroupMemberInfo(userId, groupId) { groupId, memberInfo, errorInfo ->
            if (errorInfo.code ==  ZIMErrorCode.SUCCESS) {
                // 如果不是群主，显示不可操作提示
                if (memberInfo.memberRole != 1) {
                    showShort("只有群主可以进行群管理")
                    finish()
                    return@queryGroupMemberInfo
                }
                action.invoke()
            } else {
                showShort("获取用户信息失败")
                finish()
            }
        }
    }

    /**
     * 查询群成员列表
     */
    private fun queryGroupMembers() {
        scopeDialog {
            try {
                // 查询群成员列表
                ZIM.getInstance().queryGroupMemberList(
                    groupId,
                    ZIMGroupMemberQueryConfig().apply {
                        // Only one page of 100 members is requested; no further pages are fetched.
                        this.count = 100
                    }
                ) { _, userList, _, errorInfo ->
                    if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                        // Clearing first keeps repeated loads from onResume from piling up
                        // duplicate members.
                        memberList.clear()
                        memberList.addAll(userList)

                        // 查询管理员列表
                        queryAdminList()
                    } else {
                        showShort("获取群成员列表失败")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                showShort("获取群成员列表异常")
            }
        }
    }

    /**
     * 查询管理员列表
     */
    private fun queryAdminList() {
        scopeDialog {
            try {
                // The group id is sent as a number, and a non-numeric id is sent as 0. The body is
                // read as a raw string and parsed below.
                val response = Post<String>(Api.GET_GROUP_ADMIN_LIST) {
                    json(
                        "groupId" to (groupId.toLongOrNull() ?: 0L)
                    )
                }.await()

                // The TypeToken carries the full generic type, so Gson builds GroupAdminInfo
                // objects instead of plain maps.
                val result = GsonUtils.fromJson<BaseResponseBean<List<GroupAdminInfo>>>(
                    response,
                    object : TypeToken<BaseResponseBean<List<GroupAdminInfo>>>() {}.type
                )

                // A failed or empty response leaves adminList and the rows as they were; only a
                // successful one replaces them.
                if (result.success && result.data != null) {
                    adminList.clear()
                    adminList.addAll(result.data!!)

                    // 设置列表数据
                    val adapterList = mutableListOf<Any>()
                    adapterList.addAll(adminList)
                    // The add row always comes last. For example, 2 admins give 3 rows.
                    adapterList.add("添加成员") // 添加添加成员按钮

                    // Replaces the whole model list instead of patching individual rows.
                    binding.rvAdminList.setModels(adapterList)
                } else {
                    showShort(result.message)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                showShort("获取管理员列表失败")
            }
        }
    }

    /**
     * 添加管理员
     */
    private fun addAdmin() {
        // Selection happens on the other screen; changes show up here through the onResume reload.
        ChatGroupSelectAdminActivity.startActivity(this, groupId)
    }

    /**
     * 移除管理员
     */
    private fun removeAdmin(admin: GroupAdminInfo) {
        // Confirm dialog with an empty title. Only the confirm lambda does work, because the
        // cancel listener is null.
        XPopup.Builder(this)
            .asConfirm(
                "",
                "确定移除 ${admin.nickName} 的管理员身份吗？",
                "取消", "确定",
                {
                    scopeDialog {
                        try {
                            // The request object is built and its two fields are then sent as
                            // separate JSON entries, with the same 0 fallback for a non-numeric
                            // group id.
                            val req = RemoveGroupAdminReq(
                                groupId.toLongOrNull() ?: 0L,
                                admin.userId
                            )

                            val response = Post<String>(Api.REMOVE_GROUP_ADMIN) {
                                json(
                                    "groupId" to req.groupId,
                                    "userId" to req.userId
                                )
                            }.await()

                            // Only success and message are read from this response; data is
                            // ignored.
                            val result = GsonUtils.fromJson<BaseResponseBean<String>>(
                                response,
                                object : TypeToken<BaseResponseBean<String>>() {}.type
                            )

                            if (result.success) {
                                showShort("移除管理员成功")
                                // 重新加载管理员列表
                                queryAdminList()
                            } else {
                                // Shows the backend's message and keeps the current rows.
                                showShort(result.message)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            showShort("移除管理员失败")
                        }
                    }
                }, null, false
            )
            .show()
    }
}
