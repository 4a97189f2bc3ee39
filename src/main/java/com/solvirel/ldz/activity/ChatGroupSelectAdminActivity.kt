/*
 * Lets the user pick a group member to promote to group admin. onCreate runs initView, which wires
 * up the search box and the member list adapter, then initData. initData first loads the current
 * admins from the server and only then sets up paging. Each refresh pulls members from ZIM in
 * pages, by keyword search or by full listing. It hides members already known as admins, and a
 * tapped member is checked, confirmed and sent to the server. keyword, queryNextFlag and adminList
 * are shared between the text listeners, the paging callbacks and the click handler.
 */
package com.solvirel.ldz.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.garsatix.lib_base.ui.BaseViewBindingActivity
import com.garsatix.lib_common.config.UserInfo
import com.garsatix.lib_common.extend.singleClick
import com.lxj.xpopup.XPopup
import com.solvirel.ldz.R
import com.solvirel.ldz.api.Api
import com.solvirel.ldz.bean.BaseResponseBean
import com.solvirel.ldz.bean.GroupAdminInfo
import com.solvirel.ldz.databinding.ActivityChatGroupSelectAdminBinding
import com.solvirel.ldz.databinding.ItemChatGroupMemberInfoBinding
import com.solvirel.ldz.extend.showShort
import im.zego.zim.ZIM
import im.zego.zim.entity.ZIMGroupMemberInfo
import im.zego.zim.entity.ZIMGroupMemberQueryConfig
import im.zego.zim.entity.ZIMGroupMemberSearchConfig
import im.zego.zim.enums.ZIMErrorCode

/**
 * 选择群管理员界面
 */
class ChatGroupSelectAdminActivity : BaseViewBindingActivity<ActivityChatGroupSelectAdminBinding>() {

    companion object {
        /**
         * The group id travels as the string extra "groupId", which the lazy groupId field reads
         * back.
         */
        fun startActivity(context: Context, groupId: String) {
            val intent = Intent(context, ChatGroupSelectAdminActivity::class.java)
            intent.putExtra("groupId", groupId)
            context.startActivity(intent)
        }
    }

    /**
     * A missing extra becomes an empty string, so server requests fall back to groupId 0 through
     * toLongOrNull, while ZIM calls receive the empty string itself.
     */
    private val groupId by lazy { intent?.getStringExtra("groupId") ?: "" }

    /**
     * 分页标识。0 表示第一页；返回的 nextFlag 为 0 表示已经获取完毕，没有下一页了
     */
    private var queryNextFlag = 0

    /**
     * Written only by queryAdminList. It serves three purposes: filtering members out of the list,
     * rejecting an already-admin pick, and enforcing the 15-admin cap.
     */
    private var adminList: MutableList<GroupAdminInfo> = mutableListOf()
    /**
     * Mirrors the search box on every edit; onRefresh reads it to choose between local search and
     * the full member query.
     */
    private var keyword: String = ""

