/*
 * Uploads a file and parses the JSON reply as a BaseResponseBean of String. When the reply reports
 * success with data, that URL goes to the ZIM SDK as the group's avatar. Every outcome is only
 * logged, and exceptions stop here.
 */
package com.solvirel.ldz.fragment

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.drake.net.interfaces.NetDeferred
import com.solvirel.ldz.api.Api
import com.solvirel.ldz.bean.BaseResponseBean
import im.zego.zim.ZIM
import im.zego.zim.enums.ZIMErrorCode
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

suspend fun CoroutineScope.uploadGroupAvatar(groupId: String, file: File) {
    try {
        // The SupervisorJob replaces the caller's job as parent, so a failed upload does not
        // cancel the calling scope. The failure resurfaces from await() and lands in the catch
        // below.
        val responseString = NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
            postStringRequest(
                path = Api.UPLOAD_FILE,
            ){
                param("file", file)
            }
        }).await()
        LogUtils.e("上传文件响应: $responseString")
        // 解析响应结果
        val response = GsonUtils.fromJson<BaseResponseBean<String>>(responseString, GroupAvatarResponseTypeToken().type)
        LogUtils.e("解析响应结果 - success: ${response.success}, data: ${response.data}, message: ${response.message}")

        // A successful reply with null data takes the failure branch and is logged there.
        if (response.success && response.data != null) {
            LogUtils.e("开始更新群头像URL - avatarUrl: ${response.data}, groupId: $groupId")
            // 调用ZIM SDK更新群头像URL
            ZIM.getInstance().updateGroupAvatarUrl(response.data, groupId) { _, groupAvatarUrl, errorInfo ->
                LogUtils.e("更新群头像结果 - code: ${errorInfo.code}, message: ${errorInfo.message}, groupAvatarUrl: $groupAvatarUrl")
                // This callback may run after uploadGroupAvatar has returned, and both branches
                // only log.
                if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                    LogUtils.e("群头像更新成功: $groupAvatarUrl")
                    // 群头像上传和更新成功
                } else {
                    LogUtils.e("群头像更新失败: ${errorInfo.message}")
                    // 群头像更新失败
                }
            }
        } else {
            LogUtils.e("上传文件失败: ${response.message}")
        }
    } catch (e: Exception) {
        LogUtils.e("上传群头像异常: ${e.message}")
        e.printStackTrace()
    }
}
