/*
 * Shows a centered popup listing the convertible contribution value, nickname and phone supplied
 * by the caller. Cancel only dismisses it. Confirm dismisses it and then passes the contribution
 * value and phone to the callback, so the caller acts only after the popup has closed.
 */
package com.solvirel.ldz.pop

import android.content.Context
import com.garsatix.lib_common.extend.singleClick
import com.lxj.xpopup.core.CenterPopupView
import com.solvirel.ldz.R
import com.solvirel.ldz.databinding.PopContributionValueConversionBinding

class ContributionValueConversionPop(
    context: Context,
    private val contributionValue: String,
    private val nickname: String,
    private val phone: String,
    private val callback: (contributionValue: String, phone: String) -> Unit,
) : CenterPopupView(context) {

    /**
     * This is lazy because popupImplView exists only after the popup inflates its layout, so it is
     * first read in initPopupContent.
     */
    private val binding by lazy { PopContributionValueConversionBinding.bind(popupImplView) }

    override fun getImplLayoutId(): Int = R.layout.pop_contribution_value_conversion

    override fun initPopupContent() {
        super.initPopupContent()

        binding.tvConvertibleQuantityText.text = contributionValue
        binding.tvConvertibleNicknameText.text = nickname
        binding.tvConvertiblePhoneText.text = phone

        singleClick(binding.btnCancel) {
            dismiss()
        }

        singleClick(binding.btnConfirm) {
            dismissWith {
                callback.invoke(contributionValue, phone)
            }
        }
    }
}
