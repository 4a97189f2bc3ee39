package com.solvirel.ldz.activity

import com.google.gson.reflect.TypeToken
import com.solvirel.ldz.bean.BaseResponseBean

//接口响应的类型
class UpdateGroupRoleResponseType : TypeToken<BaseResponseBean<String>>()
