// Stand-in for the ZEGOCLOUD ZIMKit UI kit (com.zegocloud.zimkit), only what the app calls; see ZIMKitMessageFragment.kt.
package com.zegocloud.zimkit.components.message.widget.input

import android.content.Context
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout

/** The chat's input row: a text field and a send button. */
class ZIMKitMessageInputView(context: Context) : LinearLayout(context) {
    val editText = EditText(context)
    val sendButton = Button(context).apply { text = "发送" }

    init {
        orientation = HORIZONTAL
        addView(editText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(sendButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }
}
