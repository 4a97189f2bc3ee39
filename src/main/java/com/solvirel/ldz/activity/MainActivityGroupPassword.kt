/*
 * Looks up a group by its password in a lifecycle-bound network scope, then shows a join popup
 * built from the result. Confirming posts the group id to join, decodes the string reply by hand
 * and toasts either success or the server's message. Cancelling does nothing.
 */
package com.solvirel.ldz.activity

import com.blankj.utilcode.util.GsonUtils
import com.drake.net.Post
import com.drake.net.utils.scopeDialog
import com.drake.net.utils.scopeNetLife
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.XPopup
import com.solvirel.ldz.api.Api
import com.solvirel.ldz.bean.BaseResponseBean
import com.solvirel.ldz.extend.showShort
import com.solvirel.ldz.pop.ChatGroupPasswordJoinPop

/**
 * 粘贴板里的群口令: 查出对应的群, 弹窗确认后加入
 */
fun MainActivity.handleGroupPassword(text: String) {
    scopeNetLife {
        val groupInfo = groupPasswordInfoGetRequest(Api.GET_GROUP_INFO_BY_GROUP_PASSWORD) {
            param("groupPassword", text)
        }
        XPopup.Builder(this@handleGroupPassword).asCustom(
            ChatGroupPasswordJoinPop(this@handleGroupPassword, groupInfo, text, onConfirm = {
                scopeDialog {
                    val response = Post<String>(Api.JOIN_GROUP_OR_INVITE_USERS) {
                        json("groupId" to groupInfo.groupId)
                    }.await()
                    // The reply is read as a String and decoded here, so both the success flag and
                    // the message are at hand for the toast.
                    val bean: BaseResponseBean<String> = GsonUtils.fromJson(
                        response, object : TypeToken<BaseResponseBean<String>>() {}.type
                    )
                    showShort(if (bean.success) "加入成功" else bean.message)
                }
            }, onCancel = {})
        ).show()
    }
}
