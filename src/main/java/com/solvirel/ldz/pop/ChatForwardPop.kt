package com.solvirel.ldz.pop

import android.content.Context
import com.bumptech.glide.Glide
import com.garsatix.lib_common.extend.singleClick
import com.lxj.xpopup.core.CenterPopupView
import com.solvirel.ldz.R
import com.solvirel.ldz.databinding.PopChatForwardBinding
import im.zego.zim.enums.ZIMConversationType

/**
 * 功能：转发确认弹窗，显示目标会话的头像、名称和转发内容，点发送回调 onConfirm
 */
class ChatForwardPop(
    context: Context,
    private val chatType: ZIMConversationType,
    private val avatarUrl: String,
    private val name: String,
    private val content: String,
    private val onConfirm: () -> Unit,
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.pop_chat_forward

    private val binding by lazy {
        PopChatForwardBinding.bind(popupImplView)
    }

    override fun initPopupContent() {
        super.initPopupContent()
        val avatarDefault = if (chatType == ZIMConversationType.GROUP) {
            R.drawable.ic_chat_group_avatar_default
        } else {
            R.drawable.ic_chat_group_member_avatar_default
        }
        Glide.with(context)
            .load(avatarUrl)
            .placeholder(avatarDefault)
            .error(avatarDefault)
            .into(binding.ivAvatar)
        binding.tvName.text = name
        binding.tvContent.text = content

        binding.tvConfirm.singleClick {
            dismissWith { onConfirm() }
        }
        binding.tvCancel.singleClick {
            dismiss()
        }
    }
}
