/*
 * Shows a horizontal bubble popup, attached to another view, that displays a rejection reason
 * after a fixed label. initPopupContent sets the bubble's translucent black background and corner
 * radius, then binds the reason text.
 */
package com.solvirel.ldz.pop

import android.content.Context
import android.graphics.Color
import com.lxj.xpopup.core.BubbleHorizontalAttachPopupView
import com.solvirel.ldz.R
import com.solvirel.ldz.databinding.PopReasonTipsBinding

/**
 * 拒绝原因
 */
class ReasonTipsPop(
    context: Context,
    private val reasonText: String
) : BubbleHorizontalAttachPopupView(context) {

    // 使用ViewBinding（自动生成的绑定类）
    private val binding: PopReasonTipsBinding by lazy {
        // Binding is created lazily on first use, which happens in initPopupContent after
        // popupImplView has been inflated.
        PopReasonTipsBinding.bind(popupImplView)
    }

    override fun getImplLayoutId() = R.layout.pop_reason_tips

    override fun initPopupContent() {
        super.initPopupContent()
        setBubbleBgColor(Color.parseColor("#CB000000"))
        setBubbleRadius(6)
        // Redraws the container so the new color and radius take effect.
        bubbleContainer.invalidate()
        //显示拒绝原因
        binding.tvText.text = "拒绝原因:$reasonText"

    }
}
