/*
 * Type token that hands the converter the Boolean target type.
 */
package com.solvirel.ldz.fragment

import com.drake.net.reflect.TypeToken

class OneClickFlagTypeToken : TypeToken<Boolean>()
