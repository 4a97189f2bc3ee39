package com.solvirel.ldz.bean

import kotlinx.serialization.Serializable

/**
 * @Description 用户实名信息
 */

@Serializable
data class WithdrawalSigningBean(
    var hasSign: Int = -1,
    var name: String="",
    var withdrawAlipayAccount: String="",
    var retMsg: String="",
    /**
     * 0未审核通过 // 1审核中 2已通过
     */
    var faceAuthState: String="",
    var faceAuthUrl: String="",
    var faceAuthEndTime: String="",
    /**
     * 1-签名 2-验证人脸 3-验证失败，请重新验证
     */
    var signType: Int =1 ,
)
