/*
 * Posts a homework assignment with a title and content for the group id passed in the intent. Both
 * fields are trimmed and checked before any request is sent, and the screen closes only after the
 * server call returns.
 */
package com.solvirel.ldz.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.garsatix.lib_base.ui.BaseViewBindingActivity
import com.garsatix.lib_common.extend.singleClick
import com.gyf.immersionbar.ImmersionBar
import com.solvirel.ldz.api.Api
import com.solvirel.ldz.databinding.ActivityChatGroupAssignHomeworkBinding
import com.solvirel.ldz.extend.showShort

/**
 * 布置作业（群主和管理员）
 */
class ChatGroupAssignHomeworkActivity : BaseViewBindingActivity<ActivityChatGroupAssignHomeworkBinding>() {

    companion object {
        fun startActivity(context: Context, groupId: String) {
            val intent = Intent(context, ChatGroupAssignHomeworkActivity::class.java)
            intent.putExtra("groupId", groupId)
            context.startActivity(intent)
        }
    }

    private val groupId by lazy { intent?.getStringExtra("groupId") ?: "" }

    override fun getBindingInflater(): (LayoutInflater, Bundle?) -> ActivityChatGroupAssignHomeworkBinding = { inflater, _ ->
        fullScreenWhiteNavFontBlack()
        ActivityChatGroupAssignHomeworkBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).titleBar(binding.clTitle).init()
        binding.tvCancel.singleClick { finish() }
        binding.tvRelease.singleClick {
            // Trimming first means input made only of spaces counts as empty, and the server never
            // receives leading or trailing whitespace.
            val title = binding.etInputTitle.text.toString().trim()
            val content = binding.etInputContent.text.toString().trim()
            if (title.isBlank()) {
                showShort("请输入作业标题")
                return@singleClick
            }
            if (content.isBlank()) {
                showShort("请输入作业内容")
                return@singleClick
            }
            scopeDialog {
                // finish runs only after await returns; a failed post throws out of the scope, so
                // the screen stays open with the typed text intact.
                Post<Long>(Api.SAVE_ASSIGN_HOMEWORK) {
                    json("groupId" to groupId, "title" to title, "content" to content)
                }.await()
                showShort("发布成功")
                finish()
            }
        }
    }
}
