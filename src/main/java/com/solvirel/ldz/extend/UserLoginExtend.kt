/*
 * Sends a user into the login flow, or runs the caller's action when a valid login already exists.
 * The one-click path asks for phone-state permission and hands four callbacks to QuickLoginHelper.
 * On success it posts the returned tokens to the server, then either stores the profile and
 * restarts on MainActivity or opens one-click registration. Both fallbacks ask the server, by
 * install channel, which of two verification-code screens to open. saveUserInfo copies a server
 * profile into the shared UserInfo state, and the grade/level helpers read pairs from that
 * profile.
 */
package com.solvirel.ldz.extend

import android.Manifest
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.LogUtils
import com.drake.net.Post
import com.drake.net.utils.scopeNet
import com.garsatix.lib_common.config.UserInfo
import com.hjq.permissions.XXPermissions
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.utils.UMUtils
import com.wx.quicklogin.QuickLoginHelper
import com.solvirel.ldz.activity.LoginVerificationCodeActivity
import com.solvirel.ldz.activity.MainActivity
import com.solvirel.ldz.activity.OldLoginVerificationCodeActivity
import com.solvirel.ldz.activity.OneClickRegisterActivity
import com.solvirel.ldz.api.Api
import com.solvirel.ldz.bean.LoginUserInfoBean
import com.solvirel.ldz.utils.permission.PermissionInterceptor
import kotlinx.coroutines.Deferred

/**
 * loginCallBack runs only when a valid login already exists; after a fresh one-click login it is
 * not called, and the user is sent to MainActivity or registration instead.
 */
fun Context.jumpToLogin(loginCallBack: () -> Unit) {
    if (UserInfo.isLoginAndValid()){
        loginCallBack()
    }else{
        // The one-click flow starts only after READ_PHONE_STATE is granted; a denial just shows a
        // toast.
        XXPermissions.with(this)
            .permission(Manifest.permission.READ_PHONE_STATE)
            .interceptor(PermissionInterceptor())
            .request { permissions, allGranted ->
                if (allGranted) {
                    //登录成功的回调
                    val success: OnLoginSuccess = { yid: String, jid: String ->
                        LogUtils.e("登录成功")
                        scopeNet {
                            val deferred: Deferred<LoginUserInfoBean> = Post<LoginUserInfoBean>(Api.ONE_CLICK_LOGIN){
                                json(
                                    "token" to yid,
                                    "accessToken" to jid
                                )
                            }
                            val loginUserInfo = deferred.await() // get result
                            // A userId of 0 means the phone has no account, so the response token
                            // and phone, plus yid and jid, go to one-click registration.
                            if (loginUserInfo.userId != 0L) {
                                UserInfo.isLogin = true
                                // Must run before setUserId, which reads the UserInfo.userId
                                // string that saveUserInfo fills in.
                                loginUserInfo.saveUserInfo()
                                CrashReport.setUserId(this@jumpToLogin, UserInfo.userId)
                                val intent = Intent(
                                    this@jumpToLogin,
                                    MainActivity::class.java
                                ).apply {
                                    // CLEAR_TASK with NEW_TASK empties the existing back stack so
                                    // MainActivity becomes the only screen; NEW_TASK also lets a
                                    // non-Activity Context start it.
                                    flags =
                                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                }
                                startActivity(intent)
                            }else{
                                //跳转一键注册页面
                                OneClickRegisterActivity.startActivity(this@jumpToLogin ,loginUserInfo.token , loginUserInfo.phone ,yid ,jid)
                            }
                        }.catch {
                            // Reached when the request or its parsing throws; the finally block
                            // still closes the one-click page.
                            showShort("登录失败")
                        }.finally {
                            //无论成功失败都关闭一键登录页面
                            QuickLoginHelper.quitActivity()
                        }
                    }
                    //登录失败的回调
                    val fail: OnLoginFail = { yid: String, code: Int, msg: String ->
                        LogUtils.e("登录失败: msg=$msg, code=${code}")
                        showShort(msg)
                    }
                    //其他回调：跳转验证码登录页面
                    val other: OnLoginOther = { yid: String, msg: String ->
                        LogUtils.e("登录失败: msg=$msg")
                        scopeNet {
                            // The server decides per install channel; true opens the newer
                            // verification screen and false the old one, with isReturn fixed to
                            // false here.
                            val channel = UMUtils.getChannel(this@jumpToLogin)
                            val deferred: Deferred<Boolean> = Post<Boolean>(Api.IS_OPEN_TASK){
                                json("channel" to channel)
                            }
                            val result = deferred.await() // get result
                            if (result){
                                LoginVerificationCodeActivity.startActivity(this@jumpToLogin ,false)
                            }else{
                                OldLoginVerificationCodeActivity.startActivity(this@jumpToLogin ,false)
                            }
                        }
                    }
                    //取消登录回调
                    val cancel: OnLoginCancel = {
                        LogUtils.e("用户取消登录")
                    }
                    // Only one of the four callbacks is expected per attempt; cancel only logs.
                    QuickLoginHelper.oneClickLogin(success, fail, other, cancel)
                }else{
                    showShort("获取权限失败，不能使用该功能")
                }
            }
    }

}

