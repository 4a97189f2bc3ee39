/*
 * Fetches the superior's contact as soon as the screen is created and fills three labels, each
 * prefixed with its field name. The post runs under scopeDialog, so a loading dialog covers the
 * screen until it returns. Only the title and the back button do not depend on the data.
 */
package com.solvirel.ldz.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.garsatix.lib_base.ui.BaseViewBindingActivity
import com.garsatix.lib_common.extend.singleClick
import com.solvirel.ldz.api.Api
import com.solvirel.ldz.bean.ServerInfoBean
import com.solvirel.ldz.databinding.ActivityServiceProviderContactInfoBinding

/** 查询导师: the contact of the user's superior (getParentInfo). */
class ServiceProviderContactInfoActivity : BaseViewBindingActivity<ActivityServiceProviderContactInfoBinding>() {

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, ServiceProviderContactInfoActivity::class.java))
        }
    }

    override fun getBindingInflater(): (LayoutInflater, Bundle?) -> ActivityServiceProviderContactInfoBinding =
        { inflater, _ -> ActivityServiceProviderContactInfoBinding.inflate(inflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.tvTitle.text = "查询导师"
        binding.ivBack.singleClick { finish() }
        scopeDialog {
            // The post has an empty body. If it throws, none of the three labels below is updated,
            // because they are set only after await.
            val info = Post<ServerInfoBean>(Api.GET_MY_SUPERIOR_INFO).await()
            binding.tvName.text = "导师: ${info.nickName}"
            binding.tvPhone.text = "手机号: ${info.phone}"
            binding.tvWxNum.text = "微信号: ${info.wxNum}"
        }
    }
}
