package com.solvirel.ldz.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.drake.net.Post
import com.drake.net.utils.scope
import com.garsatix.lib_base.ui.BaseViewBindingFragment
import com.solvirel.ldz.R
import com.solvirel.ldz.api.Api
import com.solvirel.ldz.databinding.FragmentChatGroupPageListBinding
import com.solvirel.ldz.databinding.ItemChatGroupHomeworkSubmitImageBinding

/**
 * 相册里的图片，新加的在前
 */
class ChatGroupPhotoAlbumImageListFragment : BaseViewBindingFragment<FragmentChatGroupPageListBinding>() {

    companion object {
        fun newInstance(groupId: String, photoId: Long) = ChatGroupPhotoAlbumImageListFragment().apply {
            arguments = Bundle().apply {
                putString("groupId", groupId)
                putLong("photoId", photoId)
            }
        }
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Bundle?) -> FragmentChatGroupPageListBinding = { inflater, container, _ ->
        FragmentChatGroupPageListBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val groupId = arguments?.getString("groupId") ?: ""
        val photoId = arguments?.getLong("photoId") ?: 0L
        binding.rvList.grid(3).setup {
            addType<String>(R.layout.item_chat_group_homework_submit_image)
            onBind {
                Glide.with(context).load(getModel<String>()).placeholder(R.drawable.ic_chat_message_image_default)
                    .error(R.drawable.ic_chat_message_image_default).into(getBinding<ItemChatGroupHomeworkSubmitImageBinding>().ivImage)
            }
        }
        binding.page.onRefresh {
            scope {
                val list = Post<MutableList<String>>(Api.GET_PHOTO_ALBUM_NEW_LIST) {
                    json("groupId" to groupId, "photoId" to photoId, "pageNum" to index, "pageSize" to 30)
                }.await()
                addData(list) { list.size == 30 }
            }
        }.showLoading()
    }
}
