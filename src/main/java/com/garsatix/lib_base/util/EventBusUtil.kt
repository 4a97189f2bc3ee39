package com.garsatix.lib_base.util

import com.garsatix.lib_base.bean.EventMessage
import org.greenrobot.eventbus.EventBus

object EventBusUtil {
    /** Hands [event] to every registered screen's receiveEvent. */
    fun sendEvent(event: EventMessage) = EventBus.getDefault().post(event)
}
