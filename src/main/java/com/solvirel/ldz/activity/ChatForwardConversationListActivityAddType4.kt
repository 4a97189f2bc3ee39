package com.solvirel.ldz.activity

class ChatForwardConversationListActivityAddType4(val layout:Int):kotlin.Function2<@kotlin.ParameterName(name = "data") kotlin.Any, @kotlin.ParameterName(name = "position") kotlin.Int, @kotlin.ParameterName(name = "viewType") kotlin.Int> {
    /**
     * Returns the fixed layout as the view type for every item, whatever the data or position.
     */
    override fun invoke(p1: Any, p2: Int): Int {
        return layout
    }
}
