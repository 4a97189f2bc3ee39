package com.solvirel.ldz.bean

// 定义排序类别枚举
enum class SortCategory { PRICE, COMMISSION, SALES }
