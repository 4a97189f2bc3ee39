/*
 * Checks singleClick's debounce: a second click straight after the first is dropped, and one after
 * 500 ms of looper time goes through.
 */
package com.garsatix.lib_common.extend

import android.os.Looper
import android.view.View
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SingleClickTest {
    @Test
    fun secondClickWithinIntervalIsDropped() {
        val view = View(RuntimeEnvironment.getApplication())
        var clicks = 0
        singleClick(view) { clicks++ }
        view.performClick()
        view.performClick()
        assertEquals(1, clicks)
        // 500 ms is enough for the interval to pass, so the interval is no longer than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        view.performClick()
        assertEquals(2, clicks)
    }
}
