package com.garsatix.lib_base.bean

/** An event posted through EventBus: [code] says what happened, [data] carries its value. */
class EventMessage(val code: Int, val data: Any? = null)
