/*
 * A centered two-button prompt: cancel only closes it, while confirm closes it and then runs the
 * caller's action.
 */
package com.solvirel.ldz.pop

import android.content.Context
import com.garsatix.lib_common.extend.singleClick
import com.lxj.xpopup.core.CenterPopupView
import com.solvirel.ldz.R
import com.solvirel.ldz.databinding.PopPddAuthorizationPromptBinding

/**
 * 拼多多授权提示: 去授权时关闭并执行 [onAuthorize]
 */
class PddAuthorizationPromptPop(
    context: Context,
    private val onAuthorize: () -> Unit
) : CenterPopupView(context) {

    private val binding: PopPddAuthorizationPromptBinding by lazy {
        PopPddAuthorizationPromptBinding.bind(popupImplView)
    }

    override fun getImplLayoutId(): Int = R.layout.pop_pdd_authorization_prompt

    override fun initPopupContent() {
        super.initPopupContent()
        binding.tvCancel.singleClick { dismiss() }
        // dismissWith runs onAuthorize only after the popup has finished closing, so the action
        // starts once the prompt is gone.
        binding.tvConfirm.singleClick { dismissWith { onAuthorize() } }
    }
}
