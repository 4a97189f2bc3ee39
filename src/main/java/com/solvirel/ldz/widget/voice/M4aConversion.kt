/*
 * Converts an existing audio file to 128k AAC in an .m4a beside it, using FFmpegKit
 * asynchronously, and reports the new file or null through onComplete.
 */
package com.solvirel.ldz.widget.voice

import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.ReturnCode
import com.blankj.utilcode.util.LogUtils
import java.io.File

/**
 * 使用FFmpegKit异步转码
 *
 * @param onComplete 转换完成的回调，返回转换后的M4A文件，失败时为null
 */
fun File.toM4a( onComplete: (File?) -> Unit) {
    // A missing source reports null at once, before any FFmpeg work starts.
    if (!this.exists()) {
        onComplete(null)
        return
    }

    // The output keeps the folder and base name, so /a/b/voice.amr becomes /a/b/voice.m4a, and
    // "-y" overwrites an existing one.
    val m4aFile = File(this.parent, this.nameWithoutExtension + ".m4a")
    val inputPath = this.absolutePath
    val outputPath = m4aFile.absolutePath

    // 以参数数组传入，路径中的引号等字符不会被当作命令解析
    val command = arrayOf("-y", "-i", inputPath, "-c:a", "aac", "-b:a", "128k", outputPath)
    // The lambda runs later, once the session ends, and only a success return code passes the
    // file.
    FFmpegKit.executeWithArgumentsAsync(command) { session ->
        val returnCode = session.returnCode
        if (ReturnCode.isSuccess(returnCode)) {
            LogUtils.d("转换成功: $outputPath")
            onComplete(m4aFile)
        } else {
            LogUtils.e("转换失败: ${session.failStackTrace}")
            onComplete(null)
        }
    }
}
