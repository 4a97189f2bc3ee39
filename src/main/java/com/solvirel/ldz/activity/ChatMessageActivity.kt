/*
 * Hosts a ZIMKit message fragment for one peer or group conversation, chosen by the
 * "conversationId" and "conversationTypeValue" extras that startActivity writes. onCreate shows
 * the more button only for groups and then calls showMessageFragment. That method commits the
 * fragment, applies an optional maximum title width from the kit config, and hooks the title
 * callback. After 800 ms it wires soft-input handling and, for groups, inserts an app-center bar
 * above the input view. onResume clears notifications and asks the same lazily created fragment to
 * reload, using the type string and id that were used when it was attached.
 */
package com.solvirel.ldz.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.blankj.utilcode.util.ThreadUtils
import com.drake.softinput.setWindowSoftInput
import com.gyf.immersionbar.ImmersionBar
import com.garsatix.lib_base.ui.BaseViewBindingActivity
import com.garsatix.lib_common.extend.singleClick
import com.solvirel.ldz.R
import com.solvirel.ldz.databinding.ActivityChatMessageBinding
import com.zegocloud.zimkit.common.enums.ZIMKitConversationType
import com.zegocloud.zimkit.common.utils.ZIMKitActivityUtils
import com.zegocloud.zimkit.components.message.ui.ZIMKitMessageFragment
import com.zegocloud.zimkit.components.message.widget.input.ZIMKitMessageInputView
import com.zegocloud.zimkit.services.internal.ZIMKitCore
import im.zego.zim.ZIM
import im.zego.zim.enums.ZIMErrorCode

class ChatMessageActivity : BaseViewBindingActivity<ActivityChatMessageBinding>() {

    override fun getBindingInflater(): (LayoutInflater, Bundle?) -> ActivityChatMessageBinding =
        { inflater, _ ->
            fullScreenWhiteNavFontBlack()
            ActivityChatMessageBinding.inflate(inflater)
        }

