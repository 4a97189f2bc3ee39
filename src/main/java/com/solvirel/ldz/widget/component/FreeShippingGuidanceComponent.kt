/*
 * Supplies the free-shipping guide layer through the guideview Component interface. getView builds
 * the layer and wires its "know" image to onClick, while the remaining overrides fix its placement
 * as ANCHOR_TOP with FIT_START and zero offsets.
 */
package com.solvirel.ldz.widget.component

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.binioter.guideview.Component
import com.garsatix.lib_common.extend.singleClick
import com.solvirel.ldz.R

/**
 * 包邮引导浮层，点击“知道了”后回调 onClick
 */
class FreeShippingGuidanceComponent(var onClick: (() -> Unit)? = null) : Component {

    override fun getView(inflater: LayoutInflater?): View? {
        // Inflating with a null root leaves the view unattached, and a null inflater yields a null
        // view.
        return inflater?.inflate(R.layout.layer_free_shipping_guidance, null)
            ?.apply {
                // onClick is read when the click happens, so a callback assigned after getView
                // still fires.
                findViewById<ImageView>(R.id.iv_know)?.singleClick {
                    onClick?.invoke()
                }
            }

    }

    override
    fun getAnchor(): Int {
        return Component.ANCHOR_TOP
    }

    override
    fun getFitPosition(): Int {
        return Component.FIT_START
    }

    override
    fun getXOffset(): Int {
        return 0
    }


    override
    fun getYOffset(): Int {
        return 0
    }

}
