/*
 * Invites users into a group by their numeric ids, reusing the text-edit layout with its title,
 * hint and button text replaced. The typed text is split into ids and posted together with the
 * group id. The server's BaseResponseBean then decides between closing the screen and showing its
 * message.
 */
package com.solvirel.ldz.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.blankj.utilcode.util.GsonUtils
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.garsatix.lib_base.ui.BaseViewBindingActivity
import com.garsatix.lib_common.extend.singleClick
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.solvirel.ldz.api.Api
import com.solvirel.ldz.bean.BaseResponseBean
import com.solvirel.ldz.databinding.ActivityChatGroupUpdateTextBinding
import com.solvirel.ldz.extend.showShort

/**
 * 邀请成员入群：按用户ID邀请（多个用逗号分隔）
 */
class ChatGroupMemberAddActivity : BaseViewBindingActivity<ActivityChatGroupUpdateTextBinding>() {

    companion object {
        fun startActivity(context: Context, groupId: String) {
            val intent = Intent(context, ChatGroupMemberAddActivity::class.java)
            intent.putExtra("groupId", groupId)
            context.startActivity(intent)
        }
    }

    private val groupId by lazy { intent?.getStringExtra("groupId") ?: "" }

    override fun getBindingInflater(): (LayoutInflater, Bundle?) -> ActivityChatGroupUpdateTextBinding = { inflater, _ ->
        fullScreenWhiteNavFontBlack()
        ActivityChatGroupUpdateTextBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).titleBar(binding.clTitle).init()
        binding.tvTitle.text = "添加成员"
        binding.etInput.hint = "请输入用户ID，多个用逗号分隔"
        binding.btnSave.text = "添加"
        binding.ivBack.singleClick { finish() }
        binding.btnSave.singleClick {
            // Splits on ASCII comma, full-width comma and space, then drops parts that are not
            // numbers; for example "12，34 ab,,56" gives [12, 34, 56].
            val userIdList = binding.etInput.text.toString().split(',', '，', ' ').mapNotNull { it.trim().toLongOrNull() }
            // Empty when nothing parses, so text with no valid id is rejected here before any
            // request is made.
            if (userIdList.isEmpty()) {
                showShort("请输入用户ID")
                return@singleClick
            }
            scopeDialog {
                try {
                    val response = Post<String>(Api.JOIN_GROUP_OR_INVITE_USERS) {
                        json("groupId" to groupId, "userIdList" to userIdList)
                    }.await()
                    val bean: BaseResponseBean<String> = GsonUtils.fromJson(response, object : TypeToken<BaseResponseBean<String>>() {}.type)
                    if (bean.success) {
                        showShort("邀请成功")
                        finish()
                    } else {
                        showShort(bean.message)
                    }
                } catch (e: Exception) {
                    // Any thrown failure, from the request or from JSON parsing, ends in the
                    // generic toast and leaves the input in place.
                    e.printStackTrace()
                    showShort("邀请失败")
                }
            }
        }
    }
}
