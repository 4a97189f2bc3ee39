/*
 * Collects the web page addresses the app opens, most built from BASE_URL with string templates so
 * they stay compile-time constants.
 */
package com.solvirel.ldz.api

/**
 * 所有H5链接设置
 *
 */
object WebApi {

    /**
     * RECEIVE_SUBSIDIES and FEEDBACK write their host out in full, so changing this value leaves
     * those two unchanged.
     */
    private const val BASE_URL = "https://oss.app.example"

    /** 隐私协议 */
    const val PRIVACY_AGREEMENT = "${BASE_URL}/ldz/ldz-ysxy.html"

    /** 用户协议 */
    const val USER_AGREEMENT = "${BASE_URL}/ldz/ldz-yhxy.html"

    /** 帮助中心 */
    const val HELP_CENTER = "${BASE_URL}/help.html"

    /** 邀请好友规则 */
    const val INVITE_FRIEND_RULES = "${BASE_URL}/invite.html"

    /** 领取补贴 */
    const val RECEIVE_SUBSIDIES = "https://oss.app.example/h5/webviewCollection/index.html#/pages/updateList/updateList"

    /** 反馈 */
    const val FEEDBACK = "https://oss.app.example/h5-new/webviewCollection/index.html#/pages/feedback/index"

    /** 介绍教程 */
    const val INTRODUCTION_TUTORIAL = "${BASE_URL}/introductionTutorial.html"

}
