/*
 * Checks that byte sizes switch unit at each power of 1024 and that prices keep two decimals by
 * truncating.
 */
package com.solvirel.ldz.extend

import org.junit.Assert.assertEquals
import org.junit.Test

class CommonExtendTest {
    @Test
    fun formatsSizesInTheirUnit() {
        assertEquals("1023 B", formatSize(1023))
        assertEquals("1.50 KB", 1536L.formatSize())
        assertEquals("2.00 MB", formatSize(2L * 1024 * 1024))
        assertEquals("1.00 GB", (1L shl 30).formatSize())
    }

    @Test
    fun pricesKeepTwoDecimalsWithoutRoundingUp() {
        assertEquals("0.00", 0.0.toFormattedPrice())
        assertEquals("12.30", 12.3.toFormattedPrice())
        // 1559 / 1000.0 is 1.559; cutting to two places gives 1.55, where rounding would give
        // 1.56.
        assertEquals("1.55", (1559 / 1000.0).toFormattedPrice())
    }
}
