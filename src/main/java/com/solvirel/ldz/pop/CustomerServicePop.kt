/*
 * Centered dialog that shows a WeChat ID and copies the injected wxNum to the clipboard when the
 * text is tapped. The close icon only dismisses it.
 */
package com.solvirel.ldz.pop

import android.content.Context
import com.garsatix.lib_common.extend.singleClick
import com.lxj.xpopup.core.CenterPopupView
import com.solvirel.ldz.R
import com.solvirel.ldz.config.AppConfig
import com.solvirel.ldz.databinding.PopCustomerServiceBinding
import com.solvirel.ldz.extend.showShort
import com.solvirel.ldz.utils.ClipboardHelper

class CustomerServicePop(
    context: Context,
    private val wxNum: String
) : CenterPopupView(context) {

    private val binding: PopCustomerServiceBinding by lazy {
        PopCustomerServiceBinding.bind(popupImplView)
    }

    override fun getImplLayoutId(): Int = R.layout.pop_customer_service

    override fun initPopupContent() {
        super.initPopupContent()
        binding.run {
            // When AppConfig.IS_OPEN_TASK is false the label shows a fixed ID instead of wxNum.
            tvText.text = "微信号: ${if (AppConfig.IS_OPEN_TASK) wxNum else "sample_service01"}"
            ivClose.singleClick {
                dismiss()
            }
            tvText.singleClick {
                // The copied value is always wxNum, whatever the label shows.
                ClipboardHelper.copyText(wxNum)
                showShort("复制成功")
            }
        }
    }

}
