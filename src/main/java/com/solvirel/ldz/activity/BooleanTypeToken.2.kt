package com.solvirel.ldz.activity

import com.drake.net.reflect.TypeToken

/**
 * Subclassing keeps Boolean readable at runtime as the converter's target type.
 */
class BooleanTypeToken : TypeToken<Boolean>()
