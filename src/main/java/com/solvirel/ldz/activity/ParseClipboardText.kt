/*
 * Runs copied text through a series of checks in order: a recognition filter, a server invite-code
 * check, an "SKK" group-password prefix, and finally link parsing. Any earlier match stops the
 * later checks.
 */
package com.solvirel.ldz.activity

import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.LogUtils
import com.drake.net.Get
import com.drake.net.exception.ResponseException
import com.drake.net.utils.scopeNetLife
import com.solvirel.ldz.api.Api
import com.solvirel.ldz.utils.ClipboardHelper
import kotlinx.coroutines.coroutineScope

suspend fun MainActivity.parseClipboardText(text: String){

    if (!ClipboardHelper.shouldRecognizeClipboardText(text)) {
        return
    }

    if (checkClipboardInviteCode(text)) {
        return
    }

    if (text.startsWith("SKK")){
        handleGroupPassword(text)
        return
    }

    // The clipboard is emptied before the request, so it stays cleared even if parsing fails. Only
    // a ResponseException falls back to the search popup.
    ClipboardUtils.clear()
    scopeNetLife {
        parseAndOpenLink(this, text)
    }.catch { e ->
        LogUtils.e("解析错误:$e")
        if (e is ResponseException) {
            showSearchPopup(text)
        }
    }
}

/**
 * Returns the server's Boolean verdict on the text. A failed request is not converted to false
 * here.
 */
suspend fun MainActivity.checkClipboardInviteCode(text: String): Boolean {
    return coroutineScope {
        Get<Boolean>(Api.IS_INVITE_CODE) {
            param("inviteCode", text)
        }.await()
    }
}
