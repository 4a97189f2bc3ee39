/*
 * Both methods share one MMKV-stored string: the last text the app copied or acted on.
 */
package com.solvirel.ldz.utils

import com.blankj.utilcode.util.ClipboardUtils
import com.tencent.mmkv.MMKV

/**
 * Copies text for the user and decides which clipboard text the app should act on: not blank,
 * not what the app copied itself, and not what it has acted on already.
 */
object ClipboardHelper {
    private const val KEY_LAST_TEXT = "clipboard_last_text"

    fun copyText(text: String) {
        ClipboardUtils.copyText(text)
        MMKV.defaultMMKV().encode(KEY_LAST_TEXT, text)
    }

    fun shouldRecognizeClipboardText(text: String): Boolean {
        // Example: the user copies "abc". The first check returns true and stores it, and a second
        // check on "abc" returns false.
        if (text.isBlank() || text == MMKV.defaultMMKV().decodeString(KEY_LAST_TEXT)) return false
        MMKV.defaultMMKV().encode(KEY_LAST_TEXT, text)
        return true
    }
}
