package com.garsatix.lib_common.net

import com.drake.net.convert.NetConverter
import com.drake.net.exception.ResponseException
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvirel.ldz.bean.BaseResponseBean
import okhttp3.Response
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Net 的转换器: String 取原始响应体, BaseResponseBean 取整个外层, 其他类型取外层的 data;
 * 失败的响应抛出带服务端 message 的 [ResponseException]
 */
class ResponseConverter : NetConverter {
    private val gson = Gson()

    @Suppress("UNCHECKED_CAST")
    override fun <R> onConvert(succeed: Type, response: Response): R {
        val body = response.body?.string().orEmpty()
        if (!response.isSuccessful) {
            val message = runCatching { gson.fromJson(body, BaseResponseBean::class.java)?.message }.getOrNull()
            throw ResponseException(response, message.takeUnless { it.isNullOrEmpty() } ?: "HTTP ${response.code}")
        }
        if (succeed == String::class.java) return body as R
        val raw = (succeed as? ParameterizedType)?.rawType ?: succeed
        if (raw == BaseResponseBean::class.java) return gson.fromJson<R>(body, succeed)
        val bean: BaseResponseBean<*> = gson.fromJson(body, TypeToken.getParameterized(BaseResponseBean::class.java, succeed).type)
        if (!bean.success) throw ResponseException(response, bean.message)
        return bean.data as R
    }
}
