// Stand-in for drake Spannable (com.drake.spannable): appends or marks text with spans.
package com.drake.spannable

import android.text.SpannableStringBuilder
import android.text.Spanned

private fun SpannableStringBuilder.setSpans(what: Any?, start: Int, end: Int, flags: Int) {
    when (what) {
        null -> Unit
        is Array<*> -> what.forEach { setSpans(it, start, end, flags) }
        is List<*> -> what.forEach { setSpans(it, start, end, flags) }
        else -> setSpan(what, start, end, flags)
    }
}

/** Appends [text] with [what] (a span, or an array or list of spans) over it. */
fun CharSequence.addSpan(text: CharSequence, what: Any?, flags: Int = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE): CharSequence =
    SpannableStringBuilder(this).apply {
        val start = length
        append(text)
        setSpans(what, start, length, flags)
    }

/** For each [oldValue] found, [replacement] gives the span(s) put over it, or a CharSequence to put in its place. */
fun CharSequence.replaceSpan(
    oldValue: String,
    ignoreCase: Boolean = false,
    replacement: (MatchResult) -> Any?,
): CharSequence {
    val regex = Regex(Regex.escape(oldValue), if (ignoreCase) setOf(RegexOption.IGNORE_CASE) else emptySet())
    val builder = SpannableStringBuilder(this)
    regex.findAll(this).toList().asReversed().forEach { match ->
        val start = match.range.first
        val end = match.range.last + 1
        when (val result = replacement(match)) {
            is CharSequence -> builder.replace(start, end, result)
            else -> builder.setSpans(result, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    return builder
}
