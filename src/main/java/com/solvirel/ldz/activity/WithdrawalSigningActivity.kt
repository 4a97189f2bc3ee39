/*
 * A signing form that takes the user's real name, posts it, sends event 10004 to listeners and
 * closes. The window setup happens inside the binding inflater before the layout is inflated.
 * After that, ImmersionBar pads the title bar by the status bar height.
 */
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
import com.solvirel.ldz.databinding.ActivityWithdrawalSigningBinding
import com.solvirel.ldz.extend.showShort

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
        binding.btnSign.singleClick {
            val name = binding.etName.text.toString().trim()
            // Because of trim(), a name of only spaces counts as empty.
            if (name.isEmpty()) {
                showShort("请输入真实姓名")
                return@singleClick
            }
            scopeDialog {
                // The Boolean reply is awaited but not examined. Only a thrown error skips the
                // event and finish().
                Post<Boolean>(Api.SIGNING_CONTRACT_NEW) {
                    json("name" to name)
                }.await()
                // The cash-out screen reloads the sign info on 10004, as after the Alipay account.
                EventBusUtil.sendEvent(EventMessage(10004))
                // On a thrown error this line is never reached, so the form stays open for another
                // try.
                finish()
            }
        }
    }
}
