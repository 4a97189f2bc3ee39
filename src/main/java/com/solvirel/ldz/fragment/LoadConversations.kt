/*
 * Loads one page of the conversation list into a PageRefreshLayout. It first refreshes two
 * fragment statuses, then checks the login state and user data, and then connects the user to ZIM.
 * Inside the layout's network scope, it may call the user-to-group endpoint and then queries 20
 * conversations. Results reach the fragment through showEmptyState, hideCustomEmptyState,
 * isDataLoaded and isUserToGroup, and reach the list through layout.addData.
 */
package com.solvirel.ldz.fragment

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.drake.brv.PageRefreshLayout
import com.drake.brv.utils.models
import com.drake.net.Get
import com.drake.net.utils.scopeNetLife
import com.google.gson.reflect.TypeToken
import com.garsatix.lib_common.config.UserInfo
import com.wx.zegoim.ZIMKitHelper
import com.solvirel.ldz.api.Api
import com.solvirel.ldz.bean.BaseResponseBean
import com.solvirel.ldz.databinding.FragmentConversationNewBinding
import com.zegocloud.zimkit.services.ZIMKit
import im.zego.zim.ZIM
import im.zego.zim.entity.ZIMConversation
import im.zego.zim.entity.ZIMConversationQueryConfig
import im.zego.zim.entity.ZIMGroupConversation
import im.zego.zim.enums.ZIMErrorCode

suspend fun loadConversations(fragment: ConversationNewFragment, layout: PageRefreshLayout, binding: FragmentConversationNewBinding){
            // 显示一键消息
            fragment.getOneClickMessageStatus()
            fragment.getTaskOpenStatus()
            // 获取用户信息
            val userId = UserInfo.getUserId()
            // A null or empty user name falls back to the phone number and then to an empty
            // string, so connectUser always gets a non-null name.
            val userName = UserInfo.getUserName().takeIf { !it.isNullOrEmpty() }
                ?: UserInfo.getUserPhone()
                ?: ""
            val userHead = UserInfo.getUserHead()

            // 检查登录状态
            if (!UserInfo.isLogin()) {
                fragment.showEmptyState(ConversationNewFragment.EmptyState.NOT_LOGGED_IN)
                fragment.isUserToGroup=false
                ZIMKit.disconnectUser()
                return
            }

            // 如果用户ID或头像为空则显示登录失败
            if (userId == null || userHead == null) {
                fragment.showEmptyState(ConversationNewFragment.EmptyState.LOGIN_FAILED)
                return
            }

            // 连接ZIM
            ZIMKitHelper.connectUser(userId, userName, userHead,"") { error ->
                if (error.code == ZIMErrorCode.SUCCESS) {

                    layout.scopeNetLife {
                        // The flag is set only on a success response, so a failed or false result
                        // is retried on every load. Its errors are caught here so the conversation
                        // query still runs.
                        if (fragment.isUserToGroup.not()) {
                            try {
                                val response = Get<String>(Api.USER_TO_GROUP).await()
                                val result = GsonUtils.fromJson<BaseResponseBean<Boolean>>(
                                    response,
                                    object : TypeToken<BaseResponseBean<Boolean>>() {}.type)
                                if (result.success == true) {
                                    fragment.isUserToGroup=true
                                }
                            } catch (e: Exception) {
                                LogUtils.e("USER_TO_GROUP错误:" + e.message)
                            }
                        }

                        // 获取会话列表
                        val nextConversation = if (layout.index == 1) {
                            null
                        } else {
                            binding.rvList.models?.lastOrNull() as? ZIMConversation
                        }

                        ZIM.getInstance().queryConversationList(
                            ZIMConversationQueryConfig().apply {
                                count = 20
                                this.nextConversation = nextConversation
                            }
                        ) { conversations, errorInfo ->
                            if (errorInfo.code == ZIMErrorCode.SUCCESS) {
                                fragment.isDataLoaded = true
                                // Empty-state handling applies only to page 1, so an empty later
                                // page leaves the list as it is.
                                if (layout.index == 1) {
                                    if (conversations.isEmpty()) {
                                        fragment.showEmptyState(ConversationNewFragment.EmptyState.NO_CONVERSATION)
                                    } else {
                                        fragment.hideCustomEmptyState()
                                    }
                                }

                                val filteredConversations = conversations.filter { conversation ->
                                    conversation !is ZIMGroupConversation || conversation.isDisabled.not()
                                }

                                layout.addData(filteredConversations) {
                                    // Whether more pages exist is judged from the unfiltered
                                    // count. For example, 20 results with 3 disabled groups add 17
                                    // rows and still allow another load.
                                    conversations.size >= 20
                                }
                            } else {
                                fragment.showEmptyState(ConversationNewFragment.EmptyState.NETWORK_ERROR)
                            }
                        }
                    }.catch { error ->
                        LogUtils.e("错误:"+error.message)
                        fragment.showEmptyState(ConversationNewFragment.EmptyState.NETWORK_ERROR)
                    }


                } else {
                    fragment.showEmptyState(ConversationNewFragment.EmptyState.NETWORK_ERROR)
                }
            }
        }
