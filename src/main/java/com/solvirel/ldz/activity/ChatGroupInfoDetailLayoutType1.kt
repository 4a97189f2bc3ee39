package com.solvirel.ldz.activity

class ChatGroupInfoDetailLayoutType1(private val layout: Int) : (Any, Int) -> Int {
    /**
     * Ignores item and position; every call returns the given layout.
     */
    override fun invoke(p1: Any, p2: Int): Int {
        return layout
    }
}
