/*
 * A centered popup that edits the nickname and avatar, starting from the values saved in UserInfo.
 * Tapping the avatar opens a one-image gallery picker whose result goes to picked, which uploads
 * the image and swaps avatar for the returned URL. Confirm passes whatever avatar holds at that
 * moment. Nothing is saved here: the caller's callback decides what to do with both values.
 */
package com.solvirel.ldz.pop

import android.content.Context
import com.drake.net.utils.scopeNetLife
import com.garsatix.lib_common.config.PictureSelectorImageEngine
import com.garsatix.lib_common.config.UserInfo
import com.garsatix.lib_common.extend.buildCompressOptions
import com.garsatix.lib_common.extend.singleClick
import com.garsatix.lib_common.util.GlideUtil
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.lxj.xpopup.core.CenterPopupView
import com.solvirel.ldz.R
import com.solvirel.ldz.databinding.PopUpdateUserInfoBinding
import com.solvirel.ldz.extend.getImagePath
import com.solvirel.ldz.extend.showShort
import com.solvirel.ldz.extend.uploadImages

/**
 * Edits the user's nickname and avatar: tapping the avatar picks a picture and uploads it; confirm
 * hands the avatar URL and the trimmed name to [callback] after closing. An empty name is refused.
 */
class UpdateUserInfoPop(
    context: Context,
    private val callback: (avatar: String, name: String) -> Unit,
) : CenterPopupView(context) {

    private val binding by lazy { PopUpdateUserInfoBinding.bind(popupImplView) }

    /**
     * Starts as the stored avatar, or empty when none is stored; only a finished upload replaces
     * it.
     */
    private var avatar = UserInfo.userHead.orEmpty()

    private val picked = object : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: ArrayList<LocalMedia>) {
            // Uses the first picked item whose path can be read; if none can, it returns and the
            // avatar stays as it was.
            val path = result.firstNotNullOfOrNull { getImagePath(it) } ?: return
            scopeNetLife {
                // An upload that gives back nothing returns early, leaving the previous avatar
                // value and image in place.
                avatar = uploadImages(listOf(path))?.single() ?: return@scopeNetLife
                GlideUtil.loadImage(context, avatar, binding.ivAvatar)
            }
        }
        override fun onCancel() {}
    }

    override fun getImplLayoutId(): Int = R.layout.pop_update_user_info

    override fun initPopupContent() {
        super.initPopupContent()
        // With no stored avatar, the image view keeps whatever the layout shows.
        if (avatar.isNotEmpty()) GlideUtil.loadImage(context, avatar, binding.ivAvatar)
        binding.etName.setText(UserInfo.userName.orEmpty())

        singleClick(binding.ivAvatar) {
            PictureSelector.create(context).openGallery(SelectMimeType.ofImage()).setImageEngine(PictureSelectorImageEngine())
                .setCompressEngine(buildCompressOptions()).setMaxSelectNum(1).forResult(picked)
        }

        singleClick(binding.btnCancel) {
            dismiss()
        }
        singleClick(binding.btnConfirm) {
            // Trimmed, so "  ab " becomes "ab", and a name of only spaces counts as empty.
            val name = binding.etName.text.toString().trim()
            if (name.isEmpty()) {
                showShort("请输入昵称")
                return@singleClick
            }
            dismissWith { callback(avatar, name) }
        }
    }
}
