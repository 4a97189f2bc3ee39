package com.solvirel.ldz.fragment

import com.google.gson.reflect.TypeToken
import com.solvirel.ldz.bean.BaseResponseBean

/**
 * 群头像上传响应类型定义
 */
class GroupAvatarResponseTypeToken : TypeToken<BaseResponseBean<String>>()
