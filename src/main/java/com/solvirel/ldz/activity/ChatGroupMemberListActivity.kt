package com.solvirel.ldz.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.widget.doAfterTextChanged
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.garsatix.lib_base.ui.BaseViewBindingActivity
import com.garsatix.lib_common.extend.singleClick
import com.gyf.immersionbar.ImmersionBar
import com.solvirel.ldz.R
import com.solvirel.ldz.databinding.ActivityChatGroupTransferOwnerBinding
import com.solvirel.ldz.databinding.ItemChatGroupMemberInfoBinding
import com.solvirel.ldz.extend.showShort
import im.zego.zim.ZIM
import im.zego.zim.callback.ZIMGroupMembersQueriedCallback
import im.zego.zim.entity.ZIMGroupMemberInfo
import im.zego.zim.entity.ZIMGroupMemberQueryConfig
import im.zego.zim.entity.ZIMGroupMemberSearchConfig
import im.zego.zim.enums.ZIMErrorCode

/**
 * 全部群成员（分页，可按昵称搜索），点击查看成员信息。与转让群主同一布局。
 */
class ChatGroupMemberListActivity : BaseViewBindingActivity<ActivityChatGroupTransferOwnerBinding>() {

    companion object {
        fun startActivity(context: Context, groupId: String) {
            val intent = Intent(context, ChatGroupMemberListActivity::class.java)
            intent.putExtra("groupId", groupId)
            context.startActivity(intent)
        }
    }

    private val groupId by lazy { intent?.getStringExtra("groupId") ?: "" }

    private var queryNextFlag = 0

    override fun getBindingInflater(): (LayoutInflater, Bundle?) -> ActivityChatGroupTransferOwnerBinding = { inflater, _ ->
        fullScreenWhiteNavFontBlack()
        ActivityChatGroupTransferOwnerBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).titleBar(binding.clTitle).init()
        binding.tvTitle.text = "群成员"
        binding.ivBack.singleClick { finish() }
        binding.ivDelete.singleClick { binding.etInputKeyword.text?.clear() }
        binding.etInputKeyword.doAfterTextChanged {
            binding.ivDelete.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
            if (it.isNullOrBlank()) binding.page.refresh()
        }
        binding.etInputKeyword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return@setOnEditorActionListener false
            if (binding.etInputKeyword.text.isNullOrBlank()) showShort("请输入群成员昵称") else binding.page.refresh()
            true
        }
        binding.rvList.linear().setup {
            addType<ZIMGroupMemberInfo>(R.layout.item_chat_group_member_info)
            onBind {
                val model = getModel<ZIMGroupMemberInfo>()
                val itemBinding = getBinding<ItemChatGroupMemberInfoBinding>()
                Glide.with(context).load(model.userAvatarUrl)
                    .apply(RequestOptions().placeholder(R.drawable.ic_chat_group_member_avatar_default).error(R.drawable.ic_chat_group_member_avatar_default))
                    .into(itemBinding.ivAvatar)
                itemBinding.tvName.text = model.userName
                itemBinding.tvNickname.text = "昵称: ${model.memberNickname}"
                itemBinding.tvNickname.visibility = if (model.memberNickname.isNullOrBlank()) View.GONE else View.VISIBLE
            }
            onClick(R.id.cl_item) {
                ChatGroupMemberInfoActivity.startActivity(context, groupId, getModel<ZIMGroupMemberInfo>().userID)
            }
        }
        binding.page.onRefresh {
            if (index == 1) queryNextFlag = 0
            val keyword = binding.etInputKeyword.text.toString().trim()
            val callback = ZIMGroupMembersQueriedCallback { _, userList, nextFlag, errorInfo ->
                if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                    addData(userList) { nextFlag != 0 }
                    queryNextFlag = nextFlag
                } else {
                    finish(false)
                    showShort(errorInfo.message)
                }
            }
            if (keyword.isNotEmpty()) {
                ZIM.getInstance().searchLocalGroupMembers(groupId, ZIMGroupMemberSearchConfig().apply {
                    count = 20
                    nextFlag = queryNextFlag
                    isAlsoMatchGroupMemberNickname = true
                    keywords = arrayListOf(keyword)
                }, callback)
            } else {
                ZIM.getInstance().queryGroupMemberList(groupId, ZIMGroupMemberQueryConfig().apply {
                    count = 20
                    nextFlag = queryNextFlag
                }, callback)
            }
        }.showLoading()
    }
}
