package com.solvirel.ldz.activity

class ChatGroupInfoDetailMemberRowLayout(private val layout: Int) : (Any, Int) -> Int {
    /**
     * Ignores item and position; every call returns the given layout.
     */
    override fun invoke(model: Any, position: Int): Int {
        return layout
    }
}
