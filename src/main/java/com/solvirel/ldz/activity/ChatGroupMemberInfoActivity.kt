/*
 * Shows one member's avatar, user name, group nickname and role, queried from ZIM with the group
 * and user ids taken from the intent. The views are filled only inside the query callback. On an
 * error the only thing shown is the toast with ZIM's message.
 */
package com.solvirel.ldz.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.garsatix.lib_base.ui.BaseViewBindingActivity
import com.garsatix.lib_common.extend.singleClick
import com.gyf.immersionbar.ImmersionBar
import com.solvirel.ldz.R
import com.solvirel.ldz.databinding.ActivityChatGroupMemberInfoBinding
import com.solvirel.ldz.extend.showShort
import im.zego.zim.ZIM
import im.zego.zim.enums.ZIMErrorCode

/**
 * 群成员信息：头像、用户名、群昵称和群身份
 */
class ChatGroupMemberInfoActivity : BaseViewBindingActivity<ActivityChatGroupMemberInfoBinding>() {

    companion object {
        fun startActivity(context: Context, groupId: String, userId: String) {
            val intent = Intent(context, ChatGroupMemberInfoActivity::class.java)
            intent.putExtra("groupId", groupId)
            intent.putExtra("userId", userId)
            context.startActivity(intent)
        }
    }

    override fun getBindingInflater(): (LayoutInflater, Bundle?) -> ActivityChatGroupMemberInfoBinding = { inflater, _ ->
        fullScreenWhiteNavFontBlack()
        ActivityChatGroupMemberInfoBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).titleBar(binding.clTitle).init()
        binding.ivBack.singleClick { finish() }
        val groupId = intent?.getStringExtra("groupId") ?: ""
        val userId = intent?.getStringExtra("userId") ?: ""
        ZIM.getInstance().queryGroupMemberInfo(userId, groupId) { _, memberInfo, errorInfo ->
            if (errorInfo.code != ZIMErrorCode.SUCCESS) {
                showShort(errorInfo.message)
                return@queryGroupMemberInfo
            }
            // The placeholder and the error image are both the default avatar, so an empty or
            // failed avatar load still shows a picture.
            Glide.with(this).load(memberInfo.userAvatarUrl)
                .apply(RequestOptions().placeholder(R.drawable.ic_chat_group_member_avatar_default).error(R.drawable.ic_chat_group_member_avatar_default))
                .into(binding.ivAvatar)
            binding.tvName.text = memberInfo.userName
            // A blank group nickname falls back to the user name, so the line never shows the
            // label alone.
            binding.tvNickname.text = "群昵称: ${memberInfo.memberNickname.ifBlank { memberInfo.userName }}"
            // Any role other than 1 or 2 is shown as an ordinary member.
            binding.tvRole.text = when (memberInfo.memberRole) {
                1 -> "群主"
                2 -> "管理员"
                else -> "群成员"
            }
        }
    }
}
