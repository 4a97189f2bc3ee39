// Stand-in for drake Net (com.drake.net): the request failures.
package com.drake.net.exception

import okhttp3.Response
import java.io.IOException

/**
 * The library's NetException also carries the failed request; this one has none.
 */
open class NetException(message: String? = null, cause: Throwable? = null) : IOException(message, cause)

/** The answer could not be turned into the asked type. */
class ConvertException(val response: Response, message: String? = null, cause: Throwable? = null) :
    NetException(message ?: cause?.message, cause)

/** The server answered with a failure; [message] is the server's. */
class ResponseException(val response: Response, message: String? = null, cause: Throwable? = null) :
    NetException(message, cause)
