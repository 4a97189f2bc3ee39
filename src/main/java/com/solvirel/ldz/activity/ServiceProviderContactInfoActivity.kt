package com.solvirel.ldz.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.garsatix.lib_base.ui.BaseViewBindingActivity
import com.garsatix.lib_common.extend.singleClick
import com.solvirel.ldz.databinding.ActivityTitledBinding

/** 查询导师. */
class ServiceProviderContactInfoActivity : BaseViewBindingActivity<ActivityTitledBinding>() {

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, ServiceProviderContactInfoActivity::class.java))
        }
    }

    override fun getBindingInflater(): (LayoutInflater, Bundle?) -> ActivityTitledBinding =
        { inflater, _ -> ActivityTitledBinding.inflate(inflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.tvTitle.text = "查询导师"
        binding.ivBack.singleClick { finish() }
    }
}