    /**
     * A missing extra yields "", and that empty id is passed to the fragment and to every group
     * call.
     */
    private val conversationId by lazy { intent?.getStringExtra("conversationId") ?: "" }
    private val conversationType by lazy {
        // A missing extra is treated as 2. Only a value equal to the group type's value selects
        // group, and every other number falls back to peer.
        if ((intent?.getIntExtra(
                "conversationTypeValue",
                2
            ) ?: 2) == ZIMKitConversationType.ZIMKitConversationTypeGroup.value()
        ) {
            ZIMKitConversationType.ZIMKitConversationTypeGroup
        } else {
            ZIMKitConversationType.ZIMKitConversationTypePeer
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ImmersionBar.with(this)
            .titleBar(binding.clTitle)
            .init()

        // Only group conversations show the more button, which opens the group detail page for
        // conversationId.
        binding.ivMore.isVisible = when (conversationType) {
            ZIMKitConversationType.ZIMKitConversationTypeGroup -> true
            else -> false
        }

        binding.ivBack.setOnClickListener {
            finish()
        }

        // 更多
        binding.ivMore.setOnClickListener {
            ChatGroupInfoDetailActivity.startActivity(it.context, conversationId)
        }

        showMessageFragment(conversationId, conversationType)
    }

    /**
     * A single lazily created instance. showMessageFragment attaches it and onResume calls
     * getInformation on it, so both act on the same fragment.
     */
    private val fragment by lazy { ZIMKitMessageFragment() }

    private fun showMessageFragment(
        conversationID: String,
        conversationType: ZIMKitConversationType
    ) {
        // 用于封装传递给 Fragment 的参数
        val bundle = Bundle()
        // These type strings match the ones computed in onResume, so the fragment receives the
        // same type at attach time and on reload.
        when (conversationType) {
            ZIMKitConversationType.ZIMKitConversationTypeGroup -> {
                bundle.putString("key_type", "group_message")
            }
            ZIMKitConversationType.ZIMKitConversationTypePeer -> {
                bundle.putString("key_type", "single_message")
            }
        }

        bundle.putString("key_id", conversationID)

        // 使用 Fragment 管理器启动 Fragment
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragment.arguments = bundle
        fragmentTransaction.replace(R.id.fl_message, fragment)
        // commit() is asynchronous, so the fragment's view does not exist yet while this method
        // continues. The delayed post below waits for that view.
        fragmentTransaction.commit()

        // The config value is a string. For example, "240" sets a 240 px maximum width, while a
        // non-numeric value parses to null through runCatching and the default width stays. The
        // outer try swallows any other exception.
        try {
            // 解析 max_title_width，设置标题最大宽度
            ZIMKitCore.getInstance().zimKitConfig?.advancedConfig?.get("max_title_width")?.let { maxWidthStr ->
                runCatching { maxWidthStr.toInt() }.getOrNull()?.let { maxWidth ->
                    binding.tvTitle.maxWidth = maxWidth
                }
            }
        } catch (e: Exception) {
        }

        // 设置 Fragment 的标题点击事件
        fragment.setOnOnTitleClickListener(object : ZIMKitMessageFragment.OnTitleClickListener {

            // 设置标题
            override fun setSetTitle(title: String) {
                // Group titles get the member count appended. For example, title "Team" with 12
                // members shows "Team(12)". If the count query fails, only the title is shown.
                if (conversationType == ZIMKitConversationType.ZIMKitConversationTypeGroup) {
                    ZIM.getInstance().queryGroupMemberCount(conversationId) { _, memberCount, errorInfo ->
                        if (errorInfo.code === ZIMErrorCode.SUCCESS) {
                            binding.tvTitle.text = "$title($memberCount)"
                        } else {
                            binding.tvTitle.text = title
                        }
                    }
                } else {
                    binding.tvTitle.text = title
                }
            }

            // 设置标题为正常状态
            override fun titleNormal() {
            }

            // 设置标题为多选
            override fun titleMultiSelect() {

            }
        })

        // 设置软键盘交互
        ThreadUtils.getMainHandler().postDelayed({
            // The 800 ms delay gives the fragment's view time to inflate after the asynchronous
            // commit. If the view is still missing, both lookups are null, so
            // addGroupAppCenterAboveInput logs an error and returns. Any exception is printed and
            // then ignored.
            try {
                // 获取 ZIMKitMessageFragment 的根视图
                val fragmentRootView = fragment.view as? ConstraintLayout
                // 获取输入框视图
                val inputViewConstraintLayout =
                    fragmentRootView?.findViewById<View>(com.zegocloud.zimkit.R.id.input_view_layout)
                // The raw view is kept separately because the group bar needs it even when the
                // cast to ZIMKitMessageInputView gives null.
                val inputView = inputViewConstraintLayout as? ZIMKitMessageInputView

                // 设置软键盘交互
                setWindowSoftInput(inputView)

                // 如果是群聊，在输入框上方添加群应用中心布局
                if (conversationType == ZIMKitConversationType.ZIMKitConversationTypeGroup) {
                    addGroupAppCenterAboveInput(fragmentRootView, inputViewConstraintLayout)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 800)
    }

    /**
     * 在输入框上方添加群应用中心布局
     */
    private fun addGroupAppCenterAboveInput(rootView: ConstraintLayout?, inputView: View?) {
        try {
            // If either view is missing, the layout is left unchanged.
            if (rootView == null || inputView == null) {
                android.util.Log.e("ChatMessageActivity", "rootView or inputView is null")
                return
            }

            android.util.Log.d("ChatMessageActivity", "Adding group app center above input")

            // 创建群应用中心布局
            val groupAppCenterBinding = com.solvirel.ldz.databinding.LayoutChatGroupAppCenterBinding.inflate(
                LayoutInflater.from(this)
            )
            val groupAppCenterView = groupAppCenterBinding.root

            // 设置点击事件
            groupAppCenterBinding.tvGroupAppCenterPhotoAlbum.singleClick {
                ChatGroupAppCenterPhotoAlbumActivity.startActivity(it.context, conversationId)
            }

            groupAppCenterBinding.tvGroupAppCenterEssenceMessage.singleClick {
                ChatGroupAppCenterEssenceMessageActivity.startActivity(it.context, conversationId)
            }

            groupAppCenterBinding.tvGroupAppCenterHomework.singleClick {
                ChatGroupAppCenterHomeworkActivity.startActivity(it.context, conversationId)
            }

            // 获取输入框的布局参数
            val inputViewParams = inputView.layoutParams as? ConstraintLayout.LayoutParams
            android.util.Log.d("ChatMessageActivity", "inputViewParams: $inputViewParams")

            // 创建群应用中心布局参数
            val groupAppCenterParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                // The bar spans the parent's width, and its bottom is pinned to the input view's
                // top.
                bottomToTop = inputView.id
                bottomMargin = 0
            }

            // 修改输入框的顶部约束，让它在群应用中心布局下方
            inputViewParams?.apply {
                // The input's existing params are edited in place so that its top sits below the
                // bar. The addView call below triggers the layout that applies both changes. If
                // the params are not ConstraintLayout params, only the bar's own constraint is
                // set.
                topToBottom = groupAppCenterView.id
                topMargin = 0
            }

            // 添加群应用中心布局到根视图
            rootView.addView(groupAppCenterView, groupAppCenterParams)

            android.util.Log.d("ChatMessageActivity", "Group app center added successfully")

        } catch (e: Exception) {
            android.util.Log.e("ChatMessageActivity", "Error adding group app center", e)
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // 进入之后清除通知
        ZIMKitActivityUtils.clearAllNotifications()

        val fragmentType = when (conversationType) {
            ZIMKitConversationType.ZIMKitConversationTypeGroup -> "group_message"
            ZIMKitConversationType.ZIMKitConversationTypePeer -> "single_message"
        }

        // Runs on every resume, including the first one after onCreate, so the fragment reloads
        // whenever the page returns to the foreground.
        fragment.getInformation(fragmentType, conversationId)
    }

    companion object {
        fun startActivity(
            context: Context,
            conversationId: String,
            conversationTypeValue: Int
        ) {
            // These extra keys are the ones read by the lazy properties. conversationTypeValue is
            // compared against ZIMKitConversationTypeGroup.value() to pick the type.
            val intent = Intent(context, ChatMessageActivity::class.java)
            intent.putExtra("conversationId", conversationId)
            intent.putExtra("conversationTypeValue", conversationTypeValue)
            context.startActivity(intent)
        }
    }

}
