package com.solvirel.ldz.fragment

import kotlin.jvm.internal.Lambda

/**
 * Ignores both arguments and always returns the layout given at construction.
 */
class LayoutTypeLambda2(private val layout: Int):Lambda<Int>(2),Function2<Any,Int,Int> {
    override fun invoke(p1: Any, p2: Int): Int {
        return this.layout
    }

}
