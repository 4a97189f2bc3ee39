package com.garsatix.lib_common.util

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView

/** Builds styled text piece by piece; each style applies to the piece appended last. */
object RxTextTool {
    fun getBuilder(text: CharSequence, context: Context) = Builder(text)

    class Builder(text: CharSequence) {
        private val text = SpannableStringBuilder(text)
        private var start = 0

        fun append(piece: CharSequence) = apply {
            start = text.length
            text.append(piece)
        }

        fun setForegroundColor(color: Int) = span(ForegroundColorSpan(color))

        fun setClickSpan(span: ClickableSpan) = span(span)

        private fun span(span: Any) = apply {
            text.setSpan(span, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        fun into(textView: TextView) {
            textView.text = text
        }
    }
}
