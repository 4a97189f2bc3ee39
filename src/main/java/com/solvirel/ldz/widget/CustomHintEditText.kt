package com.solvirel.ldz.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

import com.solvirel.ldz.R

/**
 * 自定义 hint 大小和样式的输入框
 *
 * 此控件从 [AppCompatEditText] 继承，支持通过 XML 属性直接定制 hint 文字的
 * 大小和粗细。
 *
 * 使用方式：
 * ```
 * <com.solvirel.ldz.widget.CustomHintEditText
 *     android:id="@+id/search_input"
 *     android:layout_width="match_parent"
 *     android:layout_height="wrap_content"
 *     android:hint="搜索..."
 *     app:hintTextSize="14sp"
 *     app:hintTextStyle="bold" />
 * ```
 *
 * 属性说明：
 * - `app:hintTextSize` - hint 文字大小，支持 sp/dp/px 单位
 * - `app:hintTextStyle` - hint 文字样式：normal（默认）/ bold / italic / boldItalic
 */
class CustomHintEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /** Hint 文字大小（像素），默认使用 EditText 字号 */
    private var hintTextSizePx: Float

    /** Hint 文字样式，如 Typeface.BOLD、Typeface.ITALIC 等 */
    private var hintTextStyle: Int

    /** 原始 hint 文本，延迟到 onDraw 时手绘 */
    private var rawHint: String?

    /** 手绘 hint 用的 Paint，与主 paint 隔离 */
    private val hintPaint: Paint

    init {
        hintPaint = Paint(Paint.ANTI_ALIAS_FLAG)

        // 读取自定义 XML 属性，默认使用 EditText 当前的字号
        val a = context.obtainStyledAttributes(attrs, R.styleable.CustomHintEditText, 0, 0)
        // When hintTextSize is unset, this defaults to the current text size in pixels, so the
        // hint matches the typed text.
        hintTextSizePx = a.getDimension(R.styleable.CustomHintEditText_hintTextSize, textSize)
        // XML styleable 枚举: 0=normal, 1=bold, 2=italic, 3=boldItalic
        hintTextStyle = when (a.getInt(R.styleable.CustomHintEditText_hintTextStyle, 0)) {
            1 -> Typeface.BOLD
            2 -> Typeface.ITALIC
            3 -> Typeface.BOLD_ITALIC
            else -> Typeface.NORMAL
        }
        a.recycle()

        // 捕获原始 hint 文本，然后立刻将 EditText 自身的 hint 置空，
        // 这样系统不会再绘制 hint，改由 onDraw 手绘。
        rawHint = hint?.toString()
        // rawHint is captured only here, so a later setHint call does not change the hand-drawn
        // hint.
        setHint(null)
    }

    /**
     * 在 super.onDraw() 之后，手绘 hint 文字。
     *
     * 系统 hint 已被置空，不绘制任何内容；
     * 当输入内容为空且原始 hint 不为空时，用自己的 Paint 来绘制 hint。
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val shouldDrawHint = TextUtils.isEmpty(text) && !TextUtils.isEmpty(rawHint)
        if (!shouldDrawHint) return

        // currentHintTextColor still follows the hint colour state list even though the system
        // hint is null.
        hintPaint.color = currentHintTextColor
        hintPaint.textSize = hintTextSizePx
        // 基于默认字体按指定样式创建 Typeface
        hintPaint.typeface = Typeface.create(Typeface.DEFAULT, hintTextStyle)

        // compoundPaddingLeft includes padding and any left compound drawable, so the hint starts
        // where typed text would.
        val x = compoundPaddingLeft.toFloat()
        // This centres the glyphs vertically, since ascent is negative. With ascent -30, descent 8
        // and height 100, the baseline is 50 - (-22 / 2) = 61.
        val y = height / 2f - (hintPaint.descent() + hintPaint.ascent()) / 2f
        // The !! cannot fail here, because shouldDrawHint already required rawHint to be
        // non-empty.
        canvas.drawText(rawHint!!, x, y, hintPaint)
    }
}
