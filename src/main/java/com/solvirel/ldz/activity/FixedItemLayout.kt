/*
 * Serves as a layout chooser for lists whose rows all share one layout.
 */
package com.solvirel.ldz.activity

/**
 * It always returns the given layout and ignores both the model and the position.
 */
class FixedItemLayout(private val layout: Int) : (Any, Int) -> Int {
    override fun invoke(model: Any, position: Int): Int {
        return layout
    }
}
