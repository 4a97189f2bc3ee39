/*
 * Shows a centered popup announcing a contribution amount the user has gained, with one button
 * that closes it.
 */
package com.solvirel.ldz.pop

import android.content.Context
import com.garsatix.lib_common.extend.singleClick
import com.lxj.xpopup.core.CenterPopupView
import com.solvirel.ldz.R
import com.solvirel.ldz.databinding.PopContributionValueShowBinding

class ContributionValueShowPop(
    context: Context,
    private val contribution: Int,
) : CenterPopupView(context) {

    private val binding by lazy { PopContributionValueShowBinding.bind(popupImplView) }

    override fun getImplLayoutId(): Int = R.layout.pop_contribution_value_show

    override fun initPopupContent() {
        super.initPopupContent()

        // The Int is inserted unchanged after the plus sign, so 5 reads as +5 and a negative
        // amount would read as +-5.
        binding.tvTitle.text = "恭喜获得+${contribution}贡献值"

        singleClick(binding.btnUnderstood) {
            dismiss()
        }
    }
}
