/*
 * Handles the member count result: on success it toggles the see-more row and passes the count on
 * to queryGroupMemberList; on failure it shows the error message and empties the member list.
 */
package com.solvirel.ldz.activity

import android.view.View
import com.drake.brv.utils.setModels
import com.solvirel.ldz.extend.showShort
import im.zego.zim.entity.ZIMError
import im.zego.zim.enums.ZIMErrorCode

/**
 * 成员总数查询结果：成功时按人数决定是否显示“查看更多”并继续查成员列表，失败时提示并清空列表
 */
internal fun ChatGroupInfoDetailActivity.queryGroupMemberCountAction(
    errorInfo: ZIMError,
    groupMemberCount: Int,
    groupID: String
) {
    if (errorInfo.code == ZIMErrorCode.SUCCESS) {
        // The row shows only above 20 members: 21 shows it, while exactly 20 hides it.
        binding.clSeeMoreMembers.visibility =
            if (groupMemberCount > 20) View.VISIBLE else View.GONE
        queryGroupMemberList(groupID, groupMemberCount)
    } else {
        showShort(errorInfo.message)
        binding.rvMemberList.setModels(ArrayList())
    }

}
