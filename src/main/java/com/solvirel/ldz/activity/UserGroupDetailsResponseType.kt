package com.solvirel.ldz.activity

import com.google.gson.reflect.TypeToken
import com.solvirel.ldz.bean.BaseResponseBean
import com.solvirel.ldz.bean.UserGroupDetailsBean

//接口响应的类型
class UserGroupDetailsResponseType : TypeToken<BaseResponseBean<UserGroupDetailsBean>>()
