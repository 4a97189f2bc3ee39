/*
 * Reads the phone and code from the form and checks them locally before any request. It then posts
 * them in a dialog-bound coroutine, and the server's reply decides between registration and a
 * logged-in session. On success the login flag, the saved user info and the crash reporter's user
 * id are set before navigation, so the next screen starts after the session is stored. Subclasses
 * change only loginPath and share the rest of the flow.
 */
package com.solvirel.ldz.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.garsatix.lib_base.ui.BaseViewBindingActivity
import com.garsatix.lib_common.config.UserInfo
import com.garsatix.lib_common.extend.singleClick
import com.gyf.immersionbar.ImmersionBar
import com.tencent.bugly.crashreport.CrashReport
import com.solvirel.ldz.api.Api
import com.solvirel.ldz.bean.LoginUserInfoBean
import com.solvirel.ldz.databinding.ActivityLoginVerificationCodeBinding
import com.solvirel.ldz.extend.saveUserInfo
import com.solvirel.ldz.extend.showShort

/**
 * 验证码登录界面: phone and SMS code. After login it returns to the screen that opened it (isReturn)
 * or starts MainActivity afresh; a number without an account goes on to registration.
 */
open class LoginVerificationCodeActivity : BaseViewBindingActivity<ActivityLoginVerificationCodeBinding>() {

    /** The login path this screen posts to. */
    protected open val loginPath = Api.LOGIN

    /**
     * Read once on first use. A missing extra counts as false, which leads to a fresh MainActivity
     * after login.
     */
    private val isReturn by lazy { intent.getBooleanExtra("isReturn", false) }

    override fun getBindingInflater(): (LayoutInflater, Bundle?) -> ActivityLoginVerificationCodeBinding =
        { inflater, _ -> ActivityLoginVerificationCodeBinding.inflate(inflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pads clTitle by the status bar height so the header is not drawn under it.
        ImmersionBar.with(this).titleBar(binding.clTitle).init()

        binding.ivBack.singleClick { finish() }

        binding.btnSendCode.singleClick {
            val phone = binding.etPhone.text.toString().trim()
            if (phone.isBlank()) {
                showShort("请输入手机号")
                return@singleClick
            }
            scopeDialog {
                // Only the phone is sent. The success toast follows once the request completes
                // without throwing.
                Post<Boolean>(Api.SEND_VERIFICATION_CODE) { json("phone" to phone) }.await()
                showShort("验证码已发送")
            }
        }

        binding.btnLogin.singleClick {
            val phone = binding.etPhone.text.toString().trim()
            val code = binding.etCode.text.toString().trim()
            if (phone.isBlank()) {
                showShort("请输入手机号")
                return@singleClick
            }
            // The phone is checked first, so with both fields blank only the phone prompt appears.
            if (code.isBlank()) {
                showShort("请输入验证码")
                return@singleClick
            }
            scopeDialog {
                val loginUserInfo = Post<LoginUserInfoBean>(loginPath) {
                    json("phone" to phone, "code" to code)
                }.await()
                // A userId of 0 marks a phone without an account. The returned token and phone go
                // on to registration, with empty strings for the last two arguments.
                if (loginUserInfo.userId == 0L) {
                    OneClickRegisterActivity.startActivity(
                        this@LoginVerificationCodeActivity, loginUserInfo.token.orEmpty(), loginUserInfo.phone, "", ""
                    )
                    // Returning here skips finish(), so this screen stays beneath the registration
                    // screen.
                    return@scopeDialog
                }
                UserInfo.login = true
                loginUserInfo.saveUserInfo()
                // The crash reporter is tagged with UserInfo.userId only after the user info has
                // been saved.
                CrashReport.setUserId(this@LoginVerificationCodeActivity, UserInfo.userId)
                if (!isReturn) {
                    val intent = Intent(this@LoginVerificationCodeActivity, MainActivity::class.java)
                    // NEW_TASK together with CLEAR_TASK removes every activity in the task, so
                    // back from MainActivity cannot reach this login screen.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                }
                // With isReturn true, only this screen closes, uncovering the one that opened it.
                finish()
            }
        }
    }

    companion object {
        /**
         * Always opens this base class. OldLoginVerificationCodeActivity has its own starter.
         */
        fun startActivity(context: Context, isReturn: Boolean) {
            context.startActivity(Intent(context, LoginVerificationCodeActivity::class.java).putExtra("isReturn", isReturn))
        }
    }
}
