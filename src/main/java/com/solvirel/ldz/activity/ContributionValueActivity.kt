/*
 * Shows the user's exchangeable contribution balance and a three-column grid of amounts to
 * exchange. The amounts are every multiple of 1000 up to the balance. Tapping an amount opens
 * ExchangeContributionPop, and the lambda given to it posts the exchange inside a dialog scope.
 * After a successful exchange, event 10001 is broadcast and load runs again. load is the single
 * place that fetches the balance and rebuilds the grid, both at start-up and after each exchange.
 */
package com.solvirel.ldz.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.drake.brv.utils.grid
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.drake.net.utils.scopeNetLife
import com.garsatix.lib_base.bean.EventMessage
import com.garsatix.lib_base.ui.BaseViewBindingActivity
import com.garsatix.lib_base.util.EventBusUtil
import com.garsatix.lib_common.extend.singleClick
import com.lxj.xpopup.XPopup
import com.solvirel.ldz.R
import com.solvirel.ldz.api.Api
import com.solvirel.ldz.bean.UserContributionBalanceInfoBean
import com.solvirel.ldz.databinding.ActivityContributionValueBinding
import com.solvirel.ldz.databinding.ItemContributionValueExchangeAmountBinding
import com.solvirel.ldz.pop.ExchangeContributionPop

/** 贡献值: the exchangeable contribution and the amounts (whole thousands) it can be exchanged in. */
class ContributionValueActivity : BaseViewBindingActivity<ActivityContributionValueBinding>() {

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, ContributionValueActivity::class.java))
        }
    }

    override fun getBindingInflater(): (LayoutInflater, Bundle?) -> ActivityContributionValueBinding =
        { inflater, _ -> ActivityContributionValueBinding.inflate(inflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.tvTitle.text = "贡献值"
        binding.ivBack.singleClick { finish() }
        // The models are plain Ints, each shown with "贡献值" after it.
        binding.rvAmount.grid(3).setup {
            addType<Int>(R.layout.item_contribution_value_exchange_amount)
            onBind {
                getBinding<ItemContributionValueExchangeAmountBinding>().tvText.text = "${getModel<Int>()}贡献值"
            }
            onClick(R.id.tv_text) {
                // The amount is read when the tap happens, so each pop posts the amount that was
                // tapped.
                val contribution = getModel<Int>()
                XPopup.Builder(context).asCustom(ExchangeContributionPop(context, contribution) {
                    // scopeDialog shows a dialog while the request runs. If await throws, the
                    // event and the reload are skipped.
                    scopeDialog {
                        Post<Boolean>(Api.EXCHANGE_CONTRIBUTION) {
                            json("contribution" to contribution)
                        }.await()
                        // The Mine tab and cash-out reload their figures on 10001.
                        EventBusUtil.sendEvent(EventMessage(10001))
                        // Reloading refreshes the balance and shrinks the amount list after the
                        // deduction.
                        load()
                    }
                }).show()
            }
        }
        load()
    }

    /**
     * scopeNetLife ties the request to the activity's lifecycle. Each call replaces the models
     * outright rather than adding to them.
     */
    private fun load() = scopeNetLife {
        val contribution = Post<UserContributionBalanceInfoBean>(Api.GET_TASK_CONTRIBUTION_BALANCE).await().contribution
        binding.tvContribution.text = "$contribution"
        // Integer division drops the remainder. A balance of 3500 gives 1..3, so the amounts are
        // 1000, 2000 and 3000. Any balance below 1000 gives an empty range and an empty grid.
        binding.rvAmount.models = (1..contribution / 1000).map { it * 1000 }
    }
}
