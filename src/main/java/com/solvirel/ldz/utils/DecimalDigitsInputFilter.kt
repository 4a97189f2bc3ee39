/*
 * An input filter that judges the text the edit would produce: null keeps the edit, an empty
 * string drops it.
 */
package com.solvirel.ldz.utils

import android.text.InputFilter
import android.text.Spanned

/** Refuses an edit that would leave more than one point or more than [digits] digits after it. */
class DecimalDigitsInputFilter(private val digits: Int) : InputFilter {
    override fun filter(
        source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int
    ): CharSequence? {
        val result = dest.replaceRange(dstart, dend, source.subSequence(start, end))
        val point = result.indexOf('.')
        if (point < 0) return null
        // With digits 2, adding "4" to "1.23" leaves three digits after the point, so the edit is
        // refused.
        return if (result.lastIndexOf('.') != point || result.length - point - 1 > digits) "" else null
    }
}
