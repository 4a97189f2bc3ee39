/*
 * Captures the generic ChatGroupInfoBean type for the network library's converter.
 */
package com.solvirel.ldz.activity

import com.drake.net.reflect.TypeToken
import com.solvirel.ldz.bean.ChatGroupInfoBean

class ChatGroupInfoTypeToken : TypeToken<ChatGroupInfoBean>()
