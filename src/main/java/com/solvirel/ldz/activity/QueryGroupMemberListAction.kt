/*
 * Stores the current user's member info in currentUserGroupInfo, or null on failure, then calls
 * queryMemberListWithUserInfo either way, so the list query runs whatever the error code.
 */
package com.solvirel.ldz.activity

import im.zego.zim.entity.ZIMError
import im.zego.zim.entity.ZIMGroupMemberInfo
import im.zego.zim.enums.ZIMErrorCode

/**
 * 记录当前用户的群成员信息（失败时置空），然后继续查询成员列表
 */
internal fun ChatGroupInfoDetailActivity.queryGroupMemberListAction(
    error: ZIMError,
    userInfo: ZIMGroupMemberInfo?,
    groupID: String,
    groupMemberCount: Int
) {
    if (error.code == ZIMErrorCode.SUCCESS) {
        currentUserGroupInfo = userInfo
        queryMemberListWithUserInfo(groupID, groupMemberCount)
    } else {
        // Reset so an earlier value is not kept.
        currentUserGroupInfo = null
        queryMemberListWithUserInfo(groupID, groupMemberCount)
    }
}
