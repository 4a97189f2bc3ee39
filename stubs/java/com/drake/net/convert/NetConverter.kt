// Stand-in for drake Net (com.drake.net): turns a response into the type the request asked for.
package com.drake.net.convert

import com.drake.net.exception.ConvertException
import okhttp3.Response
import java.lang.reflect.Type

interface NetConverter {
    fun <R> onConvert(succeed: Type, response: Response): R

    companion object {
        /** Gives the body for String and fails for anything else. */
        val DEFAULT = object : NetConverter {
            @Suppress("UNCHECKED_CAST")
            override fun <R> onConvert(succeed: Type, response: Response): R {
                // The library's DEFAULT also returns ByteString and the raw Response; this stub
                // gives String only.
                if (succeed == String::class.java && response.isSuccessful) return response.body?.string() as R
                throw ConvertException(response, "No converter for $succeed")
            }
        }
    }
}
