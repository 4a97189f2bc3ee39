// Stand-in for drake Net (com.drake.net): the full java Type of a reified type.
package com.drake.net.reflect

import java.lang.reflect.Type

inline fun <reified T> typeTokenOf(): Type = object : TypeToken<T>() {}.type
