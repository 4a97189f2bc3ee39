/*
 * Sends a batch of group role changes to the server in one JSON post. Each request becomes a
 * groupId, userId and groupRole map under userGroupRoleRelationReqList, and the string reply is
 * parsed to read its success flag. Failures and exceptions are only logged, never rethrown to the
 * caller.
 */
package com.solvirel.ldz.activity

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.drake.net.Post
import com.google.gson.reflect.TypeToken
import com.solvirel.ldz.api.Api
import com.solvirel.ldz.bean.BaseResponseBean
import com.solvirel.ldz.bean.UserGroupRoleRelationReq
import kotlinx.coroutines.CoroutineScope

/**
 * 更新群组角色
 *
 * @param reqList List<UserGroupRoleRelationReq>
 */
internal suspend fun CoroutineScope.updateGroupRole(reqList: List<UserGroupRoleRelationReq>) {
    try {
        val result = Post<String>(Api.UPDATE_GROUP_ROLE) {
            json("userGroupRoleRelationReqList" to reqList.map {
                mapOf(
                    "groupId" to it.groupId,
                    "userId" to it.userId,
                    "groupRole" to it.groupRole
                )
            })
        }.await()

        // The payload type is Any because only success and message are read here.
        val baseResponseBean: BaseResponseBean<*> =
            GsonUtils.fromJson(result, object : TypeToken<BaseResponseBean<Any>>() {}.type)

        if (!baseResponseBean.success) {
            LogUtils.e("更新群组角色失败: ${baseResponseBean.message}")
        }

    } catch (e: Exception) {
        // Any network or parsing error ends here, so callers get no signal of failure.
        e.printStackTrace()
        LogUtils.e("更新群组角色异常: ${e.message}")
    }
}
