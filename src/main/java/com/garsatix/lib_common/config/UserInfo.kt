package com.garsatix.lib_common.config

import com.garsatix.lib_common.base.mmkv

/**
 * The signed-in user's session, kept in MMKV so it survives restarts. The getUserX() and
 * isLogin() functions are the same values for callers written in that form.
 */
object UserInfo {
    var login by mmkv(false)
    @get:JvmName("isLoginValue") @set:JvmName("setIsLogin") var isLogin by ::login
    fun isLogin() = login

    var token by mmkv("")
    @get:JvmName("userIdValue") var userId by mmkv("")
    fun getUserId() = userId
    @get:JvmName("userNameValue") var userName by mmkv<String?>(null)
    fun getUserName() = userName
    @get:JvmName("userPhoneValue") var userPhone by mmkv<String?>(null)
    fun getUserPhone() = userPhone
    @get:JvmName("userHeadValue") var userHead by mmkv<String?>(null)
    fun getUserHead() = userHead
    var userWxNum by mmkv<String?>(null)
    var userInviteCode by mmkv("")
    var userLevel by mmkv(0)
    var userGrade by mmkv(0)
    var userTbSign by mmkv<String?>(null)
    var registerTime by mmkv<String?>(null)

    /** Signed in with a token the backend can check. */
    fun isLoginAndValid() = login && token.isNotBlank()
}
