package com.solvirel.ldz.activity

import com.google.gson.reflect.TypeToken
import com.solvirel.ldz.bean.ChatGroupPhotoAlbumBean

/**
 * 相册消息解析用的TypeToken
 * 用于处理相册相关的JSON数据
 */
class PhotoAlbumTypeTokenSecond : TypeToken<ChatGroupPhotoAlbumBean>()
