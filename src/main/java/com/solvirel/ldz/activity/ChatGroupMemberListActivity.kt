/*
 * Lists a group's members page by page with name search, and opens the member info screen on tap.
 * It borrows the transfer-owner layout and replaces its title. Searching, clearing and paging are
 * wired through the shared ChatGroupMemberPaging helpers, so this screen sets up only the row type
 * and the tap.
 */
package com.solvirel.ldz.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.garsatix.lib_base.ui.BaseViewBindingActivity
import com.garsatix.lib_common.extend.singleClick
import com.gyf.immersionbar.ImmersionBar
import com.solvirel.ldz.R
import com.solvirel.ldz.databinding.ActivityChatGroupTransferOwnerBinding
import com.solvirel.ldz.databinding.ItemChatGroupMemberInfoBinding
import im.zego.zim.entity.ZIMGroupMemberInfo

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

    override fun getBindingInflater(): (LayoutInflater, Bundle?) -> ActivityChatGroupTransferOwnerBinding = { inflater, _ ->
        fullScreenWhiteNavFontBlack()
        ActivityChatGroupTransferOwnerBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).titleBar(binding.clTitle).init()
        binding.tvTitle.text = "群成员"
        binding.ivBack.singleClick { finish() }
        // Must be bound to the same page that onGroupMembersRefresh configures below, because a
        // cleared or submitted keyword only takes effect by calling that page's refresh.
        bindGroupMemberSearch(binding.etInputKeyword, binding.ivDelete, binding.page)
        binding.rvList.linear().setup {
            addType<ZIMGroupMemberInfo>(R.layout.item_chat_group_member_info)
            onBind { getBinding<ItemChatGroupMemberInfoBinding>().bindMember(getModel()) }
            onClick(R.id.cl_item) {
                ChatGroupMemberInfoActivity.startActivity(context, groupId, getModel<ZIMGroupMemberInfo>().userID)
            }
        }
        // No filter is passed, so every member the query returns is listed; showLoading starts the
        // first page.
        binding.page.onGroupMembersRefresh(groupId, binding.etInputKeyword).showLoading()
    }
}
