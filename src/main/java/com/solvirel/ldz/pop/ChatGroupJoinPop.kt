/*
 * Shows a centered confirmation dialog for joining a group chat. The base popup inflates the
 * layout, and initPopupContent then fills in the title, group name and avatar and wires the two
 * buttons. Each button first dismisses the popup and runs its callback only after the dismissal
 * finishes.
 */
package com.solvirel.ldz.pop

import android.content.Context
import com.bumptech.glide.Glide
import com.garsatix.lib_common.extend.singleClick
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.solvirel.ldz.R
import com.solvirel.ldz.bean.ChatGroupInfoBean
import com.solvirel.ldz.databinding.PopChatGroupJoinBinding

/**
 * 功能：加入群聊确认弹窗
 */
class ChatGroupJoinPop(
    context: Context,
    private val groupInfo: ChatGroupInfoBean,
    private val onConfirm: () -> Unit,
    private val onCancel: () -> Unit,
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.pop_chat_group_join
    }

    /**
     * Bound lazily because popupImplView exists only after the base class inflates the layout from
     * getImplLayoutId, so binding must first be read in initPopupContent or later.
     */
    private val binding by lazy {
        PopChatGroupJoinBinding.bind(popupImplView)
    }

    override fun initPopupContent() {
        super.initPopupContent()

        // 设置标题
        binding.tvTitle.text = "是否加入群聊"

        // 设置群信息
        binding.tvGroupName.text = "群名：${groupInfo.groupName}"

        // 加载群头像
        Glide.with(context)
            .load(groupInfo.groupAvatar)
            .error(R.drawable.ic_chat_group_avatar_default)
            .placeholder(R.drawable.ic_chat_group_avatar_default)
            .into(binding.ivGroupAvatar)

        // 确定按钮点击事件
        binding.tvConfirm.singleClick {
            // The callback runs inside dismissWith, so it fires once the popup has closed rather
            // than while it is still on screen.
            dismissWith { onConfirm() }
        }

        // 取消按钮点击事件
        binding.tvCancel.singleClick {
            dismissWith { onCancel() }
        }
    }

    /**
     * Caps the width at 80% of the app width; for example, a 1080 px wide app gives 864 px.
     */
    override fun getMaxWidth(): Int {
        return (XPopupUtils.getAppWidth(context) * 0.8f).toInt()
    }
}
