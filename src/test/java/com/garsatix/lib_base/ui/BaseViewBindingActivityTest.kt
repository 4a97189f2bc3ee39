/*
 * Robolectric test that an event sent through EventBusUtil reaches a started
 * BaseViewBindingActivity and stops reaching it once the activity is destroyed.
 */
package com.garsatix.lib_base.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.garsatix.lib_base.bean.EventMessage
import com.garsatix.lib_base.util.EventBusUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A minimal ViewBinding around a bare FrameLayout, so the test needs no layout file.
 */
class FrameBinding(private val root: FrameLayout) : ViewBinding {
    override fun getRoot(): View = root
}

class EventActivity : BaseViewBindingActivity<FrameBinding>() {
    val received = mutableListOf<EventMessage?>()

    /**
     * fullScreenWhiteNavFontBlack is called when the base class asks for the binding, so creation
     * runs it too.
     */
    override fun getBindingInflater(): (LayoutInflater, Bundle?) -> FrameBinding = { inflater, _ ->
        fullScreenWhiteNavFontBlack()
        FrameBinding(FrameLayout(inflater.context))
    }

    override fun receiveEvent(event: EventMessage?) {
        // Calls super first so the base class's own handling still runs, then records the event.
        super.receiveEvent(event)
        received += event
    }
}

@RunWith(RobolectricTestRunner::class)
class BaseViewBindingActivityTest {
    @Test
    fun sentEventReachesStartedActivityUntilDestroyed() {
        val controller = Robolectric.buildActivity(EventActivity::class.java).setup()
        val activity = controller.get()
        EventBusUtil.sendEvent(EventMessage(10010, "group-1"))
        assertEquals(listOf(10010 to "group-1"), activity.received.map { it!!.code to it.data })

        controller.pause().stop().destroy()
        EventBusUtil.sendEvent(EventMessage(10001))
        // The list must still hold only the one event from before destroy.
        assertEquals(1, activity.received.size)
    }
}
