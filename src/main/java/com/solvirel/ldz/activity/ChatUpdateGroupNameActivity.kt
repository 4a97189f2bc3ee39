/*
 * Shows a group's current name from ZIM in the input and saves an edited name back to that group.
 * The group id comes from the "groupId" extra that startActivity puts in. onCreate first sets up
 * the title bar and starts the asynchronous name query, which fills the field only on success.
 * Saving trims and checks the text, then shows a loading dialog that stays up until the update
 * callback closes it. On success the screen finishes; on failure it stays open and shows the error
 * message.
 */
package com.solvirel.ldz.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.garsatix.lib_base.ui.BaseViewBindingActivity
import com.garsatix.lib_common.extend.singleClick
import com.gyf.immersionbar.ImmersionBar
import com.solvirel.ldz.databinding.ActivityChatGroupUpdateTextBinding
import com.solvirel.ldz.extend.showShort
import im.zego.zim.ZIM
import im.zego.zim.enums.ZIMErrorCode

/**
 * 修改群名称
 */
class ChatUpdateGroupNameActivity : BaseViewBindingActivity<ActivityChatGroupUpdateTextBinding>() {

    companion object {
        fun startActivity(context: Context, groupId: String) {
            val intent = Intent(context, ChatUpdateGroupNameActivity::class.java)
            intent.putExtra("groupId", groupId)
            context.startActivity(intent)
        }
    }

    /**
     * The extra is read on first use. A missing extra gives "", and that empty id is then passed
     * to both ZIM calls.
     */
    private val groupId by lazy { intent?.getStringExtra("groupId") ?: "" }

    /**
     * fullScreenWhiteNavFontBlack runs inside the inflater lambda, so it runs before the layout is
     * inflated.
     */
    override fun getBindingInflater(): (LayoutInflater, Bundle?) -> ActivityChatGroupUpdateTextBinding = { inflater, _ ->
        fullScreenWhiteNavFontBlack()
        ActivityChatGroupUpdateTextBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).titleBar(binding.clTitle).init()
        binding.tvTitle.text = "修改群名称"
        binding.etInput.hint = "请输入群名称"
        binding.ivBack.singleClick { finish() }
        // If the query fails, nothing is shown and the field keeps only its hint.
        ZIM.getInstance().queryGroupInfo(groupId) { groupInfo, errorInfo ->
            if (errorInfo.code == ZIMErrorCode.SUCCESS) binding.etInput.setText(groupInfo.baseInfo.groupName)
        }
        binding.btnSave.singleClick {
            // Trimming first means input of only spaces counts as blank. "  abc " is saved as
            // "abc".
            val groupName = binding.etInput.text.toString().trim()
            if (groupName.isBlank()) {
                showShort("请输入群名称")
                return@singleClick
            }
            showLoadingDialog()
            // The loading dialog is dismissed first in the callback, so it closes on both success
            // and failure.
            ZIM.getInstance().updateGroupName(groupName, groupId) { _, _, errorInfo ->
                dismissLoadingDialog()
                if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                    showShort("修改成功")
                    finish()
                } else {
                    showShort(errorInfo.message)
                }
            }
        }
    }
}
