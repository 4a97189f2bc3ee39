/*
 * Loads the cash-out screen data in three requests, each awaited before the next starts: the
 * withdrawal signing info, which is bound at once, then the contribution balance, then the user
 * balance. The two balances are then shown on screen. It stores withdrawalSigningInfo and
 * userBalanceInfo on the activity.
 */
package com.solvirel.ldz.activity

import com.drake.net.interfaces.NetDeferred
import com.solvirel.ldz.api.Api
import com.solvirel.ldz.bean.UserBalanceInfoBean
import com.solvirel.ldz.bean.UserContributionBalanceInfoBean
import com.solvirel.ldz.bean.WithdrawalSigningBean
import com.solvirel.ldz.extend.toFormattedPrice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

/**
 * 提现流程数据加载方法
 *
 * @receiver [CashOutActivity]
 */
suspend fun CashOutActivity.loadCashOutData(coroutineScope: CoroutineScope) {
    // 获取提现签约信息
    withdrawalSigningInfo = NetDeferred(coroutineScope.async(
        Dispatchers.IO + SupervisorJob()
    ) {
        // The SupervisorJob becomes the request's parent, so a failure leaves coroutineScope
        // uncancelled and is instead rethrown by await, which skips the later steps.
        getRequest<WithdrawalSigningBean?>(
            path = Api.GET_NEW_WITHDRAW_SIGNING_INFO,
        )
    }).await()
    bindWithdrawalInfo(withdrawalSigningInfo)

    // 获取用户贡献值信息
    val contributionInfo = NetDeferred(coroutineScope.async(
        Dispatchers.IO + SupervisorJob()
    ) {
        postRequest<UserContributionBalanceInfoBean>(
            path = Api.GET_TASK_CONTRIBUTION_BALANCE,
        )
    }).await()

    // 获取用户余额信息
    userBalanceInfo = NetDeferred(coroutineScope.async(
        Dispatchers.IO + SupervisorJob()
    ) {
        postRequest<UserBalanceInfoBean>(
            path = Api.GET_USER_BALANCE_INFO,
        )
    }).await()

    // region 更新用户余额相关的界面显示
    binding.tvWithdrawableAmount.text = (userBalanceInfo!!.settle / 100.0)
        .toFormattedPrice()
    // The settle value above is divided by 100.0 before formatting, so a settle of 12345 is
    // formatted from 123.45.
    binding.tvContributionValueText.text = "${contributionInfo.sumContribution}贡献值"
    // endregion
}
