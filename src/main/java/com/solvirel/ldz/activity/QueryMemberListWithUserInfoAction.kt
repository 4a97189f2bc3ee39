/*
 * Handles the member list result: on success it saves nextFlag as queryNextFlag, then passes the
 * users to updateMemberListUI and updateGroupRole; on failure it shows the message and empties the
 * list.
 */
package com.solvirel.ldz.activity

import com.drake.brv.utils.setModels
import com.solvirel.ldz.extend.showShort
import im.zego.zim.entity.ZIMError
import im.zego.zim.entity.ZIMGroupMemberInfo
import im.zego.zim.enums.ZIMErrorCode

/**
 * 成员列表查询结果：成功时记录分页标记并刷新列表和群角色，失败时提示并清空列表
 */
internal fun ChatGroupInfoDetailActivity.queryMemberListWithUserInfoAction(
    errorInfo: ZIMError,
    nextFlag: Int,
    userList: ArrayList<ZIMGroupMemberInfo>?,
    groupMemberCount: Int
) {
    if (errorInfo.code == ZIMErrorCode.SUCCESS) {
        queryNextFlag = nextFlag
        // A null userList on success throws here, before either update runs.
        updateMemberListUI(userList!!, groupMemberCount)
        updateGroupRole(userList)
    } else {
        showShort(errorInfo.message)
        binding.rvMemberList.setModels(ArrayList())
    }
}
