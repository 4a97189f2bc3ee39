package com.solvirel.ldz.vm

import androidx.lifecycle.ViewModel

import com.kunminx.architecture.domain.message.MutableResult

/**
 * 本地生活分类列表页面 ViewModel
 * 负责管理排序状态
 */
class LocalLifeTypeListViewModel : ViewModel() {

    /**
     * 排序状态数据类
     * @param category 排序分类ID
     * @param direction 排序方向 (1=升序, 2=降序)
     */
    data class SortState(val category: Int, val direction: Int)

    // 排序分类常量
    companion object {
        const val CATEGORY_DISTANCE = 1  // 距离最近
        const val CATEGORY_SALES = 2     // 销量最多
        const val CATEGORY_PRICE = 3     // 价格

        // 排序方向常量
        const val DIRECTION_ASC = 1      // 升序
        const val DIRECTION_DESC = 2     // 降序
    }

    // 当前选中的排序状态（使用kunminx MutableResult）
    private val _sortState = MutableResult<SortState>(SortState(-1, -1))
    val sortState: MutableResult<SortState> = _sortState

    /**
     * 切换排序
     * - 点击未选中分类：选中并设置为正序
     * - 点击已选中分类：切换升降序
     */
    fun toggleSort(category: Int) {
        // A null value is treated as the (-1, -1) "nothing selected" state. That matches no
        // category, so the first tap on any category always selects ascending.
        val current = _sortState.value ?: SortState(-1, -1)

        if (current.category == category) {
            // 当前分类已选中，切换方向
            val newDirection = when (current.direction) {
                // Any direction other than ascending, including the initial -1, switches to
                // ascending.
                DIRECTION_ASC -> DIRECTION_DESC
                else -> DIRECTION_ASC
            }
            _sortState.value = SortState(category, newDirection)
        } else {
            // 切换到新分类，默认正序
            _sortState.value = SortState(category, DIRECTION_ASC)
        }
    }

    /**
     * 获取传递给 API 的排序参数
     * @return 排序参数值 (1-6) 或 -1（无排序）
     *
     * API参数说明:
     * - 1: 销量倒序
     * - 2: 销量正序
     * - 3: 距离正序
     * - 4: 距离倒序
     * - 5: 价格正序
     * - 6: 价格倒序
     */
    fun getSortParam(): Int {
        val state = _sortState.value ?: return -1

        // Sales reverses the pattern: descending maps to 1 and ascending to 2, so the first tap on
        // sales sends 2. The initial (-1, -1) state falls to the else branch and returns -1.
        return when (state.category) {
            CATEGORY_DISTANCE -> {
                if (state.direction == DIRECTION_ASC) 3 else 4
            }
            CATEGORY_SALES -> {
                if (state.direction == DIRECTION_DESC) 1 else 2
            }
            CATEGORY_PRICE -> {
                // 价格排序参数
                if (state.direction == DIRECTION_ASC) 5 else 6
            }
            else -> -1  // 默认不排序（返回 -1 表示不传排序参数）
        }
    }

}
