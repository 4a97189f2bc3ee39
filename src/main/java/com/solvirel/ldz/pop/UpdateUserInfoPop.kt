package com.solvirel.ldz.pop

import android.content.Context
import com.garsatix.lib_common.config.UserInfo
import com.garsatix.lib_common.extend.singleClick
import com.garsatix.lib_common.util.GlideUtil
import com.lxj.xpopup.core.CenterPopupView
import com.solvirel.ldz.R
import com.solvirel.ldz.databinding.PopUpdateUserInfoBinding
import com.solvirel.ldz.extend.showShort

/**
 * Edits the user's nickname, with the current avatar shown; confirm hands the avatar and the
 * trimmed name to [callback] after closing. An empty name is refused.
 */
class UpdateUserInfoPop(
    context: Context,
    private val callback: (avatar: String, name: String) -> Unit,
) : CenterPopupView(context) {

    private val binding by lazy { PopUpdateUserInfoBinding.bind(popupImplView) }

    override fun getImplLayoutId(): Int = R.layout.pop_update_user_info

    override fun initPopupContent() {
        super.initPopupContent()
        val avatar = UserInfo.userHead.orEmpty()
        GlideUtil.loadImage(context, avatar, binding.ivAvatar)
        binding.etName.setText(UserInfo.userName.orEmpty())

        singleClick(binding.btnCancel) {
            dismiss()
        }
        singleClick(binding.btnConfirm) {
            val name = binding.etName.text.toString().trim()
            if (name.isEmpty()) {
                showShort("请输入昵称")
                return@singleClick
            }
            dismissWith { callback(avatar, name) }
        }
    }
}
