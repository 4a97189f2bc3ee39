// Stand-in for FFmpegKit (com.arthenica.ffmpegkit), whose encoders are native and device-bound: it
// hands each run's arguments to the ffmpeg executable on the PATH (Debian's ffmpeg package) and,
// on its own thread as FFmpegKit does, ends the session with ffmpeg's return code, or with no
// return code and the failStackTrace when ffmpeg cannot be started.
package com.arthenica.ffmpegkit

import java.io.IOException

class ReturnCode(val value: Int) {
    companion object {
        @JvmStatic
        fun isSuccess(returnCode: ReturnCode?) = returnCode?.value == 0
    }
}

class FFmpegSession(val arguments: Array<String>) {
    var returnCode: ReturnCode? = null
    var failStackTrace: String? = null
}

fun interface FFmpegSessionCompleteCallback { fun apply(session: FFmpegSession) }

object FFmpegKit {
    @JvmStatic
    fun executeWithArgumentsAsync(arguments: Array<String>, completeCallback: FFmpegSessionCompleteCallback): FFmpegSession {
        val session = FFmpegSession(arguments)
        Thread {
            try {
                val process = ProcessBuilder(listOf("ffmpeg", *arguments)).redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
                process.outputStream.close()
                session.returnCode = ReturnCode(process.waitFor())
            } catch (e: IOException) {
                session.failStackTrace = e.stackTraceToString()
            }
            completeCallback.apply(session)
        }.start()
        return session
    }
}
