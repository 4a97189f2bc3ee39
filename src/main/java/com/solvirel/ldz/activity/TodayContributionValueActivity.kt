/*
 * A titled screen whose heading depends on the type extra passed by the companion starter. Apart
 * from that heading, it offers only a back button.
 */
package com.solvirel.ldz.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.garsatix.lib_base.ui.BaseViewBindingActivity
import com.garsatix.lib_common.extend.singleClick
import com.solvirel.ldz.databinding.ActivityTitledBinding

/** Today's contribution value: type 1 the user's own, 2 the team's. */
class TodayContributionValueActivity : BaseViewBindingActivity<ActivityTitledBinding>() {

    companion object {
        /**
         * The starter and onCreate share this key, so the value written is the one read.
         */
        private const val EXTRA_TYPE = "type"

        fun startActivity(context: Context, type: Int) {
            context.startActivity(
                Intent(context, TodayContributionValueActivity::class.java).putExtra(EXTRA_TYPE, type)
            )
        }
    }

    override fun getBindingInflater(): (LayoutInflater, Bundle?) -> ActivityTitledBinding =
        { inflater, _ -> ActivityTitledBinding.inflate(inflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only 2 picks the team title. A value of 1, a missing extra (the default is 1) or any
        // other value shows the personal title.
        binding.tvTitle.text =
            if (intent.getIntExtra(EXTRA_TYPE, 1) == 2) "今日团队贡献值" else "今日个人贡献值"
        binding.ivBack.singleClick { finish() }
    }
}
