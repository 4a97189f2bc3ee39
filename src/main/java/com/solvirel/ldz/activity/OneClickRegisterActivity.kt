/*
 * Finishes a one-click registration by asking for an upline invitation code or phone number. The
 * companion startActivity stores four string extras, and the lazy properties read them back from
 * the launching intent. On confirm, the trimmed code and those four values are posted as JSON
 * inside a dialog-bound scope. On success the login flag is set, the returned user data is saved
 * and the crash-report user id is set. The whole task is then replaced by MainActivity.
 */
package com.solvirel.ldz.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.gyf.immersionbar.ImmersionBar
import com.garsatix.lib_base.ui.BaseViewBindingActivity
import com.garsatix.lib_common.config.UserInfo
import com.garsatix.lib_common.extend.singleClick
import com.tencent.bugly.crashreport.CrashReport
import com.solvirel.ldz.api.Api
import com.solvirel.ldz.bean.LoginUserInfoBean
import com.solvirel.ldz.databinding.ActivityOneClickRegisterBinding
import com.solvirel.ldz.extend.saveUserInfo
import com.solvirel.ldz.extend.showShort

/**
 * @Package: com.solvirel.ldz.activity
 * @Description: 一键登录注册界面
 */

class OneClickRegisterActivity : BaseViewBindingActivity<ActivityOneClickRegisterBinding>() {

    /**
     * Read on first access, which is the confirm tap; this is null if the activity was started
     * without the extra.
     */
    private val encryptStr by lazy { intent.getStringExtra("encryptStr") }
    private val phone by lazy { intent.getStringExtra("phone") }
    private val token by lazy { intent.getStringExtra("token") }
    private val accessToken by lazy { intent.getStringExtra("accessToken") }

    override fun getBindingInflater(): (LayoutInflater, Bundle?) -> ActivityOneClickRegisterBinding {
        return { layoutInflater: LayoutInflater, _: Bundle? ->
            ActivityOneClickRegisterBinding.inflate(layoutInflater);
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ImmersionBar.with(this)
            .titleBar(binding.clTitle)
            .init()

        binding.ivBack.singleClick {
            finish()
        }

        binding.ivInvitationCodeDelete.singleClick {
            binding.etInputInvitationCode.text?.clear()
        }

        binding.btnConfirm.singleClick {
            val inviteCode = binding.etInputInvitationCode.text.toString().trim()
            // Empty or whitespace-only input shows a toast and sends no request.
            if (inviteCode.isBlank()) {
                showShort("请输入上级邀请码或上级手机号")
                return@singleClick
            }
            // A failed request throws out of await, so none of the login steps below run in that
            // case.
            scopeDialog {
                val oneClickLoginResult = Post<LoginUserInfoBean>(Api.ONE_CLICK_REGISTER) {
                    json(
                        "encryptStr" to encryptStr,
                        "phone" to phone,
                        "inviteCode" to inviteCode,
                        "token" to token,
                        "accessToken" to accessToken
                    )
                }.await()
                UserInfo.login = true
                // The CrashReport call reads UserInfo.userId, so it has to stay after this save.
                oneClickLoginResult.saveUserInfo()
                CrashReport.setUserId(this@OneClickRegisterActivity, UserInfo.userId);
                val intent = Intent(this@OneClickRegisterActivity, MainActivity::class.java)
                // CLEAR_TASK together with NEW_TASK empties the current task, so pressing back in
                // MainActivity cannot return to this screen or the screens before it.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                finish()
            }
        }

    }


    companion object {

        /**
         * 跳转到一键注册页面
         */
        fun startActivity(
            context: Context,
            encryptStr: String,
            phone: String,
            token: String,
            accessToken: String
        ) {
            // These keys must match the ones the lazy properties read, or those properties come
            // back null.
            val intent = Intent(context, OneClickRegisterActivity::class.java)
            intent.putExtra("encryptStr", encryptStr)
            intent.putExtra("phone", phone)
            intent.putExtra("token", token)
            intent.putExtra("accessToken", accessToken)
            context.startActivity(intent)
        }

    }
}
