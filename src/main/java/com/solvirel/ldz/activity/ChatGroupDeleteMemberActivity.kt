/*
 * Lists a group's members for removal, lets the user toggle several of them, and posts their ids
 * to the server after a confirmation. Search and paging come from the shared helpers in
 * ChatGroupMemberPaging. The role filter needs the current user's own member info, so the page
 * starts loading only once that ZIM query has answered. The selection lives in selectedUserIds,
 * which the row binding reads for its highlight and kickout reads for the request body.
 */
package com.solvirel.ldz.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import com.blankj.utilcode.util.GsonUtils
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.garsatix.lib_base.ui.BaseViewBindingActivity
import com.garsatix.lib_common.config.UserInfo
import com.garsatix.lib_common.extend.singleClick
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.solvirel.ldz.R
import com.solvirel.ldz.api.Api
import com.solvirel.ldz.bean.BaseResponseBean
import com.solvirel.ldz.databinding.ActivityChatGroupDeleteMemberBinding
import com.solvirel.ldz.databinding.ItemChatGroupMemberInfoBinding
import com.solvirel.ldz.extend.showShort
import im.zego.zim.ZIM
import im.zego.zim.entity.ZIMGroupMemberInfo
import im.zego.zim.enums.ZIMErrorCode

/**
 * 移除群成员：勾选身份低于自己的成员后点“完成”移出群聊
 */
class ChatGroupDeleteMemberActivity : BaseViewBindingActivity<ActivityChatGroupDeleteMemberBinding>() {

    companion object {
        fun startActivity(context: Context, groupId: String) {
            val intent = Intent(context, ChatGroupDeleteMemberActivity::class.java)
            intent.putExtra("groupId", groupId)
            context.startActivity(intent)
        }
    }

    private val groupId by lazy { intent?.getStringExtra("groupId") ?: "" }

    /**
     * Insertion-ordered set of chosen user ids; a member tapped twice is never counted or sent
     * twice.
     */
    private val selectedUserIds = linkedSetOf<String>()

    override fun getBindingInflater(): (LayoutInflater, Bundle?) -> ActivityChatGroupDeleteMemberBinding = { inflater, _ ->
        fullScreenWhiteNavFontBlack()
        ActivityChatGroupDeleteMemberBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).titleBar(binding.clTitle).init()
        binding.tvTitle.text = "移除成员"
        binding.ivBack.singleClick { finish() }
        bindGroupMemberSearch(binding.etInputKeyword, binding.ivDelete, binding.page)
        binding.rvList.linear().setup {
            addType<ZIMGroupMemberInfo>(R.layout.item_chat_group_member_info)
            onBind {
                val model = getModel<ZIMGroupMemberInfo>()
                getBinding<ItemChatGroupMemberInfoBinding>().bindMember(model)
                // Both colours are set explicitly so a recycled row never keeps the background of
                // the member it showed before.
                itemView.setBackgroundColor(if (model.userID in selectedUserIds) Color.parseColor("#EDEDED") else Color.WHITE)
            }
            onClick(R.id.cl_item) {
                val userId = getModel<ZIMGroupMemberInfo>().userID
                // remove returns false when the id was not selected, so this one line deselects a
                // chosen member or, failing that, selects it.
                if (!selectedUserIds.remove(userId)) selectedUserIds.add(userId)
                // Only this row is rebound, so its background follows the new selection.
                notifyItemChanged(layoutPosition)
            }
        }
        binding.btnComplete.singleClick {
            if (selectedUserIds.isEmpty()) {
                showShort("请选择要移除的成员")
                return@singleClick
            }
            // The count in the prompt is taken when the dialog opens.
            XPopup.Builder(it.context).asConfirm("", "确定将选中的${selectedUserIds.size}位成员移出群聊吗？") { kickout() }.show()
        }
        // Only members below the current user's role are offered: the owner removes admins and
        // members, an admin only members.
        ZIM.getInstance().queryGroupMemberInfo(UserInfo.userId, groupId) { _, myInfo, myError ->
            if (myError.code != ZIMErrorCode.SUCCESS) {
                showShort(myError.message)
                return@queryGroupMemberInfo
            }
            // The filter runs on each page ZIM returns, so a page can add fewer than 20 rows, or
            // none, while more pages still remain.
            binding.page.onGroupMembersRefresh(groupId, binding.etInputKeyword) { it.memberRole > myInfo.memberRole }.showLoading()
        }
    }

    private fun kickout() {
        scopeDialog {
            try {
                val response = Post<String>(Api.KICKOUT_GROUP_USER) {
                    // ZIM ids are strings but the request takes numbers; ids that do not parse as
                    // Long are dropped from the list.
                    json("groupId" to groupId, "userIdList" to selectedUserIds.mapNotNull { it.toLongOrNull() })
                }.await()
                // The reply is read as a BaseResponseBean so a refusal from the server shows its
                // own message instead of the success toast.
                val bean: BaseResponseBean<String> = GsonUtils.fromJson(response, object : TypeToken<BaseResponseBean<String>>() {}.type)
                if (bean.success) {
                    showShort("移除成功")
                    finish()
                } else {
                    showShort(bean.message)
                }
            } catch (e: Exception) {
                // Network and JSON failures both end here and keep the screen open with the
                // selection unchanged.
                e.printStackTrace()
                showShort("移除失败")
            }
        }
    }
}
