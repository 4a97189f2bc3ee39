/*
 * Loads today's contribution figures for the personal and team views that MyFragment shows, on a
 * scope the caller supplies. The balance request is posted first, and the ad placement request is
 * awaited only after it. Both results are therefore ready before any view changes. A nonzero
 * difference in the balance opens a popup that cannot be dismissed casually. Any failure in either
 * request or in the view updates resets every field to zero and pending.
 */
package com.solvirel.ldz.fragment

import android.graphics.Color
import com.drake.net.Get
import com.drake.net.Post
import com.lxj.xpopup.XPopup
import com.solvirel.ldz.api.Api
import com.solvirel.ldz.bean.TaskAdPlacementIdBean
import com.solvirel.ldz.bean.TaskNewContributionBean
import com.solvirel.ldz.bean.UserContributionBalanceInfoBean
import com.solvirel.ldz.databinding.FragmentMyBinding
import com.solvirel.ldz.pop.ContributionValueShowNewPop
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.loadContribution(
    binding: FragmentMyBinding,
    fragment: MyFragment
) {
    try {
        // Tab 0 sends type 2 and any other tab sends type 1; selecting position 1, for example,
        // requests type 1.
        val bean = Post<UserContributionBalanceInfoBean>(Api.GET_TASK_CONTRIBUTION_BALANCE_NEW) {
            json(
                "type" to (if (binding.tabLayoutPersonallyContributionValue.selectedTabPosition == 0) {
                    2
                } else {
                    1
                })
            )
        }.await()
        // Awaited before any view is touched, so a failure here drops straight to the fallback and
        // discards the balance that already arrived.
        val taskAdPlacementIdBean = Get<TaskAdPlacementIdBean>(Api.GET_AD_PLACEMENT_ID).await()
        binding.tvTodayPersonallyContributionValueText.text = "${bean.todayContribution}"
        binding.tvTodayTeamContributionValueText.text = "${bean.todayTeamContribution}"
        binding.tvTodayPersonallyContributionValueTask.text = "(${bean.todayMyCount}/15)"
        // Both task counters show the personal todayMyCount against a fixed target of 15.
        binding.tvTodayTeamContributionValueTask.text = "(${bean.todayMyCount}/15)"
        // A count of 15 or more marks both states done, while 14 leaves them pending.
        if (bean.todayMyCount >= 15) {
            binding.tvTodayPersonallyContributionValueState.text = "已完成"
            binding.tvTodayTeamContributionValueState.text = "已生效"
            binding.tvTodayPersonallyContributionValueState.setTextColor(
                Color.parseColor("#27C181")
            )
            binding.tvTodayTeamContributionValueState.setTextColor(Color.parseColor("#27C181"))
        } else {
            binding.tvTodayPersonallyContributionValueState.text = "待完成"
            binding.tvTodayTeamContributionValueState.text = "待生效"
            binding.tvTodayPersonallyContributionValueState.setTextColor(
                Color.parseColor("#666666")
            )
            binding.tvTodayTeamContributionValueState.setTextColor(Color.parseColor("#666666"))
        }
        // The popup is skipped only when difference is exactly zero, so negative values still show
        // it.
        if (bean.difference != 0) {
            // Guarded on its own so that a popup failure, such as requireContext on a detached
            // fragment, keeps the values already shown.
            try {
                val taskNewContributionBean = TaskNewContributionBean(bean.difference, bean.subsidyRate, false, 0)
                // Neither an outside touch nor the back button can dismiss the popup.
                XPopup.Builder(fragment.requireContext()).dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false).asCustom(
                        ContributionValueShowNewPop(
                            fragment.requireContext(), taskNewContributionBean,
                            taskAdPlacementIdBean.xxlTask
                        )
                    ).show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    } catch (e: Exception) {
        // Fall back to an empty progress display when loading fails
        e.printStackTrace()
        binding.tvTodayPersonallyContributionValueText.text = "0"
        binding.tvTodayTeamContributionValueText.text = "0"
        binding.tvTodayPersonallyContributionValueTask.text = "(0/15)"
        binding.tvTodayTeamContributionValueTask.text = "(0/15)"
        binding.tvTodayPersonallyContributionValueState.text = "待完成"
        binding.tvTodayTeamContributionValueState.text = "待生效"
        binding.tvTodayPersonallyContributionValueState.setTextColor(Color.parseColor("#666666"))
        binding.tvTodayTeamContributionValueState.setTextColor(Color.parseColor("#666666"))
    }
}
