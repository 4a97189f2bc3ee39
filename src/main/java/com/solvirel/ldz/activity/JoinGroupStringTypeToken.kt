/*
 * Type token for String, passed to the converter in joinGroupPostRequest.
 */
package com.solvirel.ldz.activity

import com.drake.net.reflect.TypeToken

class JoinGroupStringTypeToken : TypeToken<String>()
