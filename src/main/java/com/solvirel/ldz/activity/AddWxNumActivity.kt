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
import com.solvirel.ldz.databinding.ActivityAddWxNumBinding
import com.solvirel.ldz.extend.showShort

/** 添加微信: the WeChat number the user's fans get as their superior's (getParentInfo's wxNum). */
class AddWxNumActivity : BaseViewBindingActivity<ActivityAddWxNumBinding>() {

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, AddWxNumActivity::class.java))
        }
    }

    override fun getBindingInflater(): (LayoutInflater, Bundle?) -> ActivityAddWxNumBinding =
        { inflater, _ -> ActivityAddWxNumBinding.inflate(inflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.tvTitle.text = "添加微信"
        binding.ivBack.singleClick { finish() }
        binding.btnSave.singleClick {
            val wxNum = binding.etWxNum.text.toString().trim()
            if (wxNum.isEmpty()) {
                showShort("请输入微信号")
                return@singleClick
            }
            scopeDialog {
                Post<Boolean>(Api.SAVE_WX_NUM) {
                    json("wxNum" to wxNum)
                }.await()
                finish()
            }
        }
    }
}
