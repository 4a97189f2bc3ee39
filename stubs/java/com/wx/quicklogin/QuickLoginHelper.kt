// Stand-in for the carrier one-click sign-in SDK wrapper (com.wx.quicklogin), which no registry
// serves. The "carrier" knows this device's number from the system property quicklogin.phone: when
// it is set, success hands back a token pair for it (which the backend stand-in checks with phoneOf);
// when it is not, the SDK cannot sign in and "other" sends the user to code login.
package com.wx.quicklogin

object QuickLoginHelper {

    const val PHONE_PROPERTY = "quicklogin.phone"

    fun oneClickLogin(
        success: (yid: String, jid: String) -> Unit,
        fail: (yid: String, code: Int, msg: String) -> Unit,
        other: (yid: String, msg: String) -> Unit,
        cancel: () -> Unit
    ) {
        val phone = System.getProperty(PHONE_PROPERTY).orEmpty()
        if (phone.isBlank()) other("", "未获取到本机号码，请使用验证码登录") else success("yd-$phone", "ac-$phone")
    }

    /** Closes the SDK's sign-in page; the stand-in shows none. */
    fun quitActivity() {}

    /** The carrier's check of a token pair: the phone number it was issued for, or null. */
    fun phoneOf(token: String, accessToken: String): String? =
        token.removePrefix("yd-").takeIf { token.startsWith("yd-") && accessToken == "ac-$it" && it.isNotBlank() }
}
