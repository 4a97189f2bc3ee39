/*
 * Shows a reward ad through TakuAdHelper in a Robolectric-built activity and records each callback
 * in order.
 */
package com.wx.lib_taku.utils

import android.app.Activity
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TakuAdHelperTest {

    @Test
    fun rewardAdShowsRewardsThenCloses() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val events = mutableListOf<String>()
        TakuAdHelper.showRewardAd(activity, "p1", "u1",
            onAdShow = { events += "show" }, onAdClosed = { events += "closed" },
            onReward = { events += "reward:${it.placementId}" }, onError = { events += "error:$it" })
        // Runs what is queued on the main looper before checking. Any onError call would add an
        // error: entry and fail the comparison.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("show", "reward:p1", "closed"), events)
    }
}
