/*
 * Gson type token that captures the generic type List<ZIMMessage>.
 */
package com.solvirel.ldz.activity

import com.google.gson.reflect.TypeToken
import im.zego.zim.entity.ZIMMessage

class MessageListTypeToken : TypeToken<List<ZIMMessage>>()
