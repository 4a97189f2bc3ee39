/*
 * Orders ZIM group members by ascending memberRole value, so lower role values sort first.
 */
package com.solvirel.ldz.activity

import im.zego.zim.entity.ZIMGroupMemberInfo

class MemberRoleComparator : Comparator<ZIMGroupMemberInfo> {
    override fun compare(o1: ZIMGroupMemberInfo, o2: ZIMGroupMemberInfo): Int {
        return o1.memberRole.compareTo(o2.memberRole)
    }

}
