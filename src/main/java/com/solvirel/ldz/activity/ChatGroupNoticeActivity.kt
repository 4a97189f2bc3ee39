/*
 * Shows and publishes a chat group's notice through the ZIM SDK for the group whose id arrives in
 * the "groupId" extra that startActivity writes. On creation the page queries the group's full
 * info and puts the current notice into the input field. A text watcher enables the commit button
 * only while the trimmed input is non-blank. Committing asks for confirmation first, then uploads
 * the trimmed text with updateGroupNotice, showing a loading dialog until the result comes back.
 */
package com.solvirel.ldz.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import com.blankj.utilcode.util.LogUtils
import com.gyf.immersionbar.ImmersionBar
import com.garsatix.lib_base.ui.BaseViewBindingActivity
import com.garsatix.lib_common.extend.singleClick
import com.lxj.xpopup.XPopup
import com.solvirel.ldz.databinding.ActivityChatGroupNoticeBinding
import com.solvirel.ldz.extend.showShort
import im.zego.zim.ZIM
import im.zego.zim.entity.ZIMError
import im.zego.zim.entity.ZIMGroupFullInfo
import im.zego.zim.enums.ZIMErrorCode

class ChatGroupNoticeActivity : BaseViewBindingActivity<ActivityChatGroupNoticeBinding>() {

    override fun getBindingInflater(): (LayoutInflater, Bundle?) -> ActivityChatGroupNoticeBinding =
        { inflater, _ ->
            fullScreenWhiteNavFontBlack()
            ActivityChatGroupNoticeBinding.inflate(inflater)
        }

    /**
     * Read once, on first access. A missing extra becomes "", and that value is passed unchanged
     * to both ZIM calls.
     */
    private val groupId by lazy { intent?.getStringExtra("groupId") ?: "" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ImmersionBar.with(this)
            .titleBar(binding.clTitle)
            .init()

        initView()
        // initView runs before initData, so the text watcher is already attached when the fetched
        // notice is set. The commit button's enabled state therefore follows the loaded text.
        initData()
    }

    private fun initView() {
        // 关闭
        binding.ivBack.singleClick {
            finish()
        }

        // 发布
        binding.btnCommit.singleClick {
            XPopup.Builder(it.context)
                .asConfirm(
                    "",
                    "该公告会通知全部群成员，是否发布？"
                ) {
                    // The text is read inside the confirm callback, so any edits made while the
                    // dialog was open are included.
                    val noticeText = binding.etInputGroupNotice.text.toString().trim()
                    // The result callback dismisses this dialog on both success and failure, so it
                    // never stays on screen after a reply.
                    showLoadingDialog()

                    ZIM.getInstance().updateGroupNotice(
                        noticeText,
                        groupId
                    ) { groupNotice: String?, _, errorInfo: ZIMError ->
                        dismissLoadingDialog()
                        // On success the page closes. On failure it stays open and shows the SDK
                        // message, so the user can try again.
                        if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                            finish()
                        } else {
                            showShort(errorInfo.message)
                        }
                    }
                }
                .show()
        }

        binding.etInputGroupNotice.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val noticeText = binding.etInputGroupNotice.text.toString().trim()
                // Whitespace-only input disables the button. For example, "   " trims to "" and
                // publishing is blocked.
                binding.btnCommit.isEnabled = noticeText.isNotBlank()
            }
        })
    }

    private fun initData() {
        ZIM.getInstance().queryGroupInfo(groupId) { groupInfo: ZIMGroupFullInfo, errorInfo: ZIMError ->
            LogUtils.e("queryGroupInfo-info:$groupInfo")
            LogUtils.e("queryGroupInfo-code:${errorInfo.code}-message:${errorInfo.message}")
            if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                // setText fires the watcher, so an empty existing notice leaves the button
                // disabled.
                binding.etInputGroupNotice.setText(groupInfo.groupNotice)
            } else {
                showShort(errorInfo.message)
            }
        }
    }

    companion object {
        /**
         * 启动群公告页面
         * @param context 上下文
         */
        fun startActivity(context: Context, groupId: String) {
            val intent = Intent(context, ChatGroupNoticeActivity::class.java)
            intent.putExtra("groupId", groupId)
            context.startActivity(intent)
        }
    }
}
