// Stand-in for the ZEGOCLOUD ZIMKit UI kit (com.zegocloud.zimkit), only what the app calls; see ZIMKitMessageFragment.kt.
package com.zegocloud.zimkit.common.enums

enum class ZIMKitConversationType(private val value: Int) {
    ZIMKitConversationTypePeer(0),
    ZIMKitConversationTypeGroup(2);

    fun value(): Int = value
}
