package com.solvirel.ldz.extend

/** 一键登录的四个回调: 成功(yid, jid), 失败(yid, code, msg), 其他(yid, msg), 取消 */
typealias OnLoginSuccess = (yid: String, jid: String) -> Unit
typealias OnLoginFail = (yid: String, code: Int, msg: String) -> Unit
typealias OnLoginOther = (yid: String, msg: String) -> Unit
typealias OnLoginCancel = () -> Unit
