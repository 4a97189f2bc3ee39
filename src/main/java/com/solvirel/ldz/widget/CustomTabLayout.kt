/*
 * Reads an optional indicatorDrawable attribute and, when it names a drawable, installs that
 * drawable as the selected-tab indicator, wrapped so it keeps its own intrinsic size. TabLayout
 * hands the indicator bounds that span the tab. The wrapper ignores their width and height and
 * draws the image centered horizontally on them and resting on their bottom edge. Alpha, color
 * filter and opacity pass straight to the wrapped drawable.
 */
package com.solvirel.ldz.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.core.content.res.ResourcesCompat

import com.google.android.material.tabs.TabLayout
import com.solvirel.ldz.R

/**
 * 使用方法：
 * 在XML布局中设置 `app:indicatorDrawable` 后，TabLayout的tabIndicator属性会被覆盖。
 * 请使用自定义属性 `app:indicatorDrawable` 来设置指示器图片。
 *
 * XML中的示例：
 * <com.solvirel.ldz.widget.CustomTabLayout
 *      ...
 *      app:indicatorDrawable="@drawable/my_indicator_image" />
 */
class CustomTabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : TabLayout(context, attrs) {

    init {
        // 读取自定义属性: app:indicatorDrawable
        val a = context.theme.obtainStyledAttributes(
            attrs, R.styleable.CustomTabLayout, 0, 0
        )
        // The finally block recycles the TypedArray even if loading the drawable throws.
        try {
            // app:indicatorDrawable 属性的资源ID（例如 R.drawable.my_indicator_image）
            val indicatorDrawableId = a.getResourceId(R.styleable.CustomTabLayout_indicatorDrawable, 0)

            // 如果设置了自定义Drawable，就使用它来设置指示器
            if (indicatorDrawableId != 0) {
                // Reached only for a nonzero id; an absent attribute yields 0 and leaves the stock
                // indicator in place.
                ResourcesCompat.getDrawable(a.resources, indicatorDrawableId, context.theme)?.let {
                    setIndicatorDrawable(it)
                }
            }
        } finally {
            a.recycle()
        }
    }

    /**
     * 将一个非固定的 Drawable 转换为一个固定尺寸的 Drawable，并设置为本TabLayout的指示器。
     */
    private fun setIndicatorDrawable(drawable: Drawable) {
        // 1. 设置为不全屏，这样指示器的宽度就由我们自己的Drawable决定
        setTabIndicatorFullWidth(false)
        // 2. 【核心】使用我们创建的代理类，确保Drawable尺寸固定
        setSelectedTabIndicator(FixedDrawable(drawable))
    }

    private class FixedDrawable(private val drawable: Drawable) : Drawable() {
        override fun draw(canvas: Canvas) {
            val b = bounds

            // 1. 获取Drawable自身的固有尺寸
            val intrinsicWidth = drawable.intrinsicWidth
            val intrinsicHeight = drawable.intrinsicHeight

            // 2. 获取它原本想要绘制的区域（TabLayout分配的区域）
            val centerX = b.centerX()
            val bottom = b.bottom

            // 3. 计算固定尺寸的绘图区域
            val halfWidth = intrinsicWidth / 2
            // Example: bounds centered at x=200 with bottom 48 and a 40x6 image give left 180, top
            // 42, right 220, bottom 48. An odd width loses a pixel because halfWidth uses integer
            // division.
            drawable.setBounds(
                centerX - halfWidth,
                bottom - intrinsicHeight,
                centerX + halfWidth,
                bottom
            )

            // 4. 用新的边界来绘制
            drawable.draw(canvas)
        }

        override fun setAlpha(alpha: Int) { this.drawable.alpha = alpha }

        override fun setColorFilter(colorFilter: ColorFilter?) { this.drawable.colorFilter = colorFilter }

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = this.drawable.opacity
    }
}
