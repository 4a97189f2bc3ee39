/*
 * Posts the one-click login tokens to the server and branches on the returned userId: a nonzero id
 * logs the user in, and zero opens registration with the server's token and phone plus the
 * original tokens.
 */
package com.solvirel.ldz.activity

import android.app.Activity
import android.content.Intent
import com.drake.net.Post
import com.garsatix.lib_common.config.UserInfo
import com.tencent.bugly.crashreport.CrashReport
import com.solvirel.ldz.api.Api
import com.solvirel.ldz.bean.LoginUserInfoBean
import com.solvirel.ldz.extend.saveUserInfo
import kotlinx.coroutines.coroutineScope

suspend fun MainActivity.oneClickLogin(currentActivity: Activity, ydToken: String?, accessCode: String?) {

    val loginUserInfo = coroutineScope {
        Post<LoginUserInfoBean>(Api.ONE_CLICK_LOGIN) {
            json("token" to ydToken, "accessToken" to accessCode)
        }.await()
    }
    if (loginUserInfo.userId != 0L) {
        UserInfo.login = true
        saveUserInfo(loginUserInfo)
        CrashReport.setUserId(currentActivity, UserInfo.userId)
        val intent = Intent(currentActivity, MainActivity::class.java)
        // NEW_TASK with CLEAR_TASK drops every activity in the current task, so the user cannot
        // press back to return to the login screens.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    } else {
        OneClickRegisterActivity.startActivity(
            currentActivity,
            loginUserInfo.token,
            loginUserInfo.phone,
            ydToken.orEmpty(),
            accessCode.orEmpty()
        )
    }
}
