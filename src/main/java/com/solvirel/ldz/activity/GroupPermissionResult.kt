/*
 * Gates a group edit on the caller's role: after a successful member info query, owners and admins
 * run the supplied action with the group id, others see a confirm popup, and a failed query shows
 * the error message.
 */
package com.solvirel.ldz.activity

import com.lxj.xpopup.XPopup
import com.solvirel.ldz.extend.showShort
import im.zego.zim.entity.ZIMError
import im.zego.zim.entity.ZIMGroupMemberInfo
import im.zego.zim.enums.ZIMErrorCode

internal class GroupPermissionResult(
    private val error: ZIMError,
    private val userInfo: ZIMGroupMemberInfo,
    private val action: (String) -> Unit,
    private val groupId: String?,
    private val activity: ChatGroupInfoDetailActivity
) {
    fun handle() {
        if (error.code == ZIMErrorCode.SUCCESS) {
            // Only the group owner (1) or an admin (2) may go on
            if (userInfo.memberRole == 1 || userInfo.memberRole == 2) {
                // The groupId must be non-null here or the !! throws.
                action(groupId!!)
            } else {
                XPopup.Builder(activity)
                    .asConfirm("", "当前群聊仅群主/群管理员可修改", "", "确定", null, null, true)
                    .show()
            }
        } else {
            showShort(error.message)
        }
    }
}