/**
 * Skips one-click login and the permission request, and forwards isReturn to whichever
 * verification screen the server's channel check selects.
 */
fun Context.jumpToLogin(isReturn:Boolean, loginCallBack: () -> Unit) {
    if (UserInfo.isLoginAndValid()){
        loginCallBack()
    }else{
        scopeNet {
            val channel = UMUtils.getChannel(this@jumpToLogin)
            val deferred: Deferred<Boolean> = Post<Boolean>(Api.IS_OPEN_TASK){
                json("channel" to channel)
            }
            val result = deferred.await() // get result
            if (result){
                LoginVerificationCodeActivity.startActivity(this@jumpToLogin ,isReturn)
            }else{
                OldLoginVerificationCodeActivity.startActivity(this@jumpToLogin ,isReturn)
            }
        }
    }

}

//根据等级类型和级别返回用户等级名称
fun convertUserLevelName(grade: Int, level: Int) : String{
    // Only five pairs have names, for example grade 2 with level 2 gives "至尊"; any other pair,
    // such as grade 1 with level 2, gives "未知".
    return if (grade == 1 && level == 1) "用户" else if (grade == 1 && level == 3) "小咖" else if (grade == 1 && level == 5) "大咖" else if (grade == 2 && level == 1) "王者" else if (grade == 2 && level == 2) "至尊" else "未知"
}

fun LoginUserInfoBean.saveUserInfo(){
    // A null or blank token leaves the stored token unchanged, so a response without a token does
    // not log the user out.
    token.takeIf { !it.isNullOrBlank() }?.let {
        UserInfo.token = it
    }
    // Every other field is overwritten with the response value as received.
    UserInfo.registerTime = createTime
    UserInfo.userId = userId.toString()
    UserInfo.userHead = avatarUrl
    UserInfo.userName = nickName
    UserInfo.userPhone = phone
    UserInfo.userWxNum = wxNum
    UserInfo.userInviteCode = inviteCode
    UserInfo.userLevel = level
    UserInfo.userGrade = grade
    UserInfo.userTbSign = relationId
    MobclickAgent.onProfileSignIn(userId.toString())//登录成功后统计
}

/**
 * The extension compiles to a static method with the same JVM signature, so this wrapper needs its
 * own JVM name.
 */
@JvmName("saveUserInfoOf") fun saveUserInfo(bean: LoginUserInfoBean) = bean.saveUserInfo()

/**
 * Only grade counts; level is ignored.
 */
fun isShowManagementSubsidy(grade: Int): Boolean {
    //grade为2时显示管理补贴
    return (grade == 2)
}
//判断用户是否是大象及以上等级
fun isUserLevelElephantOrAbove(grade: Int, level: Int): Boolean {
    // True for exactly the pairs (1,5), (2,1) and (2,2), which convertUserLevelName names "大咖",
    // "王者" and "至尊".
    return ((grade == 1 && level == 5) || ((grade == 2 && level == 1) || (grade == 2 && level == 2)))
}
//判断用户是否为是象宝(等级为用户)
fun isXiangBao(grade: Int, level: Int): Boolean {
    // This is the same pair that convertUserLevelName names "用户".
    return (grade == 1 && level == 1)
}
