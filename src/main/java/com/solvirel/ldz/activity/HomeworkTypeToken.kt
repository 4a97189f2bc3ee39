package com.solvirel.ldz.activity

import com.google.gson.reflect.TypeToken

/**
 * 作业消息解析用的TypeToken
 * 用于处理Map<String, Any>类型的JSON数据
 */
class HomeworkTypeToken : TypeToken<Map<String, Any>>()
