// Stand-in for drake Tooltip (com.drake.tooltip): a small dark loading bubble with a title, built in code.
package com.drake.tooltip.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

class BubbleDialog(activity: Activity, private val title: String = "") : Dialog(activity) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pad = (context.resources.displayMetrics.density * 20).toInt()
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(pad, pad, pad, pad)
            background = GradientDrawable().apply { setColor(0xCC000000.toInt()); cornerRadius = pad / 2f }
            addView(ProgressBar(context))
            addView(TextView(context).apply { text = title; setTextColor(Color.WHITE) })
        })
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
