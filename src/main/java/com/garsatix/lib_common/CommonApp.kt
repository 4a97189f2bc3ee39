package com.garsatix.lib_common

import android.app.Application
import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV

class CommonApp : Application() {

    companion object {
        lateinit var commonApplication: Application
    }

    override fun onCreate() {
        super.onCreate()
        commonApplication = this
        Utils.init(this)
        MMKV.initialize(this)
    }
}
