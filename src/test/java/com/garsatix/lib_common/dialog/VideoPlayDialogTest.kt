/*
 * Robolectric test of VideoPlayDialog's close flow: the close icon opens a confirmation, cancel
 * keeps the video dialog open and confirm closes it.
 */
package com.garsatix.lib_common.dialog

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.garsatix.lib_common.R
import com.lxj.xpopup.XPopup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class VideoPlayDialogTest {
    @Test
    fun closeAsksFirstAndOnlyConfirmCloses() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = VideoPlayDialog(activity, "", "https://example.invalid/v.mp4", "Lesson")
        XPopup.Builder(activity).asCustom(dialog).show()
        // Runs queued main-looper work so the popup is laid out before its views are looked up.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Lesson", dialog.findViewById<TextView>(R.id.mTvVideoName)!!.text.toString())

        dialog.findViewById<View>(R.id.mIvClose)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The confirmation is a separate dialog, found as the latest one Robolectric has seen,
        // with its text from R.string.hint_close_video.
        val ask = ShadowDialog.getLatestDialog().window!!.decorView
        assertEquals(activity.getString(R.string.hint_close_video), ask.findViewById<TextView>(R.id.tv_content)!!.text.toString())
        ask.findViewById<View>(R.id.tv_cancel)!!.performClick()
        assertTrue(dialog.isShow)

        // The looper clock is moved on a second before close is clicked again, so this click comes
        // well after the first one.
        dialog.findViewById<View>(R.id.mIvClose)!!.also { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Confirming in the new confirmation dialog is what closes the video dialog.
        ShadowDialog.getLatestDialog().window!!.decorView.findViewById<View>(R.id.tv_confirm)!!.performClick()
        assertFalse(dialog.isShow)
    }
}
