package com.solvirel.ldz.activity

import com.google.gson.reflect.TypeToken
import com.solvirel.ldz.bean.ChatGroupPhotoAlbumBean

/**
 * This subclass keeps ChatGroupPhotoAlbumBean as its generic type, so Gson can read it at runtime.
 */
class PhotoAlbumTypeToken2: TypeToken<ChatGroupPhotoAlbumBean>(){
}
