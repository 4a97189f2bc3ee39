package com.solvirel.ldz.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.garsatix.lib_base.bean.EventMessage
import com.garsatix.lib_base.ui.BaseViewBindingActivity
import com.garsatix.lib_base.util.EventBusUtil
import com.garsatix.lib_common.extend.singleClick
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.solvirel.ldz.R
import com.solvirel.ldz.api.Api
import com.solvirel.ldz.bean.BaseResponseBean
import com.solvirel.ldz.databinding.ActivityChatCreateGroupBinding
import com.solvirel.ldz.databinding.ItemChatForwardConversationListBinding
import com.solvirel.ldz.extend.showShort
import im.zego.zim.ZIM
import im.zego.zim.entity.ZIMConversation
import im.zego.zim.entity.ZIMConversationQueryConfig
import im.zego.zim.enums.ZIMConversationType
import im.zego.zim.enums.ZIMErrorCode

/**
 * 创建群聊：从单聊会话里的联系人中选择成员，由后台创建群
 */
class ChatCreateGroupActivity : BaseViewBindingActivity<ActivityChatCreateGroupBinding>() {

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, ChatCreateGroupActivity::class.java))
        }
    }

    private val selected = linkedMapOf<String, ZIMConversation>()

    override fun getBindingInflater(): (LayoutInflater, Bundle?) -> ActivityChatCreateGroupBinding =
        { layoutInflater, _ ->
            fullScreenWhiteNavFontBlack()
            ActivityChatCreateGroupBinding.inflate(layoutInflater)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).titleBar(binding.clTitle).init()
        binding.ivBack.singleClick { finish() }

        binding.rvList.linear().setup {
            addType<ZIMConversation>(R.layout.item_chat_forward_conversation_list)
            onBind {
                val item = getModel<ZIMConversation>()
                val itemBinding = getBinding<ItemChatForwardConversationListBinding>()
                Glide.with(context).load(item.conversationAvatarUrl)
                    .placeholder(R.drawable.ic_chat_group_member_avatar_default)
                    .error(R.drawable.ic_chat_group_member_avatar_default)
                    .into(itemBinding.ivAvatar)
                itemBinding.tvName.text = item.conversationName
                itemBinding.ivCheck.visibility = View.VISIBLE
                itemBinding.ivCheck.isSelected = selected.containsKey(item.conversationID)
            }
            onClick(R.id.cl_item) {
                val item = getModel<ZIMConversation>()
                if (selected.remove(item.conversationID) == null) selected[item.conversationID] = item
                notifyItemChanged(layoutPosition)
            }
        }

        // The users the IM knows are the peers of the one-to-one conversations.
        ZIM.getInstance().queryConversationList(ZIMConversationQueryConfig().apply { count = 100 }) { list, error ->
            if (error.code == ZIMErrorCode.SUCCESS) {
                binding.rvList.models = list.filter { it.type == ZIMConversationType.PEER }
            } else {
                showShort(error.message)
            }
        }

        binding.btnCreate.singleClick {
            if (selected.isEmpty()) {
                showShort("请选择群成员")
                return@singleClick
            }
            val groupName = binding.etGroupName.text.toString().trim()
                .ifEmpty { selected.values.joinToString("、") { it.conversationName } }
            // The backend creates the IM group and records it (owner, members, group password).
            scopeDialog {
                val response = Post<String>(Api.CREATE_GROUP) {
                    json("groupName" to groupName, "userIdList" to selected.keys.mapNotNull { it.toLongOrNull() })
                }.await()
                val bean: BaseResponseBean<String> = GsonUtils.fromJson(response, object : TypeToken<BaseResponseBean<String>>() {}.type)
                if (bean.success) {
                    showShort("创建成功")
                    EventBusUtil.sendEvent(EventMessage(10010))
                    finish()
                } else {
                    showShort(bean.message)
                }
            }
        }
    }
}
