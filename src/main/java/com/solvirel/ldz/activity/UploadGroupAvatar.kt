/*
 * Sets a group avatar in two steps: posts the local file to the server, takes the URL from the
 * response data, then applies that URL to the group through ZIM. The activity's loading dialog is
 * dismissed on each outcome, and every result is shown as a short toast.
 */
package com.solvirel.ldz.activity

import androidx.core.view.isVisible
import com.blankj.utilcode.util.GsonUtils
import com.drake.net.Post
import com.solvirel.ldz.api.Api
import com.solvirel.ldz.bean.BaseResponseBean
import com.solvirel.ldz.extend.showShort
import im.zego.zim.ZIM
import im.zego.zim.enums.ZIMErrorCode
import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * 上传群头像文件
 *
 * @param filePath 文件路径
 * @param activity ChatGroupInfoDetailActivity
 */
internal suspend fun CoroutineScope.uploadGroupAvatar(
    filePath: String,
    activity: ChatGroupInfoDetailActivity,
) {
    try {
        // 创建File对象
        val file = File(filePath)

        val result = Post<String>(Api.UPLOAD_FILE) {
            // 添加文件参数
            param("file", file)
        }.await()

        val baseResponseBean: BaseResponseBean<String> =
            GsonUtils.fromJson(
                result,
                UploadGroupAvatarResponseTypeToken().type
            )

        val fileUrl = baseResponseBean.data
        // A null URL counts as failure even if success is true, because ZIM needs a real URL.
        if (!baseResponseBean.success || fileUrl == null) {
            activity.dismissLoadingDialog()
            "上传文件失败: ${baseResponseBean.message}".showShort()
            return
        }

        // The dialog is closed inside this callback, since ZIM reports its result asynchronously.
        ZIM.getInstance()
            .updateGroupAvatarUrl(fileUrl, activity.groupId) { _, groupAvatarUrl, errorInfo ->
                activity.dismissLoadingDialog()
                if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                    // 上传群头像 - 成功
                    activity.groupAvatarUrl = groupAvatarUrl!!
                    activity.binding.clUpdateGroupAvatar.isVisible = false
                    "群头像更新成功".showShort()
                } else {
                    // 上传群头像 - 失败
                    "群头像更新失败: ${errorInfo.message}"
                        .showShort()
                }
            }

    } catch (e: Exception) {
        // Errors from the upload or parsing also close the dialog so it is not left showing.
        activity.dismissLoadingDialog()
        "上传群头像异常: ${e.message}".showShort()
        e.printStackTrace()
    }
}
