package com.solvirel.ldz.bean

// 定义排序方向枚举
enum class SortDirection { ASCENDING, DESCENDING } // 升序，降序
