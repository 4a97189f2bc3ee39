/*
 * Tests that the main screen starts on the first of its two tabs and shows an unread count as a
 * badge on that tab. An EventMessage with code 10013 and value 5 gives a badge of 5, and the value
 * 0 removes the badge. Idling the main looper after each event lets any work it posts run before
 * the check.
 */
package com.solvirel.ldz.activity

import android.os.Looper
import com.garsatix.lib_base.bean.EventMessage
import com.garsatix.lib_base.util.EventBusUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startsOnTheConversationTabAndShowsTheUnreadCountOnIt() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val tabs = activity.binding.tabLayout
        assertEquals(listOf("消息", "我的"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(0, tabs.selectedTabPosition)

        EventBusUtil.sendEvent(EventMessage(10013, 5))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(5, tabs.getTabAt(0)!!.badge!!.number)

        EventBusUtil.sendEvent(EventMessage(10013, 0))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(tabs.getTabAt(0)!!.badge)
        // A conversation tab left alive would go on reacting to IM events in later tests.
        controller.destroy()
    }
}
