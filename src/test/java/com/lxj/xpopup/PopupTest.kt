package com.lxj.xpopup

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PopupTest {
    class TextPop(context: Context) : CenterPopupView(context) {
        var created = 0
        override fun getImplLayoutId() = android.R.layout.simple_list_item_1
        override fun onCreate() {
            created++
            popupImplView.findViewById<TextView>(android.R.id.text1)!!.text = "hi"
        }
    }

    @Test
    fun showsItsLayoutAndDismissesWith() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val pop = TextPop(activity)
        XPopup.Builder(activity).dismissOnTouchOutside(false).asCustom(pop).show()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(pop.isShow)
        assertTrue(pop.isAttachedToWindow)
        assertEquals("hi", pop.findViewById<TextView>(android.R.id.text1)!!.text.toString())

        var after = false
        pop.dismissWith { after = true }
        assertFalse(pop.isShow)
        assertTrue(after)
        pop.show()
        assertEquals(1, pop.created)
    }
}
