package com.solvirel.ldz.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.garsatix.lib_base.ui.BaseViewBindingActivity
import com.garsatix.lib_common.extend.singleClick
import com.gyf.immersionbar.ImmersionBar
import com.solvirel.ldz.databinding.ActivityWithdrawalSigningBinding

// 灵活用工签约
class WithdrawalSigningActivity : BaseViewBindingActivity<ActivityWithdrawalSigningBinding>() {

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, WithdrawalSigningActivity::class.java))
        }
    }

    override fun getBindingInflater(): (LayoutInflater, Bundle?) -> ActivityWithdrawalSigningBinding =
        { inflater, _ ->
            fullScreenWhiteNavFontBlack()
            ActivityWithdrawalSigningBinding.inflate(inflater)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).titleBar(binding.clTitle).init()
        binding.ivBack.singleClick { finish() }
    }
}
