/*
 * Lets the user find a group by its password and join it. Pressing the keyboard search action
 * sends the trimmed keyword to the group-info endpoint. The single returned group becomes the only
 * row of the list. Any edit to the field empties that list again. Tapping a row's add button posts
 * the group id to the join endpoint, reads the success flag from the response envelope, and closes
 * the screen on success.
 */
package com.solvirel.ldz.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.drake.brv.utils.linear
import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup
import com.drake.net.Get
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.garsatix.lib_base.ui.BaseViewBindingActivity
import com.garsatix.lib_common.extend.singleClick
import com.solvirel.ldz.R
import com.solvirel.ldz.api.Api
import com.solvirel.ldz.bean.BaseResponseBean
import com.solvirel.ldz.bean.GroupPasswordInfoBean
import com.solvirel.ldz.databinding.ActivityChatSearchBinding
import com.solvirel.ldz.databinding.ItemChatSearchGroupInfoBinding
import com.solvirel.ldz.extend.showShort

class ChatSearchActivity : BaseViewBindingActivity<ActivityChatSearchBinding>() {


    companion object {

        /**
         * Needs no extras; the screen always opens empty and waits for input.
         */
        fun startActivity(context: Context) {
            val intent = Intent(context, ChatSearchActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getBindingInflater() = { inflater: LayoutInflater, _: Bundle? ->
        fullScreenWhiteNavFontBlack()
        ActivityChatSearchBinding.inflate(inflater)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).titleBar(binding.clTitle).init()
        initView()

    }

    private fun initView() {
        binding.tvCancel.singleClick {
            finish()
        }
        binding.ivDelete.singleClick {
            binding.etInputKeyword.text?.clear()
        }
        binding.etInputKeyword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Every edit, including the clear done by ivDelete, drops the shown result. A group
            // found for one keyword therefore stays visible only while that same keyword is in the
            // field.
            override fun afterTextChanged(s: Editable?) {
                val keyword = binding.etInputKeyword.text.toString()
                binding.ivDelete.visibility = if (keyword.isNotEmpty())
                    View.VISIBLE else View.GONE

                binding.rvList.setModels(null)
            }

        })
        // Returns true only for the search action, which consumes the event. Other editor actions
        // return false and keep their default handling.
        binding.etInputKeyword.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Trimming means input of only spaces counts as blank, so it shows the prompt and
                // sends no request.
                val keyword = v.text.toString().trim()
                if (keyword.isNotBlank()) {
                    KeyboardUtils.hideSoftInput(binding.etInputKeyword)
                    // The request runs in a dialog-bound coroutine scope. If await throws, the
                    // scope stops before the list is set, so the list stays empty.
                    scopeDialog {
                        val bean = Get<GroupPasswordInfoBean>(Api.GET_GROUP_INFO_BY_GROUP_PASSWORD) {
                            param("groupPassword", keyword)
                        }.await()
                        // The list is replaced with exactly one item, never appended to.
                        binding.rvList.setModels(mutableListOf(bean))
                    }

                } else {
                    showShort("请输入群口令")
                }
                true
            } else {
                false
            }
        }
        // One view type is registered, so each row is a GroupPasswordInfoBean bound through
        // item_chat_search_group_info.
        binding.rvList.linear().setup {
            addType<GroupPasswordInfoBean>(R.layout.item_chat_search_group_info)
            onBind {
                val model = getModel<GroupPasswordInfoBean>()
                val binding = getBinding<ItemChatSearchGroupInfoBinding>()
                binding.tvGroupName.text = model.groupName
                // Placeholder and error use the same default drawable, so a missing or failing
                // avatar URL still shows the default group image.
                Glide.with(context)
                    .load(model.groupAvatar)
                    .apply(
                        RequestOptions()
                            .placeholder(R.drawable.ic_chat_group_avatar_default)
                            .error(R.drawable.ic_chat_group_avatar_default)
                    ).into(binding.ivGroupAvatar)
            }
            onClick(R.id.btn_add) {
                val model = getModel<GroupPasswordInfoBean>()
                scopeDialog {
                    // The body is fetched as a raw String and parsed on the next step. This lets
                    // the code read the envelope's success flag and message directly.
                    val response = Post<String>(Api.JOIN_GROUP_OR_INVITE_USERS) {
                        json(
                            "groupId" to model.groupId
                        )
                    }.await()

                    val bean: BaseResponseBean<String> = GsonUtils.fromJson(
                        response,
                        object : TypeToken<BaseResponseBean<String>>() {}.type
                    )
                    // On failure the screen stays open and shows the server's message, so the user
                    // can retry or change the keyword.
                    if (bean.success) {
                        showShort("加入成功")
                        finish()
                    } else {
                        showShort(bean.message)
                    }
                }

            }
        }
    }
}
