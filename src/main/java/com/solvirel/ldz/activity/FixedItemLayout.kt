package com.solvirel.ldz.activity

import kotlin.jvm.functions.Function2

/**
 * It always returns the given layout and ignores both the model and the position.
 */
class FixedItemLayout(private val layout: Int) : Function2<Any, Int, Int> {
    override fun invoke(model: Any, position: Int): Int {
        return layout
    }
}
