/*
 * A centered popup that shows a title and a body passed to its constructor and closes from one
 * button.
 */
package com.solvirel.ldz.pop

import android.content.Context
import com.garsatix.lib_common.extend.singleClick
import com.lxj.xpopup.core.CenterPopupView
import com.solvirel.ldz.R
import com.solvirel.ldz.databinding.PopNoticeBinding

/** Shows a notice in full under its title; closes on its button. */
class NoticePop(
    context: Context,
    private val title: String,
    private val content: String,
) : CenterPopupView(context) {

    /**
     * Lazy, so the binding is made on first use, from the view inflated from getImplLayoutId.
     */
    private val binding by lazy { PopNoticeBinding.bind(popupImplView) }

    override fun getImplLayoutId(): Int = R.layout.pop_notice

    override fun initPopupContent() {
        super.initPopupContent()
        binding.tvTitle.text = title
        binding.tvContent.text = content
        // singleClick drops a quick second tap, so dismiss is not asked for twice.
        singleClick(binding.btnUnderstood) {
            dismiss()
        }
    }
}
