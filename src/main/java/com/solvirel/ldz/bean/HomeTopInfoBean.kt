package com.solvirel.ldz.bean

import kotlinx.serialization.Serializable

/**
 * 首页资源位: client 为跳转平台 (0 网页/淘宝/圈引, 2 拼多多, 3 京东, 4 唯品会, 5 淘宝会场, 7 联盟活动), released 为 0 时未上线;
 * url/content 的含义随 client 而定. type 5 (淘宝精选) 带前三个精选商品.
 */
@Serializable
data class HomeTopInfoBean(
    var type: Int = 0,
    var title: String = "",
    var icon: String = "",
    var client: Int = 0,
    var released: Int = 1,
    var url: String = "",
    var content: String = "",
    var goodsList: MutableList<HomeTbPlatformListBean>? = null,
)
