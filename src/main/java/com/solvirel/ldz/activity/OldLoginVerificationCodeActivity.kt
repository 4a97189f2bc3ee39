/*
 * Reuses the whole parent login flow and changes only the path that the phone and code are posted
 * to.
 */
package com.solvirel.ldz.activity

import android.content.Context
import android.content.Intent
import com.solvirel.ldz.api.Api

/**
 * 旧版验证码登录界面: the same screen on the old login path, for channels the server keeps on it.
 */
class OldLoginVerificationCodeActivity : LoginVerificationCodeActivity() {

    /**
     * The parent reads loginPath only on a login click, by which time this value is set.
     */
    override val loginPath = Api.OLD_LOGIN

    companion object {
        fun startActivity(context: Context, isReturn: Boolean) {
            context.startActivity(Intent(context, OldLoginVerificationCodeActivity::class.java).putExtra("isReturn", isReturn))
        }
    }
}
