/*
 * Shows a centered confirmation dialog for joining a group by password, with the password echoed
 * back to the user. The base popup inflates the layout, and initPopupContent then fills in the
 * group name, the password and the avatar and wires the buttons. Confirm and cancel each dismiss
 * first and run their callback after the popup has closed.
 */
package com.solvirel.ldz.pop

import android.content.Context
import com.bumptech.glide.Glide
import com.garsatix.lib_common.extend.singleClick
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.solvirel.ldz.R
import com.solvirel.ldz.bean.GroupPasswordInfoBean
import com.solvirel.ldz.databinding.PopChatGroupPasswordJoinBinding

/**
 * 功能：用口令加入群聊确认弹窗
 */
class ChatGroupPasswordJoinPop(
    context: Context,
    private val groupInfo: GroupPasswordInfoBean,
    private val groupPassword: String,
    private val onConfirm: () -> Unit,
    private val onCancel: () -> Unit,
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.pop_chat_group_password_join
    }

    /**
     * Lazy, because popupImplView is available only after the base class inflates the layout, so
     * this binding is first touched in initPopupContent.
     */
    private val binding by lazy {
        PopChatGroupPasswordJoinBinding.bind(popupImplView)
    }

    override fun initPopupContent() {
        super.initPopupContent()

        // 设置标题
        binding.tvTitle.text = "是否加入群聊"

        // 设置群信息
        binding.tvGroupName.text = "群名：${groupInfo.groupName}"
        // Displays the groupPassword passed in by the caller rather than a field of groupInfo.
        binding.tvGroupPassword.text = "群口令：${groupPassword}"

        // 加载群头像
        Glide.with(context)
            .load(groupInfo.groupAvatar)
            .error(R.drawable.ic_chat_group_avatar_default)
            .placeholder(R.drawable.ic_chat_group_avatar_default)
            .into(binding.ivGroupAvatar)

        // 确定按钮点击事件
        binding.tvConfirm.singleClick {
            // dismissWith defers onConfirm until the dismissal finishes, so any follow-up screen
            // opens after this popup is gone.
            dismissWith { onConfirm() }
        }

        // 取消按钮点击事件
        binding.tvCancel.singleClick {
            dismissWith { onCancel() }
        }
    }

    override fun getMaxWidth(): Int {
        // The result is 80% of the app width, e.g. 720 px becomes 576 px.
        return (XPopupUtils.getAppWidth(context) * 0.8f).toInt()
    }
}
