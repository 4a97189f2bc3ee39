/*
 * Order confirmation screen that, as written, only inflates its binding layout and does not
 * override onCreate, so no views are wired here. The companion startActivity opens it without any
 * extras.
 */
package com.solvirel.ldz.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.garsatix.lib_base.ui.BaseViewBindingActivity
import com.solvirel.ldz.databinding.ActivityOrderConfirmBinding

/**
 * @Package: com.solvirel.ldz.activity
 * @Description: 订单确认界面
 */
class OrderConfirmActivity: BaseViewBindingActivity<ActivityOrderConfirmBinding>() {



    override fun getBindingInflater(): (LayoutInflater, Bundle?) -> ActivityOrderConfirmBinding {
        return { layoutInflater: LayoutInflater, _: Bundle? ->
            ActivityOrderConfirmBinding.inflate(layoutInflater);
        }
    }



    companion object{
        fun startActivity(context: Context){
            context.startActivity(Intent(context,OrderConfirmActivity::class.java))
        }
    }
}
