// Stand-in for FFmpegKit (com.arthenica.ffmpegkit), whose encoders are native and device-bound: it
// converts nothing. Each run ends, on its own thread as FFmpegKit's do, with a failed session whose
// failStackTrace says so.
package com.arthenica.ffmpegkit

class ReturnCode(val value: Int) {
    companion object {
        @JvmStatic
        fun isSuccess(returnCode: ReturnCode?) = returnCode?.value == 0
    }
}

class FFmpegSession(val arguments: Array<String>, val returnCode: ReturnCode, val failStackTrace: String?)

fun interface FFmpegSessionCompleteCallback { fun apply(session: FFmpegSession) }

object FFmpegKit {
    @JvmStatic
    fun executeWithArgumentsAsync(arguments: Array<String>, completeCallback: FFmpegSessionCompleteCallback): FFmpegSession {
        val session = FFmpegSession(arguments, ReturnCode(1), "FFmpegKit stand-in: no encoders in this build")
        Thread { completeCallback.apply(session) }.start()
        return session
    }
}