    override fun getBindingInflater(): (LayoutInflater, Bundle?) -> ActivityChatGroupSelectAdminBinding {
        return { inflater, _ ->
            fullScreenWhiteNavFontBlack()
            ActivityChatGroupSelectAdminBinding.inflate(inflater)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets ImmersionBar offset the title layout for the status bar, after super.onCreate has
        // created the binding.
        ImmersionBar.with(this)
            .titleBar(binding.clTitle)
            .init()
        // initView goes first so the adapter exists before initData starts loading pages into it.
        initView()
        initData()
    }

    private fun initView() {
        binding.ivBack.singleClick {
            finish()
        }
        binding.ivDelete.singleClick {
            // Clearing the text fires afterTextChanged, which empties keyword and reloads the full
            // member list.
            binding.etInputKeyword.text?.clear()
        }
        binding.etInputKeyword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                keyword = binding.etInputKeyword.text.toString()
                // The delete icon shows for any non-empty text, even whitespace only. A refresh
                // happens only when the text is blank, so typing "ab" loads nothing until the
                // search key is pressed.
                binding.ivDelete.visibility = if (keyword.isNotEmpty()) View.VISIBLE else View.GONE
                if (keyword.isBlank()) {
                    binding.page.refresh()
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        binding.etInputKeyword.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Trimming is only used to test for blank input; the search itself uses the
                // untrimmed keyword field.
                val content = v.text.toString().trim()
                if (content.isNotBlank()) {
                    // 隐藏软键盘
                    KeyboardUtils.hideSoftInput(binding.etInputKeyword)
                    // 搜索
                    binding.page.refresh()
                } else {
                    // A blank search shows this prompt and leaves the current list unchanged.
                    showShort("请输入群成员昵称")
                }
                // 因为我们已经消费了该事件，所以返回true；
                true
            } else {
                // Other IME actions are not consumed, so the default editor handling still
                // applies.
                false
            }
        }
        // 初始化 rvList
        binding.rvList.linear().setup {
            // 绑定多布局
            addType<ZIMGroupMemberInfo>(R.layout.item_chat_group_member_info)
            onBind {
                val model = getModel<ZIMGroupMemberInfo>()
                val itemBinding = getBinding<ItemChatGroupMemberInfoBinding>()

                // 头像
                Glide.with(context)
                    .load(model.userAvatarUrl)
                    .apply(
                        RequestOptions()
                            .placeholder(R.drawable.ic_chat_group_member_avatar_default)
                            .error(R.drawable.ic_chat_group_member_avatar_default)
                    )
                    .into(itemBinding.ivAvatar)
                // 用户名
                itemBinding.tvName.text = model.userName
                // 群昵称
                itemBinding.tvNickname.text = "昵称: ${model.memberNickname}"
                // The label text always gets the prefix, even when the nickname is null, but it is
                // shown only when the nickname is non-blank.
                itemBinding.tvNickname.visibility = if (!model.memberNickname.isNullOrBlank()) View.VISIBLE else View.GONE
            }
            onClick(R.id.cl_item) {
                val model = getModel<ZIMGroupMemberInfo>()
                // The confirmation dialog prefers the group nickname and falls back to the user
                // name.
                val name = if (!model.memberNickname.isNullOrBlank()) model.memberNickname else model.userName
                // GroupAdminInfo.userId is a Long, so the ZIM string id is parsed first. A
                // non-numeric id parses to null and never matches an admin.
                if (adminList.any { it.userId == model.userID.toLongOrNull() }) {
                    showShort("该用户已经是管理员")
                    return@onClick
                }
                // This check compares string ids directly against the logged-in user.
                if (model.userID == UserInfo.userId) {
                    showShort("不能设置自己为管理员")
                    return@onClick
                }
                // Checks run in a fixed order: existing admin, then self, then the cap. With 15
                // admins loaded, every new pick is refused before any dialog appears.
                if (adminList.size >= 15) {
                    showShort("最多只能设置15个管理员")
                    return@onClick
                }
                XPopup.Builder(context).asConfirm(
                    "",
                    "确定选择 $name 为群管理员吗？",
                    "取消",
                    "确定",
                    {
                        // scopeDialog shows a loading dialog while the request runs.
                        scopeDialog {
                            try {
                                val result = Post<String>(Api.SET_GROUP_ADMIN) {
                                    // Both ids are sent as numbers; an id that cannot be parsed is
                                    // sent as 0.
                                    this.json(
                                        "groupId" to (groupId.toLongOrNull() ?: 0L),
                                        "userIdList" to listOf(model.userID.toLongOrNull() ?: 0L)
                                    )
                                }.await()
                                // The generic TypeToken keeps the String type parameter when Gson
                                // parses the response.
                                val bean: BaseResponseBean<String> = GsonUtils.fromJson(result, object : TypeToken<BaseResponseBean<String>>() {}.type)
                                if (bean.success) {
                                    // 设置成功
                                    showShort("设置管理员成功")
                                    // The screen closes only on success; adminList itself is not
                                    // updated here.
                                    finish()
                                } else {
                                    showShort(bean.message)
                                }
                            } catch (e: Exception) {
                                // Network and parse errors both end up here and show one generic
                                // toast.
                                e.printStackTrace()
                                showShort("设置管理员失败")
                            }
                        }
                    },
                    null,
                    false
                ).show()
            }
        }
    }

