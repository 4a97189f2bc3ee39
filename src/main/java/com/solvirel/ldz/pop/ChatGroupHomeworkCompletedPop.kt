package com.solvirel.ldz.pop

import android.content.Context
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.drake.net.Post
import com.drake.net.utils.scope
import com.lxj.xpopup.core.BottomPopupView
import com.solvirel.ldz.R
import com.solvirel.ldz.api.Api
import com.solvirel.ldz.bean.ChatGroupHomeworkBean
import com.solvirel.ldz.bean.ChatGroupHomeworkFinishBean
import com.solvirel.ldz.databinding.FragmentChatGroupPageListBinding
import com.solvirel.ldz.databinding.ItemChatGroupHomeworkManageCompletedListBinding

/**
 * 作业完成情况弹窗：每个成员一行，名字和是否已完成
 */
class ChatGroupHomeworkCompletedPop(context: Context, private val homework: ChatGroupHomeworkBean) : BottomPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.fragment_chat_group_page_list

    override fun getMaxHeight(): Int = resources.displayMetrics.heightPixels * 2 / 3

    private val binding by lazy { FragmentChatGroupPageListBinding.bind(popupImplView) }

    override fun initPopupContent() {
        super.initPopupContent()
        binding.rvList.linear().setup {
            addType<ChatGroupHomeworkFinishBean>(R.layout.item_chat_group_homework_manage_completed_list)
            onBind {
                val model = getModel<ChatGroupHomeworkFinishBean>()
                val itemBinding = getBinding<ItemChatGroupHomeworkManageCompletedListBinding>()
                itemBinding.tvName.text = model.nickName
                itemBinding.tvState.text = if (model.finish) "已完成" else "未完成"
            }
        }
        binding.page.onRefresh {
            scope {
                val list = Post<MutableList<ChatGroupHomeworkFinishBean>>(Api.GET_HOMEWORK_COMPLETED_DETAILS) {
                    json("taskId" to homework.id, "groupId" to homework.groupId, "pageNum" to index, "pageSize" to 20)
                }.await()
                addData(list) { list.size == 20 }
            }
        }.refresh()
    }
}
