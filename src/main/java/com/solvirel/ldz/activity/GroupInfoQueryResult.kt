/*
 * On a successful group info query, fills the activity's group UI and starts the follow-up member
 * count and user detail queries, while errors are ignored.
 */
package com.solvirel.ldz.activity

import im.zego.zim.entity.ZIMError
import im.zego.zim.entity.ZIMGroupFullInfo
import im.zego.zim.enums.ZIMErrorCode

internal class GroupInfoQueryResult(
    private val error: ZIMError,
    private val activity: ChatGroupInfoDetailActivity,
    private val info: ZIMGroupFullInfo?
) {
    fun handle() {
        if (error.code == ZIMErrorCode.SUCCESS) {
            // The !! assumes info is always set when the code is SUCCESS.
            activity.updateGroupInfoUI(info!!)
            val groupID = info.baseInfo.groupID
            activity.queryGroupMemberCount(groupID)
            activity.queryUserGroupDetails()
        }
    }
}
