/*
 * Subclassing TypeToken keeps the Boolean type argument available at runtime.
 */
package com.solvirel.ldz.activity

import com.drake.net.reflect.TypeToken

class BooleanTypeToken : TypeToken<Boolean>()
