/*
 * Shows a bottom sheet where the user types a new album name. The create button trims and
 * validates the input, shows a toast and keeps the sheet open on bad input, and passes a valid
 * name to the callback before dismissing.
 */
package com.solvirel.ldz.pop

import android.content.Context
import com.garsatix.lib_common.extend.singleClick
import com.lxj.xpopup.core.BottomPopupView
import com.solvirel.ldz.R
import com.solvirel.ldz.databinding.PopChatGroupPhotoAlbumCreateBinding
import com.solvirel.ldz.extend.showShort

/**
 * 功能：创建相册弹窗
 */
class ChatGroupPhotoAlbumCreatePop(
    context: Context,
    private val callback: (String) -> Unit
) :
    BottomPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.pop_chat_group_photo_album_create

    /**
     * Lazy because popupImplView exists only after the base class inflates the layout.
     */
    private val binding by lazy { PopChatGroupPhotoAlbumCreateBinding.bind(popupImplView) }

    override fun initPopupContent() {
        super.initPopupContent()

        // 删除按钮点击事件
        binding.ivDelete.singleClick {
            // The Editable may be null, so the safe call avoids a crash when clearing.
            binding.etInputPhotoAlbumName.text?.clear()
        }

        // 创建按钮点击事件
        binding.btnCreate.singleClick {
            // Trimming comes first, so surrounding spaces neither pass the blank check nor count
            // toward the length limit.
            val photoAlbumName = binding.etInputPhotoAlbumName.text.toString().trim()

            // 验证相册名
            if (photoAlbumName.isBlank()) {
                showShort("请输入相册名")
                return@singleClick
            }

            // Length counts UTF-16 chars, so a 15-character name passes and 16 fails; a character
            // outside the BMP counts as two.
            if (photoAlbumName.length > 15) {
                showShort("相册名不能超过15个字")
                return@singleClick
            }

            // 调用回调函数，传递相册名
            callback(photoAlbumName)

            // 关闭弹窗
            dismiss()
        }
    }
}
