/*
 * Checks that WeChatTimeFormat words a time by how many days back it lies, both for messages and
 * for conversation lists.
 */
package com.solvirel.ldz.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class WeChatTimeFormatTest {
    /**
     * Gives 12:05 on the day that lies `days` back, so the expected clock text is fixed.
     */
    private fun daysAgoAtNoon(days: Int) = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_YEAR, -days)
        set(Calendar.HOUR_OF_DAY, 12)
        set(Calendar.MINUTE, 5)
    }.timeInMillis

    @Test
    fun daysFallIntoTheirRanges() {
        assertEquals("12:05", WeChatTimeFormat.formatForMessage(daysAgoAtNoon(0)))
        assertEquals("昨天 12:05", WeChatTimeFormat.formatForMessage(daysAgoAtNoon(1)))
        assertEquals("昨天", WeChatTimeFormat.formatForConversation(daysAgoAtNoon(1)))
        assertTrue(WeChatTimeFormat.formatForConversation(daysAgoAtNoon(6)).startsWith("星期"))
        // 400 days back is past the weekday range, so the full year-month-day pattern in the
        // default locale is expected.
        val old = daysAgoAtNoon(400)
        assertEquals(
            SimpleDateFormat("yyyy年M月d日", Locale.getDefault()).format(Date(old)),
            WeChatTimeFormat.formatForConversation(old)
        )
    }
}
