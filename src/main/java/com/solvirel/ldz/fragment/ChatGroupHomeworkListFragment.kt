package com.solvirel.ldz.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.TimeUtils
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.drake.net.Post
import com.drake.net.utils.scope
import com.garsatix.lib_base.ui.BaseViewBindingFragment
import com.lxj.xpopup.XPopup
import com.solvirel.ldz.R
import com.solvirel.ldz.api.Api
import com.solvirel.ldz.bean.ChatGroupHomeworkBean
import com.solvirel.ldz.databinding.FragmentChatGroupPageListBinding
import com.solvirel.ldz.databinding.ItemChatGroupHomeworkContentListBinding
import com.solvirel.ldz.databinding.ItemChatGroupHomeworkListBinding
import com.solvirel.ldz.pop.ChatGroupHomeworkCompletedPop
import com.solvirel.ldz.pop.ChatGroupHomeworkSubmitPop

/**
 * 群作业列表："all" 全部作业，"me" 我布置的
 */
class ChatGroupHomeworkListFragment : BaseViewBindingFragment<FragmentChatGroupPageListBinding>() {

    companion object {
        fun newInstance(groupId: String, type: String, memberRole: Int) = ChatGroupHomeworkListFragment().apply {
            arguments = Bundle().apply {
                putString("groupId", groupId)
                putString("type", type)
                putInt("memberRole", memberRole)
            }
        }
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Bundle?) -> FragmentChatGroupPageListBinding = { inflater, container, _ ->
        FragmentChatGroupPageListBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val groupId = arguments?.getString("groupId") ?: ""
        val path = if (arguments?.getString("type") == "me") Api.GET_GROUP_ME_ASSIGN_HOMEWORK_LIST else Api.GET_GROUP_ASSIGN_HOMEWORK_LIST
        binding.rvList.linear().setup {
            addType<ChatGroupHomeworkBean>(R.layout.item_chat_group_homework_list)
            onBind {
                val model = getModel<ChatGroupHomeworkBean>()
                val itemBinding = getBinding<ItemChatGroupHomeworkListBinding>()
                itemBinding.tvTitle.text = model.title
                itemBinding.tvDate.text = model.createTime.substringBefore(' ')
                itemBinding.tvWeek.text = TimeUtils.getChineseWeek(model.createTime)
                itemBinding.tvState.text = "${model.nickName}布置"
                itemBinding.rvContentList.linear().setup {
                    addType<String>(R.layout.item_chat_group_homework_content_list)
                    onBind {
                        val contentBinding = getBinding<ItemChatGroupHomeworkContentListBinding>()
                        contentBinding.tvText.text = getModel<String>()
                        contentBinding.ivImage.visibility = View.GONE
                    }
                }.models = listOf(model.content).filter { it.isNotBlank() }
            }
            // 成员在"全部作业"里点作业提交，在"我布置的"里点作业看完成情况
            onClick(R.id.cl_title_content) {
                val pop = if (arguments?.getString("type") != "me") ChatGroupHomeworkSubmitPop(context, getModel())
                else ChatGroupHomeworkCompletedPop(context, getModel())
                XPopup.Builder(context).asCustom(pop).show()
            }
        }
        binding.page.onRefresh {
            scope {
                val list = Post<MutableList<ChatGroupHomeworkBean>>(path) {
                    json("groupId" to groupId, "pageNum" to index, "pageSize" to 20)
                }.await()
                addData(list) { list.size == 20 }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Comes back from assigning with the new homework on top.
        binding.page.refresh()
    }
}