    private fun initData() {
        // 获取管理员列表
        queryAdminList {
            // Paging is configured only after the admin request completes, so the filters compare
            // against the loaded admins, or against an empty list if loading failed.
            binding.page.apply {
                onRefresh {
                    // Index 1 is the first page, or a fresh refresh, so the ZIM cursor restarts at
                    // 0. Later pages reuse the nextFlag saved from the previous response.
                    if (index == 1) {
                        queryNextFlag = 0
                    }
                    if (keyword.isNotBlank()) {
                        // 搜索成员
                        ZIM.getInstance().searchLocalGroupMembers(
                            groupId,
                            ZIMGroupMemberSearchConfig().apply {
                                // ZIM returns up to 20 members per page. Members with memberRole 1
                                // and known admins are dropped before addData, so fewer rows can
                                // appear; for example, a page holding 3 such members adds 17. More
                                // pages load while the returned nextFlag is non-zero.
                                count = 20 // 搜索数量
                                nextFlag = queryNextFlag // 下翻标识，0 表示从头开始获取
                                // A keyword can also match a member's group nickname, not only the
                                // user name.
                                isAlsoMatchGroupMemberNickname = true // 是否也匹配群成员昵称
                                keywords = arrayListOf(keyword) // 关键词列表
                            }
                        ) { _, groupMemberList, nextFlag, errorInfo ->
                            if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                                // 过滤掉群主和管理员
                                val list = groupMemberList.filter { member ->
                                    member.memberRole != 1 && adminList.none { it.userId == member.userID.toLongOrNull() }
                                }
                                // 追加数据
                                addData(list) {
                                    // 是否有更多数据
                                    nextFlag != 0
                                }
                                // 保存下一次查询的分页标识
                                queryNextFlag = nextFlag
                            } else {
                                // 搜索失败，设置列表为加载失败
                                finish(false)
                                // finish(false) marks the page load as failed, and ZIM's error
                                // message is shown as a toast.
                                showShort(errorInfo.message)
                            }
                        }
                    } else {
                        // 获取成员列表
                        ZIM.getInstance().queryGroupMemberList(
                            groupId,
                            ZIMGroupMemberQueryConfig().apply {
                                // This path mirrors the search path: the same page size, the same
                                // role and admin filter, and the same cursor handling, but without
                                // keywords.
                                count = 20 // 获取的成员数量
                                nextFlag = queryNextFlag // 下翻标识，0 表示从头开始获取
                            }
                        ) { _, groupMemberList, nextFlag, errorInfo ->
                            if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                                // 过滤掉群主和管理员
                                val list = groupMemberList.filter { member ->
                                    member.memberRole != 1 && adminList.none { it.userId == member.userID.toLongOrNull() }
                                }
                                // 追加数据
                                addData(list) {
                                    // 是否有更多数据
                                    nextFlag != 0
                                }
                                // 保存下一次查询的分页标识
                                queryNextFlag = nextFlag
                            } else {
                                // 获取失败，设置列表为加载失败
                                finish(false)
                                // As in the search path, a failure stops the page load and shows
                                // ZIM's message.
                                showShort(errorInfo.message)
                            }
                        }
                    }
                }
            }.showLoading()
        }
    }

    /**
     * 获取管理员列表
     */
    private fun queryAdminList(onComplete: (() -> Unit)? = null) {
        // The admin list loads behind a loading dialog.
        scopeDialog {
            try {
                val result = Post<String>(Api.GET_GROUP_ADMIN_LIST) {
                    json("groupId" to (groupId.toLongOrNull() ?: 0L))
                }.await()
                val bean: BaseResponseBean<List<GroupAdminInfo>> = GsonUtils.fromJson(result, object : TypeToken<BaseResponseBean<List<GroupAdminInfo>>>() {}.type)
                // On an unsuccessful response or null data, adminList keeps its previous contents,
                // which are empty on the first call.
                if (bean.success && bean.data != null) {
                    // The list is cleared before refilling so its contents are replaced, not
                    // appended to.
                    adminList.clear()
                    adminList.addAll(bean.data!!)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Because this runs in finally, paging is still set up when the admin request or
                // parsing throws.
                onComplete?.invoke()
            }
        }
    }

}
