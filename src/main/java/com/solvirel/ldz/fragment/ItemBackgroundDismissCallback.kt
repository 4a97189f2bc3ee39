/*
 * Repaints a conversation list row when its popup closes, putting back the pinned or unpinned row
 * background.
 */
package com.solvirel.ldz.fragment

import com.drake.brv.BindingAdapter
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.solvirel.ldz.R
import com.solvirel.ldz.databinding.ItemConversationListBinding

class ItemBackgroundDismissCallback(
    private val isPinned: Boolean,
    private val binding: ItemConversationListBinding,
    private val holder: BindingAdapter.BindingViewHolder
) : SimpleCallback() {
    override fun onDismiss(popupView: BasePopupView) {
        // Pinned rows get the grey colour and all other rows get white.
        if (isPinned) {
            binding.clItem.setBackgroundColor(holder.context.getColor(R.color.color_EDEDED))
        } else {
            binding.clItem.setBackgroundColor(holder.context.getColor(R.color.color_ffffff))
        }
    }
}
