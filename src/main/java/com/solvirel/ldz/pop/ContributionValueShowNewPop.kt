/*
 * Shows a full-screen popup summarising today's contribution reward, driven entirely by
 * completeTaskSizeToday. That count sets the title size and styling, which of the three progress
 * nodes are lit, whether the go-improve or understood button shows, the progress bar value and the
 * percentage hint. Two buttons open other activities after dismissal finishes, and the rest just
 * close the popup. The native ad loaded during setup is destroyed in beforeDismiss, which also
 * stops the go-improve breathing animation started here.
 */
package com.solvirel.ldz.pop

import android.content.Context
import android.text.style.AbsoluteSizeSpan
import android.util.TypedValue
import androidx.core.view.isVisible
import com.drake.spannable.addSpan
import com.drake.spannable.replaceSpan
import com.drake.spannable.span.ColorSpan
import com.garsatix.lib_common.extend.singleClick
import com.lxj.xpopup.impl.FullScreenPopupView
import com.wx.lib_taku.utils.TakuAdHelper
import com.solvirel.ldz.R
import com.solvirel.ldz.activity.ActiveUserRulesActivity
import com.solvirel.ldz.activity.MyFansActivity
import com.solvirel.ldz.bean.TaskNewContributionBean
import com.solvirel.ldz.databinding.PopContributionValueShowNewBinding
import com.solvirel.ldz.extend.startBreathAnimation
import com.solvirel.ldz.extend.stopBreathAnimation
import com.garsatix.lib_base.R as BaseR

class ContributionValueShowNewPop(
    context: Context,
    private var taskNewContribution: TaskNewContributionBean,
    private var xxlAdPlacementId: String
) : FullScreenPopupView(context) {

    /**
     * This is bound lazily because popupImplView is inflated only by the time initPopupContent
     * runs.
     */
    private val binding by lazy { PopContributionValueShowNewBinding.bind(popupImplView) }

    override fun getImplLayoutId(): Int = R.layout.pop_contribution_value_show_new

    override fun initPopupContent() {
        super.initPopupContent()

        var spanTitle: CharSequence = ""

        // A count of 0 gives a 24sp title with only the commission. A count of 1 or 2, or any
        // negative count, adds a 22sp subsidy line built from downAddCommission. A count of 3 or
        // more enlarges the title to 28sp and also tints the subsidy line in the theme colour.
        when {
            taskNewContribution.completeTaskSizeToday == 0 -> {
                binding.tvTitle.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimension(BaseR.dimen.sp_24)
                )
                spanTitle = "${taskNewContribution.commission}贡献值"

            }

            taskNewContribution.completeTaskSizeToday < 3 -> {
                binding.tvTitle.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimension(BaseR.dimen.sp_24)
                )
                spanTitle = "${taskNewContribution.commission}贡献值".addSpan(
                    "\n额外补贴${taskNewContribution.downAddCommission}贡献值",
                    AbsoluteSizeSpan(context.resources.getDimension(BaseR.dimen.sp_22).toInt()),
                )
            }

            else -> {
                binding.tvTitle.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimension(BaseR.dimen.sp_28)
                )
                spanTitle = "${taskNewContribution.commission}贡献值".addSpan(
                    "\n额外补贴${taskNewContribution.downAddCommission}贡献值",
                    arrayOf(
                        ColorSpan(context.resources.getColor(R.color.color_theme, null)),
                        AbsoluteSizeSpan(context.resources.getDimension(BaseR.dimen.sp_22).toInt()),
                    ),
                )
            }
        }

        binding.tvTitle.text = spanTitle

        // Nodes light up cumulatively: a count of 2 selects nodes 1 and 2 but not 3, and any count
        // of 3 or more selects all three.
        binding.ivProgressNode1.isSelected = taskNewContribution.completeTaskSizeToday >= 1
        binding.ivProgressNode2.isSelected = taskNewContribution.completeTaskSizeToday >= 2
        binding.ivProgressNode3.isSelected = taskNewContribution.completeTaskSizeToday >= 3
        // For any count exactly one of go-improve and understood is visible, because the two tests
        // are complements around 3.
        binding.ivGoImprove.isVisible = taskNewContribution.completeTaskSizeToday < 3
        binding.ivUnderstood.isVisible = taskNewContribution.completeTaskSizeToday >= 3

        binding.groupEnhanceTips.isVisible = taskNewContribution.completeTaskSizeToday < 3

        // The raw count is written as progress, so the bar's max in the layout decides how full,
        // for example, 2 completed tasks looks.
        binding.pbTargetReachedProgress.progress = taskNewContribution.completeTaskSizeToday

        // Other counts leave the content text unchanged
        val content: CharSequence? = when (taskNewContribution.completeTaskSizeToday) {
            // Each missing task adds 10%: 0 shows 30%, 1 shows 20% and 2 shows 10%, with only the
            // percentage enlarged to 36sp.
            0 -> {
                "还可再提升30%".replaceSpan("30%") {
                    AbsoluteSizeSpan(resources.getDimension(BaseR.dimen.sp_36).toInt())
                }
            }

            1 -> {
                "还可再提升20%".replaceSpan("20%") {
                    AbsoluteSizeSpan(resources.getDimension(BaseR.dimen.sp_36).toInt())
                }
            }

            2 -> {
                "还可再提升10%".replaceSpan("10%") {
                    AbsoluteSizeSpan(resources.getDimension(BaseR.dimen.sp_36).toInt())
                }
            }

            else -> {
                null
            }
        }
        content?.let { binding.tvContent.text = it }

        singleClick(binding.ivClose) {
            dismiss()
        }

        singleClick(binding.ivUnderstood) {
            dismiss()
        }

        singleClick(binding.ivGoImprove) {
            dismissWith {
                // Here it is the view clicked in singleClick, and its context starts the activity
                // once the popup is gone.
                ActiveUserRulesActivity.startActivity(it.context)
            }
        }
        binding.ivGoImprove.startBreathAnimation()

        singleClick(binding.ivActiveDetails) {
            dismissWith {
                MyFansActivity.startActivity(it.context)
            }
        }

        // This ad stays loaded until destroyNativeAd in beforeDismiss releases it.
        TakuAdHelper.loadNativeAd(context, xxlAdPlacementId, binding.flAdContent)
    }

    override fun beforeDismiss() {
        super.beforeDismiss()
        binding.ivGoImprove.stopBreathAnimation()
        TakuAdHelper.destroyNativeAd()
    }
}
