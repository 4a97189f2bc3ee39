package com.solvirel.ldz.bean

// 定义数据类来组合方向和类别
data class SortState(val category: SortCategory, val direction: SortDirection)
