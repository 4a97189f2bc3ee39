package com.solvirel.ldz.bean

/** 首页数据: 资源位列表, 请求失败时为空 */
data class HomeInfoBean(
    val topInfoList: MutableList<HomeTopInfoBean> = mutableListOf(),
    val tbGoodsList: MutableList<HomeTbPlatformListBean>? = null,
)
