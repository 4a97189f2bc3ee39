package com.solvirel.ldz.activity

import com.google.gson.reflect.TypeToken
import com.solvirel.ldz.bean.BaseResponseBean

/**
 * 上传群头像文件 - 响应 - TypeToken
 */
class UploadGroupAvatarResponseTypeToken : TypeToken<BaseResponseBean<String>>()
