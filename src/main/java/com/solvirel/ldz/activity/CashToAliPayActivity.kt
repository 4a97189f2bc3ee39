package com.solvirel.ldz.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.garsatix.lib_base.bean.EventMessage
import com.garsatix.lib_base.ui.BaseViewBindingActivity
import com.garsatix.lib_base.util.EventBusUtil
import com.garsatix.lib_common.extend.singleClick
import com.gyf.immersionbar.ImmersionBar
import com.solvirel.ldz.api.Api
import com.solvirel.ldz.databinding.ActivityCashToAliPayBinding
import com.solvirel.ldz.extend.showShort

// 填写/修改提现支付宝账号
class CashToAliPayActivity : BaseViewBindingActivity<ActivityCashToAliPayBinding>() {

    companion object {
        fun startActivity(context: Context, account: String?) {
            val intent = Intent(context, CashToAliPayActivity::class.java)
            intent.putExtra("account", account)
            context.startActivity(intent)
        }
    }

    override fun getBindingInflater(): (LayoutInflater, Bundle?) -> ActivityCashToAliPayBinding =
        { inflater, _ ->
            fullScreenWhiteNavFontBlack()
            ActivityCashToAliPayBinding.inflate(inflater)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).titleBar(binding.clTitle).init()
        binding.ivBack.singleClick { finish() }
        binding.etAlipayAccount.setText(intent.getStringExtra("account"))
        binding.btnSave.singleClick {
            val account = binding.etAlipayAccount.text.toString().trim()
            if (account.isEmpty()) {
                showShort("请填写支付宝账号")
                return@singleClick
            }
            scopeDialog {
                Post<Boolean>(Api.SAVE_WITHDRAW_ACCOUNT_INFO) {
                    json("withdrawAlipayAccount" to account)
                }.await()
                // The cash-out screen reloads the sign info, and with it the account, on 10004.
                EventBusUtil.sendEvent(EventMessage(10004))
                finish()
            }
        }
    }
}
