package com.solvirel.ldz.bean

/**
 * 接口返回的统一外层: success 为 false 时 message 是服务端的提示, code 是其错误码
 */
class BaseResponseBean<T>(
    val success: Boolean = false,
    val code: String = "",
    val message: String = "",
    val data: T? = null,
)
