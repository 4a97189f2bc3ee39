package com.garsatix.lib_common.extend

import com.luck.picture.lib.engine.CompressFileEngine
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener
import java.io.File

/** PictureSelector's compression: Luban, images under 100 KB kept as they are. */
fun buildCompressOptions(): CompressFileEngine = CompressFileEngine { context, source, call ->
    Luban.with(context).load(source).ignoreBy(100).setCompressListener(object : OnNewCompressListener {
        override fun onStart() {}

        override fun onSuccess(source: String?, compressFile: File?) {
            call?.onCallback(source, compressFile?.absolutePath)
        }

        override fun onError(source: String?, e: Throwable?) {
            call?.onCallback(source, null)
        }
    }).launch()
}
