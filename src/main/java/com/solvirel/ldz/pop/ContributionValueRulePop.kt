/*
 * Shows a centered popup with a title and rule text supplied by the caller, and one button that
 * dismisses it without reporting anything back.
 */
package com.solvirel.ldz.pop

import android.content.Context
import com.garsatix.lib_common.extend.singleClick
import com.lxj.xpopup.core.CenterPopupView
import com.solvirel.ldz.R
import com.solvirel.ldz.databinding.PopContributionValueRuleBinding

class ContributionValueRulePop(
    context: Context,
    private val title: String,
    private val text: String,
) : CenterPopupView(context) {

    /**
     * This is bound lazily because popupImplView has been inflated only by the time
     * initPopupContent runs.
     */
    private val binding by lazy { PopContributionValueRuleBinding.bind(popupImplView) }

    override fun getImplLayoutId(): Int = R.layout.pop_contribution_value_rule

    override fun initPopupContent() {
        super.initPopupContent()
        binding.tvTitle.text = title
        binding.tvText.text = text

        singleClick(binding.btnUnderstood) {
            dismiss()
        }
    }
}
