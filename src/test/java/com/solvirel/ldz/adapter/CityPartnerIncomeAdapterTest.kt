/*
 * Tests the background each entry row gets in the city partner income list, based on its
 * neighbours. Type 100 rows split the list into runs of type 200 rows. From the expected order:
 * the lone entry at position 1 is fully rounded. The run 3–5 gets top, plain white and bottom, and
 * the run 7–8 gets top and bottom.
 */
package com.solvirel.ldz.adapter

import android.view.ContextThemeWrapper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.ldz.R
import com.solvirel.ldz.bean.CityParterInComeBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CityPartnerIncomeAdapterTest {

    /** Entries between titles draw as one card: alone rounded, first top, middle plain, last bottom. */
    @Test
    fun entryBackgroundsFollowTheirNeighbours() {
        // Inflating the row layouts needs the app's theme, so the plain Application context is
        // wrapped in it.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val types = listOf(100, 200, 100, 200, 200, 200, 100, 200, 200)
        val adapter = CityPartnerIncomeAdapter()
        val rv = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); this.adapter = adapter }
        adapter.setList(types.map { CityParterInComeBean(it) })
        val backgrounds = types.indices.filter { types[it] == 200 }.map { pos ->
            val holder = adapter.createViewHolder(rv, types[pos])
            adapter.bindViewHolder(holder, pos)
            // createdFromResId names the resource the background was built from, which tells the
            // drawables and the colour apart.
            shadowOf(holder.getView<android.view.View>(R.id.rootView).background).createdFromResId
        }
        assertEquals(listOf(R.drawable.bg_white_radius_8, R.drawable.bg_white_top_radius_8, R.color.white,
            R.drawable.bg_white_bottom_radius_8, R.drawable.bg_white_top_radius_8, R.drawable.bg_white_bottom_radius_8), backgrounds)
    }
}
