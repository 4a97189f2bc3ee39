package com.solvirel.ldz.activity

import com.google.gson.reflect.TypeToken
import com.solvirel.ldz.bean.ChatGroupPhotoAlbumBean

/**
 * 相册消息解析用的TypeToken
 * 用于处理相册相关的JSON数据
 *
 * This subclass keeps ChatGroupPhotoAlbumBean as its generic type, so Gson can read it at runtime.
 */
class PhotoAlbumTypeToken : TypeToken<ChatGroupPhotoAlbumBean>()
