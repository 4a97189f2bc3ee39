/*
 * Types into an EditText guarded by DecimalDigitsInputFilter(2) and checks which edits survive.
 */
package com.solvirel.ldz.utils

import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DecimalDigitsInputFilterTest {
    @Test
    fun keepsAtMostTwoDecimalsAndOnePoint() {
        val edit = EditText(RuntimeEnvironment.getApplication())
        edit.filters = arrayOf(DecimalDigitsInputFilter(2))
        "12.345".forEach { edit.append(it.toString()) }
        // The final 5 would be a third decimal, so the filter drops it and 12.34 remains.
        assertEquals("12.34", edit.text.toString())
        edit.append(".")
        assertEquals("12.34", edit.text.toString())
        // Digits before the point are not limited, so inserting 9 at the front gives 912.34.
        edit.text.insert(0, "9")
        assertEquals("912.34", edit.text.toString())
    }
}
