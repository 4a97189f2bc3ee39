package com.solvirel.ldz.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.drake.net.Post
import com.drake.net.utils.scope
import com.garsatix.lib_base.ui.BaseViewBindingFragment
import com.solvirel.ldz.R
import com.solvirel.ldz.activity.ChatGroupPhotoAlbumDetailActivity
import com.solvirel.ldz.api.Api
import com.solvirel.ldz.bean.ChatGroupPhotoAlbumBean
import com.solvirel.ldz.databinding.FragmentChatGroupPageListBinding
import com.solvirel.ldz.databinding.ItemChatGroupPhotoAlbumBinding

/**
 * 群相册列表
 */
class ChatGroupPhotoAlbumListFragment : BaseViewBindingFragment<FragmentChatGroupPageListBinding>() {

    companion object {
        fun newInstance(groupId: String) = ChatGroupPhotoAlbumListFragment().apply {
            arguments = Bundle().apply { putString("groupId", groupId) }
        }
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Bundle?) -> FragmentChatGroupPageListBinding = { inflater, container, _ ->
        FragmentChatGroupPageListBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val groupId = arguments?.getString("groupId") ?: ""
        binding.rvList.linear().setup {
            addType<ChatGroupPhotoAlbumBean>(R.layout.item_chat_group_photo_album)
            onBind {
                val model = getModel<ChatGroupPhotoAlbumBean>()
                val itemBinding = getBinding<ItemChatGroupPhotoAlbumBinding>()
                Glide.with(context).load(model.coverUrl).placeholder(R.drawable.ic_chat_message_image_default)
                    .error(R.drawable.ic_chat_message_image_default).into(itemBinding.ivCover)
                itemBinding.tvName.text = model.photoName
                itemBinding.tvCount.text = "${model.photoCount}张"
            }
            onClick(R.id.cl_item) { ChatGroupPhotoAlbumDetailActivity.startActivity(context, getModel()) }
        }
        binding.page.onRefresh {
            scope {
                val list = Post<MutableList<ChatGroupPhotoAlbumBean>>(Api.GET_PHOTO_ALBUM_LIST) {
                    json("groupId" to groupId, "pageNum" to index, "pageSize" to 20)
                }.await()
                addData(list) { list.size == 20 }
            }
        }.showLoading()
    }
}
