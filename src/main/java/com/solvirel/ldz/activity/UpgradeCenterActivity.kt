/*
 * Sets up a vertical list with one item type, then loads the upgrade configs in a lifecycle-bound
 * scope and hands them to the list. The list binds each item by loading its background image.
 * setup must run before models is assigned, because the assignment goes to the adapter that setup
 * creates.
 */
package com.solvirel.ldz.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.garsatix.lib_base.ui.BaseViewBindingActivity
import com.garsatix.lib_common.extend.singleClick
import com.garsatix.lib_common.util.GlideUtil
import com.solvirel.ldz.R
import com.solvirel.ldz.api.Api
import com.solvirel.ldz.bean.UpGradeConfigBean
import com.solvirel.ldz.databinding.ActivityUpgradeCenterBinding
import com.solvirel.ldz.databinding.ItemDirectTrainUpGradeBinding

/** 升级中心: the images of the upgrade configs. */
class UpgradeCenterActivity : BaseViewBindingActivity<ActivityUpgradeCenterBinding>() {

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, UpgradeCenterActivity::class.java))
        }
    }

    override fun getBindingInflater(): (LayoutInflater, Bundle?) -> ActivityUpgradeCenterBinding =
        { inflater, _ -> ActivityUpgradeCenterBinding.inflate(inflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.tvTitle.text = "升级中心"
        binding.ivBack.singleClick { finish() }
        // linear() attaches a vertical layout manager before setup builds the adapter.
        binding.rvList.linear().setup {
            addType<UpGradeConfigBean>(R.layout.item_direct_train_up_grade)
            onBind {
                // Runs on every bind, recycled rows included, so each reused row gets the image of
                // its new model.
                GlideUtil.loadImage(context, getModel<UpGradeConfigBean>().backgroundImg, getBinding<ItemDirectTrainUpGradeBinding>().ivImage)
            }
        }
        scopeNetLife {
            // Replaces the whole list. If the post fails, the list stays empty.
            binding.rvList.models = Post<List<UpGradeConfigBean>>(Api.GET_UP_GRADE_CONFIG).await()
        }
    }
}
