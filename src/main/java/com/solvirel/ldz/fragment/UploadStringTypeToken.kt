/*
 * Type token that gives the converter the String target type.
 */
package com.solvirel.ldz.fragment

import com.drake.net.reflect.TypeToken

class UploadStringTypeToken : TypeToken<String>()
