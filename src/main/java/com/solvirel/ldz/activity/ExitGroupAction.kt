/*
 * Leaves a group: posts the group id to the server, parses the reply, and on success deletes the
 * local ZIM group conversation, clears the ZIM file cache and returns to MainActivity. On a failed
 * reply or any exception it dismisses the loading dialog and shows a toast, keeping the page open.
 */
package com.solvirel.ldz.activity

import android.content.Intent
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.drake.net.Post
import com.google.gson.reflect.TypeToken
import com.solvirel.ldz.api.Api
import com.solvirel.ldz.bean.BaseResponseBean
import com.solvirel.ldz.extend.showShort
import im.zego.zim.ZIM
import im.zego.zim.entity.ZIMConversationDeleteConfig
import im.zego.zim.entity.ZIMFileCacheClearConfig
import im.zego.zim.enums.ZIMConversationType
import im.zego.zim.enums.ZIMErrorCode
import kotlinx.coroutines.CoroutineScope

internal class ExitGroupAction(private val activity: ChatGroupInfoDetailActivity) {
    /**
     * The request runs in the given scope and await suspends until the body arrives, so every step
     * below waits on the server.
     */
    suspend fun exitGroup(scope: CoroutineScope) {
        try {
            val body = scope.Post<String>(Api.EXIT_GROUP) {
                json("groupId" to activity.groupId.toLong())
            }.await()
            // The TypeToken keeps the generic payload type, and a malformed body throws into the
            // catch below.
            val response: BaseResponseBean<String> = GsonUtils.fromJson(
                body,
                object : TypeToken<BaseResponseBean<String>>() {}.type
            )

            if (response.success) {
                val zim = ZIM.getInstance()
                zim.deleteConversation(
                    activity.groupId,
                    ZIMConversationType.GROUP,
                    ZIMConversationDeleteConfig()
                ) { _, _, error ->
                    if (error.code == ZIMErrorCode.SUCCESS) {
                        showShort("已退出群聊")
                    } else {
                        showShort("退出群聊异常")
                    }
                }
                // Neither ZIM callback is awaited, so navigation starts before they report.
                val config = ZIMFileCacheClearConfig()
                config.endTime = 0
                ZIM.getInstance().clearLocalFileCache(config) { error ->
                    if (error.code == ZIMErrorCode.SUCCESS) {
                        LogUtils.e("缓存清除成功")
                    }
                }
                val toMain = Intent(activity, MainActivity::class.java)
                activity.startActivity(toMain)
                // The loading dialog is not dismissed on this path because the activity closes.
                activity.finish()
            } else {
                activity.dismissLoadingDialog()
                showShort(response.message)
            }
        } catch (e: Exception) {
            activity.dismissLoadingDialog()
            e.printStackTrace()
            showShort("退出群聊失败")
        }
    }
}
