/*
 * Lets the user pick a member of a ZIM group to become its new owner. The group id comes from the
 * launch intent, and the member list is filled page by page from ZIM. When the search box is empty
 * it uses the full member query; otherwise it uses a local nickname search. Tapping a member
 * checks the caller's own role, asks for confirmation and posts the transfer to the server,
 * closing the screen on success. The text watcher, the search action and the refresh callback
 * share the keyword and paging cursor fields.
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
import com.solvirel.ldz.databinding.ActivityChatGroupTransferOwnerBinding
import com.solvirel.ldz.databinding.ItemChatGroupMemberInfoBinding
import com.solvirel.ldz.extend.showShort
import im.zego.zim.ZIM
import im.zego.zim.entity.ZIMGroupMemberInfo
import im.zego.zim.entity.ZIMGroupMemberQueryConfig
import im.zego.zim.entity.ZIMGroupMemberSearchConfig
import im.zego.zim.enums.ZIMErrorCode

class ChatGroupTransferOwnerActivity :
    BaseViewBindingActivity<ActivityChatGroupTransferOwnerBinding>() {

    companion object {
        /**
         * Puts the group id under the "groupId" extra, which the lazy groupId property reads back.
         */
        fun startActivity(context: Context, groupId: String) {
            val intent = Intent(context, ChatGroupTransferOwnerActivity::class.java)
            intent.putExtra("groupId", groupId)
            context.startActivity(intent)
        }
    }

    /**
     * Falls back to an empty string when the extra is missing. An empty id makes groupId.toLong()
     * throw in the transfer request, which the catch block turns into the failure toast.
     */
    private val groupId by lazy {
        intent?.getStringExtra("groupId") ?: ""
    }

    /**
     * Copy of the search box text, updated on every edit. Whether it is empty decides which ZIM
     * query each refresh uses.
     */
    private var keyword = ""

    /**
     * Paging cursor returned by ZIM. It is reset to 0 on the first page and replaced after each
     * successful page, so load-more continues where the last page stopped.
     */
    private var queryNextFlag = 0

    override fun getBindingInflater(): (LayoutInflater, Bundle?) -> ActivityChatGroupTransferOwnerBinding =
        { layoutInflater, _ ->
            fullScreenWhiteNavFontBlack()
            ActivityChatGroupTransferOwnerBinding.inflate(layoutInflater)
        }

    /**
     * ImmersionBar pads the title bar under the status bar. The view must be set up before
     * initData triggers the first load.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this)
            .titleBar(binding.clTitle)
            .init()
        initView()
        initData()
    }

    private fun initView() {
        with(binding) {
            ivBack.singleClick {
                finish()
            }

            // Clearing the text fires afterTextChanged, which hides this button and reloads the
            // list.
            ivDelete.singleClick {
                binding.etInputKeyword.text?.clear()
            }

            etInputKeyword.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    // 搜索框内容变化前
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // 搜索框内容变化中
                }

                // Reads the text back from the field rather than the parameter, so keyword always
                // mirrors what is shown.
                override fun afterTextChanged(s: Editable?) {
                    // 搜索框内容变化后
                    keyword = etInputKeyword.text.toString()
                    ivDelete.visibility = if (keyword.isNotEmpty()) View.VISIBLE else View.GONE
                    // An empty or whitespace-only box reloads at once. A non-blank keyword waits
                    // for the search key instead.
                    if (keyword.isBlank()) {
                        page.refresh()
                    }
                }
            })
            // Only the search action is consumed by returning true; any other IME action returns
            // false so default handling still runs.
            etInputKeyword.setOnEditorActionListener { view, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Blank input does not search and shows a prompt asking for a member nickname.
                    if (view.text.toString().trim().isNotBlank()) {
                        KeyboardUtils.hideSoftInput(etInputKeyword)
                        page.refresh()
                    } else {
                        showShort("请输入群成员昵称")
                    }
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }

            rvList.linear().setup {
                // Rows are bound straight from ZIM's member objects, so each page from ZIM can be
                // added without mapping.
                addType<ZIMGroupMemberInfo>(R.layout.item_chat_group_member_info)
                onBind {
                    val model = getModel<ZIMGroupMemberInfo>()
                    val itemBinding = getBinding<ItemChatGroupMemberInfoBinding>()
                    Glide.with(context).load(model.userAvatarUrl)
                        .apply(
                            RequestOptions()
                                .placeholder(R.drawable.ic_chat_group_member_avatar_default)
                                .error(R.drawable.ic_chat_group_member_avatar_default)
                        )
                        .into(itemBinding.ivAvatar)
                    itemBinding.tvName.text = model.userName
                    itemBinding.tvNickname.text = "昵称: ${model.memberNickname}"
                    // The nickname row is hidden when the member has no group nickname, even
                    // though its text was already set.
                    itemBinding.tvNickname.visibility =
                        if (model.memberNickname.isNullOrBlank()) View.GONE else View.VISIBLE
                }
                onClick(R.id.cl_item) {
                    val model = getModel<ZIMGroupMemberInfo>()
                    // The confirmation names the member by group nickname when present, otherwise
                    // by user name.
                    val nameStr = if (model.memberNickname.isNullOrBlank()) {
                        model.userName
                    } else {
                        model.memberNickname
                    }
                    val userId = UserInfo.userId
                    val isMySelf = userId == model.userID
                    // Queries the caller's own member info, not the tapped member's. Only the case
                    // where the caller holds role 1 and tapped their own row stops here; every
                    // other combination reaches the confirmation popup.
                    ZIM.getInstance().queryGroupMemberInfo(
                        userId,
                        groupId
                    ) { _, info, errorInfo ->
                        if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                            if (info.memberRole == 1 && isMySelf) { // 自己是群主
                                showShort("群主不能设置自己为群主")
                                return@queryGroupMemberInfo
                            }
                            XPopup.Builder(context)
                                .asConfirm(
                                    "",
                                    "确定选择 $nameStr 为新群主，你将更换群主身份。",
                                    "取消",
                                    "确定",
                                    {
                                        // The request runs in a coroutine scope that shows a
                                        // loading dialog until it completes. The popup closes
                                        // before this starts.
                                        scopeDialog {
                                            try {
                                                val response =
                                                    Post<String>(
                                                        Api.TRANSFER_GROUP_OWNER
                                                    ) {
                                                        // Both ids are sent as JSON numbers. A non-numeric
                                                        // id throws NumberFormatException, which is caught
                                                        // below like any network error.
                                                        json(
                                                            "groupId" to groupId.toLong(),
                                                            "newGroupUserId" to model.userID.toLong(),
                                                        )
                                                    }.await()
                                                // The body is fetched as a raw string and parsed
                                                // with Gson. The TypeToken keeps the generic String
                                                // argument so the wrapper deserialises correctly.
                                                val baseResponseBean =
                                                    GsonUtils.fromJson<BaseResponseBean<String>>(
                                                        response,
                                                        object : TypeToken<BaseResponseBean<String>>() {}.type
                                                    )
                                                // On success a toast is shown and the screen closes.
                                                // Otherwise the server's message is shown and the
                                                // user can pick again.
                                                if (baseResponseBean.success) {
                                                    showShort("更换群主成功")
                                                    finish()
                                                } else {
                                                    showShort(baseResponseBean.message)
                                                }
                                            } catch (e: Exception) {
                                                // Any exception, whether network, parsing or id
                                                // conversion, ends in the same generic failure
                                                // toast.
                                                e.printStackTrace()
                                                showShort("更换群主失败")
                                            }
                                        }
                                    },
                                    null,
                                    false
                                )
                                .show()
                        } else {
                            showShort("获取用户信息失败")
                        }
                    }
                }
            }
        }
    }

    /**
     * Registers the refresh handler, then showLoading at the end of the chain triggers the first
     * load.
     */
    private fun initData() {
        // The handler runs for both refresh and load-more. index is the page number, 1 on refresh,
        // which is when the cursor restarts.
        binding.page.onRefresh {
            if (index == 1) {
                queryNextFlag = 0
            }
            // Searches members cached locally, matching group nicknames as well as user names, 20
            // per page.
            if (keyword.isNotEmpty()) {
                ZIM.getInstance().searchLocalGroupMembers(
                    groupId,
                    ZIMGroupMemberSearchConfig().apply {
                        count = 20
                        nextFlag = queryNextFlag
                        isAlsoMatchGroupMemberNickname = true
                        keywords = arrayListOf(keyword)
                    },
                ) { _, groupMemberInfoList, nextFlagVal, errorInfo ->
                    if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                        // The lambda tells the page whether more data exists. A non-zero flag from
                        // ZIM enables load-more and is kept for the next call, while a flag of 0
                        // ends paging. The stored 0 then also restarts the next query from the
                        // beginning.
                        binding.page.addData(groupMemberInfoList)
                        {
                            nextFlagVal != 0
                        }
                        queryNextFlag = nextFlagVal
                    } else {
                        // Marks the refresh or load-more as failed so the page stops its
                        // indicator, then shows ZIM's error message.
                        binding.page.finish(false)
                        showShort(errorInfo.message)
                    }
                }
            } else {
                // With no keyword, lists every member of the group, 20 per page, using the same
                // cursor handling as the search path.
                ZIM.getInstance().queryGroupMemberList(
                    groupId,
                    ZIMGroupMemberQueryConfig().apply {
                        count = 20
                        nextFlag = queryNextFlag
                    }
                ) { _, groupMemberInfoList, nextFlagVal, errorInfo ->
                    if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                        binding.page.addData(groupMemberInfoList)
                        {
                            nextFlagVal != 0
                        }
                        queryNextFlag = nextFlagVal
                    } else {
                        binding.page.finish(false)
                        showShort(errorInfo.message)
                    }
                }
            }
        }.showLoading()
    }
}
