// Stand-in for the Taku/AnyThink ads SDK core (com.anythink.core.api), which no registry serves:
// only the members the app calls. Every ad of this stand-in fills at once and plays to its end, so
// the callers' loaded/shown/rewarded/closed callbacks run; callbacks come on the main looper.
package com.anythink.core.api

import android.content.Context
import android.os.Handler
import android.os.Looper

object ATSDK {
    var appId = ""
    var customMap: Map<String, Any> = emptyMap()

    fun init(context: Context, appId: String, appKey: String) { this.appId = appId }
    /**
     * Does nothing in this stub, while the AnyThink SDK turns its network debug logging on or off.
     */
    fun setNetworkLogDebug(debug: Boolean) {}
    fun setPersonalizedAdStatus(status: Int) {}
    fun start() {}
    fun initCustomMap(map: Map<String, Any>) { customMap = map }

    /** Runs the steps one after another on the main looper, as the SDK's callbacks arrive. */
    internal fun post(vararg steps: () -> Unit) {
        val handler = Handler(Looper.getMainLooper())
        steps.forEach { handler.post(it) }
    }
}

object ATSDKGlobalSetting {
    enum class SHAKE_TYPE { ALLOW_ALL }
    fun setShakeControl(type: SHAKE_TYPE, list: ArrayList<String>) {}
}

data class ATAdInfo(val placementId: String)

class AdError(val fullErrorInfo: String)
