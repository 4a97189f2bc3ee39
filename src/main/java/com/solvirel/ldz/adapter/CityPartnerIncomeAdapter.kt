/*
 * Renders a grouped city-partner income list in which type 100 rows are group titles and type 200
 * rows are entries. Each entry gets a white background whose rounded corners depend on whether its
 * neighbours are titles or entries, so the entries under one title draw as one card.
 */
package com.solvirel.ldz.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solvirel.ldz.R
import com.solvirel.ldz.bean.CityParterInComeBean

class CityPartnerIncomeAdapter : BaseMultiItemQuickAdapter<CityParterInComeBean, BaseViewHolder>(null) {
    init {
        // These numbers must match the type each CityParterInComeBean reports, since convert
        // compares neighbours against the same 100 and 200 literals.
        addItemType(100, R.layout.item_city_partner_income_title)
        addItemType(200, R.layout.item_city_partner_income_normal)
        addChildClickViewIds(R.id.tvDate)
    }

    override fun convert(holder: BaseViewHolder, item: CityParterInComeBean) {
        // Title rows need no binding. Neighbour types are read only at bind time, so after
        // inserting or removing rows the neighbours must be rebound too, or their corners stay
        // stale.
        if (getItemViewType(holder.layoutPosition) == 100) {
            // 什么都不做
        } else {
            val beforePosition = holder.layoutPosition - 1
            val afterPosition = holder.layoutPosition + 1
            val rootView = holder.getView<ConstraintLayout>(R.id.rootView)

            // Example: title, A, B, C, title gives A top-rounded, B plain white and C
            // bottom-rounded. A lone entry is fully rounded. Any previous type other than 100
            // counts as an entry, and any next type other than 200 counts as no further entry.
            if (getItemViewType(beforePosition) == 100) {
                //之前是标题
                if (getItemViewType(afterPosition) == 100) {
                    //之后就是标题
                    rootView.setBackgroundResource(R.drawable.bg_white_radius_8)
                } else if (getItemViewType(afterPosition) == 200) {
                    //之后有内容
                    rootView.setBackgroundResource(R.drawable.bg_white_top_radius_8)
                } else {
                    //之后没有内容，本组只有这一条
                    rootView.setBackgroundResource(R.drawable.bg_white_radius_8)
                }
            } else {
                //之前是内容
                if (getItemViewType(afterPosition) == 100) {
                    rootView.setBackgroundResource(R.drawable.bg_white_bottom_radius_8)
                } else if (getItemViewType(afterPosition) == 200) {
                    //之后有内容
                    rootView.setBackgroundResource(R.color.white)
                } else {
                    rootView.setBackgroundResource(R.drawable.bg_white_bottom_radius_8)
                }
            }
        }
    }
}
