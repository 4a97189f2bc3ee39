/*
 * Shows whole-group mute for the group in the intent and toggles it. The switch is set from
 * queryGroupInfo before its listener is attached, and after that every change calls muteGroup.
 * When ZIM rejects a change, the switch is put back without firing the listener again.
 */
package com.solvirel.ldz.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.garsatix.lib_base.ui.BaseViewBindingActivity
import com.garsatix.lib_common.extend.singleClick
import com.gyf.immersionbar.ImmersionBar
import com.solvirel.ldz.databinding.ActivityChatGroupMuteBinding
import com.solvirel.ldz.extend.showShort
import im.zego.zim.ZIM
import im.zego.zim.entity.ZIMGroupMuteConfig
import im.zego.zim.enums.ZIMErrorCode
import im.zego.zim.enums.ZIMGroupMuteMode

/**
 * 群禁言：全员禁言后只有群主和管理员可以发言
 */
class ChatGroupMuteActivity : BaseViewBindingActivity<ActivityChatGroupMuteBinding>() {

    companion object {
        fun startActivity(context: Context, groupId: String) {
            val intent = Intent(context, ChatGroupMuteActivity::class.java)
            intent.putExtra("groupId", groupId)
            context.startActivity(intent)
        }
    }

    private val groupId by lazy { intent?.getStringExtra("groupId") ?: "" }

    override fun getBindingInflater(): (LayoutInflater, Bundle?) -> ActivityChatGroupMuteBinding = { inflater, _ ->
        fullScreenWhiteNavFontBlack()
        ActivityChatGroupMuteBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).titleBar(binding.clTitle).init()
        binding.ivBack.singleClick { finish() }
        // Until this answers, the switch has no listener, so toggling it early sends nothing.
        ZIM.getInstance().queryGroupInfo(groupId) { groupInfo, errorInfo ->
            if (errorInfo.code != ZIMErrorCode.SUCCESS) {
                showShort(errorInfo.message)
                return@queryGroupInfo
            }
            // The listener is attached after the saved state is shown, so showing it sends nothing.
            binding.msSwitch.isChecked = groupInfo.mutedInfo.mode != ZIMGroupMuteMode.NONE
            binding.msSwitch.setOnCheckedChangeListener { _, isChecked -> muteGroup(isChecked) }
        }
    }

    private fun muteGroup(isMute: Boolean) {
        ZIM.getInstance().muteGroup(isMute, groupId, ZIMGroupMuteConfig()) { _, _, _, errorInfo ->
            if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                showShort(if (isMute) "已开启全员禁言" else "已关闭全员禁言")
            } else {
                // The listener is removed before reverting; otherwise setting isChecked would call
                // muteGroup again with the old value and send a second request.
                binding.msSwitch.setOnCheckedChangeListener(null)
                // For example, a failed mute (isMute true) puts the switch back to off.
                binding.msSwitch.isChecked = !isMute
                binding.msSwitch.setOnCheckedChangeListener { _, isChecked -> muteGroup(isChecked) }
                showShort(errorInfo.message)
            }
        }
    }
}
