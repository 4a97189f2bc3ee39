package com.drake.brv

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BindingAdapterTest {
    @Test
    fun bindsEachModelByTypeAndDeliversClicks() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val rv = RecyclerView(activity)
        activity.setContentView(rv)
        var clicked: Any? = null
        rv.linear().setup {
            addType<String>(android.R.layout.simple_list_item_1)
            addType<Int>(android.R.layout.simple_list_item_2)
            onBind { itemView.findViewById<TextView>(android.R.id.text1)!!.text = getModel<Any>().toString() }
            onClick(android.R.id.text1) { clicked = getModel() }
        }.models = listOf("a", 2)
        rv.measure(0, 0)
        rv.layout(0, 0, 480, 800)

        val second = rv.findViewHolderForAdapterPosition(1)!!
        assertEquals(android.R.layout.simple_list_item_1, rv.findViewHolderForAdapterPosition(0)!!.itemViewType)
        assertEquals(android.R.layout.simple_list_item_2, second.itemViewType)
        val text = second.itemView.findViewById<TextView>(android.R.id.text1)!!
        assertEquals("2", text.text.toString())
        text.performClick()
        assertEquals(2, clicked)
    }
}
