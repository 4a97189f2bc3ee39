/*
 * A Gson deserializer that turns stored JSON back into the right ZIMMessage subclass, so a list
 * typed as ZIMMessage keeps text, image, combined and other messages apart. It reads the type tag
 * first, then hands the same JSON to Gson for that concrete class.
 */
package com.solvirel.ldz.utils

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import im.zego.zim.entity.ZIMAudioMessage
import im.zego.zim.entity.ZIMCombineMessage
import im.zego.zim.entity.ZIMCustomMessage
import im.zego.zim.entity.ZIMFileMessage
import im.zego.zim.entity.ZIMImageMessage
import im.zego.zim.entity.ZIMMessage
import im.zego.zim.entity.ZIMRevokeMessage
import im.zego.zim.entity.ZIMTextMessage
import im.zego.zim.entity.ZIMTipsMessage
import im.zego.zim.entity.ZIMVideoMessage
import java.lang.reflect.Type

/**
 * Rebuilds each concrete ZIM message from the JSON Gson wrote for it: the class is picked by the
 * "messageType" key, which holds the ZIMMessageType name.
 */
class ZIMMessageDeserializer : JsonDeserializer<ZIMMessage> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ZIMMessage {
        // A missing key or a non-primitive value gives null and falls to the base class; JSON that
        // is not an object makes asJsonObject throw.
        val type = json.asJsonObject.get("messageType")?.takeIf { it.isJsonPrimitive }?.asString
        // The names must match exactly, in upper case; any other value is read as the base class.
        val clazz = when (type) {
            "TEXT" -> ZIMTextMessage::class.java
            "IMAGE" -> ZIMImageMessage::class.java
            "VIDEO" -> ZIMVideoMessage::class.java
            "AUDIO" -> ZIMAudioMessage::class.java
            "FILE" -> ZIMFileMessage::class.java
            "COMBINE" -> ZIMCombineMessage::class.java
            "CUSTOM" -> ZIMCustomMessage::class.java
            "REVOKE" -> ZIMRevokeMessage::class.java
            "TIPS" -> ZIMTipsMessage::class.java
            // The plain base class: the context would come back here for it.
            else -> return Gson().fromJson(json, ZIMMessage::class.java)
        }
        // Through the context, so the messages inside a combined message are rebuilt here too.
        return context.deserialize(json, clazz)
    }
}
