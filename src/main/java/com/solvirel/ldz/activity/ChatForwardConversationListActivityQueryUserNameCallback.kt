/*
 * Turns the ZIM user-info query result into a resumed coroutine, so a suspended caller receives a
 * user name as a String.
 */
package com.solvirel.ldz.activity

import im.zego.zim.callback.ZIMUsersInfoQueriedCallback
import im.zego.zim.entity.ZIMError
import im.zego.zim.entity.ZIMErrorUserInfo
import im.zego.zim.entity.ZIMUserFullInfo
import im.zego.zim.enums.ZIMErrorCode
import kotlinx.coroutines.CancellableContinuation

class ChatForwardConversationListActivityQueryUserNameCallback(private val cont: CancellableContinuation<String>) : ZIMUsersInfoQueriedCallback {
    override fun onUsersInfoQueried(
        userInfoList: java.util.ArrayList<ZIMUserFullInfo>?,
        errorUserList: java.util.ArrayList<ZIMErrorUserInfo>?,
        error: ZIMError
    ) {
        // On success the first user's name is used; an empty list or a missing name falls back to
        // the same placeholder returned on error.
        if(error.code== ZIMErrorCode.SUCCESS) cont.resume(userInfoList!!.firstOrNull()?.baseInfo?.userName?:"[未知用户]") {}
        else cont.resume("[未知用户]") {}
    }
}
