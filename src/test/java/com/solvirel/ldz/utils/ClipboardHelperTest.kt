/*
 * Checks which clipboard texts ClipboardHelper reports as worth recognizing. Blank text is
 * refused, and so is text the app copied itself. Outside text is accepted once and refused when it
 * is seen again.
 */
package com.solvirel.ldz.utils

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClipboardHelperTest {
    @Test
    fun recognizesOnlyNewTextFromOutside() {
        assertFalse(ClipboardHelper.shouldRecognizeClipboardText("  "))
        ClipboardHelper.copyText("SKK123")
        assertFalse("the app's own copy", ClipboardHelper.shouldRecognizeClipboardText("SKK123"))
        assertTrue(ClipboardHelper.shouldRecognizeClipboardText("SKK999"))
        assertFalse("already handled", ClipboardHelper.shouldRecognizeClipboardText("SKK999"))
    }
}
