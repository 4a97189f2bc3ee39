/*
 * Gson type token capturing the generic BaseResponseBean<String> type for deserialization.
 */
package com.solvirel.ldz.activity

import com.google.gson.reflect.TypeToken
import com.solvirel.ldz.bean.BaseResponseBean

class JoinGroupByPasswordResponseTypeToken internal constructor() : TypeToken<BaseResponseBean<String>>()
