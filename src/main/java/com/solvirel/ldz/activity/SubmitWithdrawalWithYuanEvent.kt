/*
 * Makes the same withdrawal post as submitWithdrawal. Only the success event's payload differs, so
 * a listener on code 10001 receives a Double here instead of an Int.
 */
package com.solvirel.ldz.activity

import com.drake.net.interfaces.NetDeferred
import com.garsatix.lib_base.bean.EventMessage
import com.garsatix.lib_base.util.EventBusUtil
import com.solvirel.ldz.api.Api
import com.solvirel.ldz.extend.showShort
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

/**
 * Sends a withdrawal request and toasts the result. The amount is sent in whole hundredths of a
 * yuan, so 12.5 goes out as 1250.
 */
suspend fun CoroutineScope.submitWithdrawalWithYuanEvent(
    activity: CashOutActivity,
    amount:Double
) {
    // The fresh SupervisorJob replaces the scope's job, so cancelling the caller does not cancel
    // this request.
    val success = NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
        postForBoolean(Api.USER_WITHDRAW) {
            val bean = activity.withdrawalSigningInfo
            // 3.999 yuan times 100 is 399.9, which Math.round turns into the Long 400.
            json(
                "amount" to Math.round(amount*100),
                "withdrawAccount" to bean?.withdrawAlipayAccount
            )
        }
    }).await()

    // A false result only shows the failure toast. No event is sent.
    if (success){
        // The event carries the amount as passed in, not the scaled value.
        EventBusUtil.sendEvent(EventMessage(10001,amount))
        showShort("提交成功")
    }else{
        showShort("提交失败")
    }
}
