/*
 * Checks the sort toggling of LocalLifeTypeListViewModel by recording getSortParam before any tap
 * and after each of seven taps.
 */
package com.solvirel.ldz.vm

import com.solvirel.ldz.vm.LocalLifeTypeListViewModel.Companion.CATEGORY_DISTANCE
import com.solvirel.ldz.vm.LocalLifeTypeListViewModel.Companion.CATEGORY_PRICE
import com.solvirel.ldz.vm.LocalLifeTypeListViewModel.Companion.CATEGORY_SALES
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LocalLifeTypeListViewModelTest {

    /** A new category starts ascending, tapping it again flips it; the param follows the API table. */
    @Test
    fun toggleSortFlipsDirectionAndMapsToApiParam() {
        val vm = LocalLifeTypeListViewModel()
        val params = mutableListOf(vm.getSortParam())
        listOf(CATEGORY_SALES, CATEGORY_SALES, CATEGORY_DISTANCE, CATEGORY_DISTANCE, CATEGORY_PRICE, CATEGORY_PRICE, CATEGORY_PRICE)
            .forEach { vm.toggleSort(it); params += vm.getSortParam() }
        // The trace starts at -1. Sales gives 2 then 1, and distance gives 3 then 4. Price gives 5
        // then 6, and a third tap flips it back to 5, so the state ends on price ascending.
        assertEquals(listOf(-1, 2, 1, 3, 4, 5, 6, 5), params)
        assertEquals(LocalLifeTypeListViewModel.SortState(CATEGORY_PRICE, LocalLifeTypeListViewModel.DIRECTION_ASC), vm.sortState.value)
    }
}
