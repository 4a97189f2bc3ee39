package com.garsatix.lib_common.base

import com.tencent.mmkv.MMKV
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A property kept in MMKV under its own name; [default] (a String?, Int or Boolean) until set. */
fun <T> mmkv(default: T) = object : ReadWriteProperty<Any, T> {
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any, property: KProperty<*>): T = MMKV.defaultMMKV().run {
        when (default) {
            is Int -> decodeInt(property.name, default)
            is Boolean -> decodeBool(property.name, default)
            else -> decodeString(property.name, default as String?)
        } as T
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        MMKV.defaultMMKV().run {
            when (value) {
                is Int -> encode(property.name, value)
                is Boolean -> encode(property.name, value)
                else -> encode(property.name, value as String?)
            }
        }
    }
}

/** App flags kept across restarts. */
object MMkvBase {
    /** True until the "Mine" tab has been opened once. */
    var isMyFirst by mmkv(true)

    var isShowNewcomerTrainingTips by mmkv(true)

    /** The user agreed to the user agreement and privacy policy (PolicyPop). */
    var isAgreePolicy by mmkv(false)
}
