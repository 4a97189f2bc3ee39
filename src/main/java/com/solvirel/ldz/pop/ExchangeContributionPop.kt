/*
 * Centered confirmation dialog that states how much money a contribution amount converts to. Both
 * buttons log an analytics event. Only the exchange button calls the caller's callback, and only
 * once the dismiss animation has finished.
 */
package com.solvirel.ldz.pop

import android.content.Context
import com.garsatix.lib_common.extend.singleClick
import com.lxj.xpopup.core.CenterPopupView
import com.solvirel.ldz.R
import com.solvirel.ldz.databinding.PopExchangeContributionBinding
import com.solvirel.ldz.extend.toFormattedPrice
import com.solvirel.ldz.utils.AnalyticsUtil

class ExchangeContributionPop(
    context: Context,
    private val contribution: Int,
    private val callback: () -> Unit
) : CenterPopupView(context) {

    private val binding: PopExchangeContributionBinding by lazy {
        PopExchangeContributionBinding.bind(popupImplView)
    }

    override fun getImplLayoutId(): Int = R.layout.pop_exchange_contribution

    override fun initPopupContent() {
        super.initPopupContent()
        binding.run {
            // Dividing by 1000.0 keeps the fraction: 2500 becomes 2.5 before toFormattedPrice
            // formats it, whereas integer division would give 2.
            tvTitle.text = "${contribution}贡献值兑换成${(contribution/1000.0).toFormattedPrice()}元"

            btnExchange.singleClick { it ->
                dismissWith {
                    AnalyticsUtil.log(it.context, AnalyticsUtil.Event.GXZ_DIALOG_EXCHANGE_CONFIRM_CLICK)
                    callback()
                }
            }

            ivClose.singleClick {
                AnalyticsUtil.log(it.context, AnalyticsUtil.Event.GXZ_DIALOG_EXCHANGE_CANCEL_CLICK)
                dismiss()
            }
        }
    }

}
