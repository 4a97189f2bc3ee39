// Stand-in for the Alibaba Baichuan login with Taobao authorization (com.alibaba.alibclogin), which no
// registry serves: the Taobao account on this "device" signs in and grants the app at once, handing back
// an access token on the main looper.
package com.alibaba.alibclogin

import android.app.Activity
import android.os.Handler
import android.os.Looper
import java.util.UUID

/**
 * showLogin ignores activity and never fails, whereas the real SDK opens Taobao authorization.
 */
interface AlibcLoginCallback {
    fun onSuccess(accessToken: String)
    fun onFailure(code: Int, msg: String?)
}

class AlibcLogin private constructor() {
    fun showLogin(activity: Activity, callback: AlibcLoginCallback) {
        Handler(Looper.getMainLooper()).post { callback.onSuccess("tb-" + UUID.randomUUID()) }
    }

    companion object {
        private val instance = AlibcLogin()
        @JvmStatic fun getInstance() = instance
    }
}
