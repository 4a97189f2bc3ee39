/*
 * Checks getImageConSize against sizes derived from the screen width W.
 */
package com.solvirel.ldz.utils

import com.blankj.utilcode.util.ScreenUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImageUtilsTest {
    @Test
    fun bubbleIsHalfTheScreenOnItsLongSideAndAtLeastAQuarterOnItsShortSide() {
        ImageUtils.clearSizeCache()
        val half = ScreenUtils.getScreenWidth() / 2
        val quarter = ScreenUtils.getScreenWidth() / 4
        assertEquals(half to half, ImageUtils.getImageConSize(0, 0))
        // 400x300 puts the long side at W/2 and keeps the ratio, so the height is W/2*3/4.
        assertEquals(half to (half * 3 / 4), ImageUtils.getImageConSize(400, 300))
        assertEquals((half * 3 / 4) to half, ImageUtils.getImageConSize(300, 400))
        // At 1000x100 the ratio would make the height W/20, so it is raised to the W/4 floor.
        assertEquals(half to quarter, ImageUtils.getImageConSize(1000, 100))
        assertEquals(quarter to half, ImageUtils.getImageConSize(100, 1000))
        assertEquals(half to half, ImageUtils.getImageConSize(500, 500))
    }
}
