package com.solvirel.ldz.pop

import android.content.Context
import com.drake.brv.utils.grid
import com.drake.brv.utils.models
import com.drake.brv.utils.mutable
import com.drake.brv.utils.setup
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.garsatix.lib_common.config.PictureSelectorImageEngine
import com.garsatix.lib_common.extend.buildCompressOptions
import com.garsatix.lib_common.extend.singleClick
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.lxj.xpopup.core.BottomPopupView
import com.solvirel.ldz.R
import com.solvirel.ldz.api.Api
import com.solvirel.ldz.bean.ChatGroupHomeworkBean
import com.solvirel.ldz.databinding.ItemChatGroupHomeworkSubmitPopImageBinding
import com.solvirel.ldz.databinding.PopChatGroupHomeworkSubmitBinding
import com.solvirel.ldz.extend.showShort
import com.solvirel.ldz.extend.uploadImages

/**
 * 提交作业弹窗：文字和图片（相册或拍照），图片先上传再提交
 */
class ChatGroupHomeworkSubmitPop(context: Context, private val homework: ChatGroupHomeworkBean) : BottomPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.pop_chat_group_homework_submit

    private val binding by lazy { PopChatGroupHomeworkSubmitBinding.bind(popupImplView) }

    private val picked = object : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: ArrayList<LocalMedia>) {
            binding.rvImages.mutable.addAll(result.map { it.compressPath ?: it.realPath ?: it.path })
            binding.rvImages.adapter?.notifyDataSetChanged()
        }
        override fun onCancel() {}
    }

    override fun initPopupContent() {
        super.initPopupContent()
        binding.tvTitle.text = homework.title
        binding.ivClose.singleClick { dismiss() }
        binding.rvImages.grid(3).setup {
            addType<String>(R.layout.item_chat_group_homework_submit_pop_image)
            onBind {
                val itemBinding = getBinding<ItemChatGroupHomeworkSubmitPopImageBinding>()
                com.bumptech.glide.Glide.with(context).load(getModel<String>()).into(itemBinding.ivImage)
            }
            onClick(R.id.iv_delete) { mutable.removeAt(layoutPosition); notifyItemRemoved(layoutPosition) }
        }.models = mutableListOf<String>()
        binding.ivPhotoAlbum.singleClick {
            PictureSelector.create(context).openGallery(SelectMimeType.ofImage()).setImageEngine(PictureSelectorImageEngine())
                .setCompressEngine(buildCompressOptions()).setMaxSelectNum(9).forResult(picked)
        }
        binding.ivTakePhoto.singleClick {
            PictureSelector.create(context).openCamera(SelectMimeType.ofImage()).setCompressEngine(buildCompressOptions()).forResult(picked)
        }
        binding.btnSubmit.singleClick {
            val content = binding.etInputContent.text.toString().trim()
            val paths = binding.rvImages.models.orEmpty().map { it as String }
            if (content.isBlank() && paths.isEmpty()) {
                showShort("请输入作业内容")
                return@singleClick
            }
            scopeNetLife {
                val urls = uploadImages(paths) ?: return@scopeNetLife
                Post<Long>(Api.SUBMIT_COMPLETED_HOMEWORK) {
                    json("taskId" to homework.id, "groupId" to homework.groupId, "content" to content, "imageUrls" to urls)
                }.await()
                showShort("提交成功")
                dismiss()
            }
        }
    }
}
