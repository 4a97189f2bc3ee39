// Stand-in for drake Net (com.drake.net): a request being set up, handed on to OkHttp.
package com.drake.net.request

import com.drake.net.NetConfig
import com.drake.net.convert.NetConverter
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.exception.ResponseException
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.File
import java.lang.reflect.Type
import java.security.MessageDigest
import kotlin.reflect.KType

abstract class BaseRequest {
    var path: String? = null
        @JvmName("assignPath") set
    var group: Any? = null
        @JvmName("assignGroup") set
    var method: Method = Method.GET
    val okHttpRequest: Request.Builder = Request.Builder()
    var okHttpClient: OkHttpClient = NetConfig.okHttpClient
    var converter: NetConverter = NetConfig.converter
    protected val query = ArrayList<Pair<String, String?>>()
    private var downloadDir: File? = null
    private var downloadFileName: String? = null
    private var downloadMd5Verify = false

    fun setPath(path: String?) { this.path = path }
    fun setGroup(group: Any?) { this.group = group }
    fun tag(tag: Any?) { okHttpRequest.tag(tag) }
    fun setHeader(name: String, value: String) { okHttpRequest.header(name, value) }
    open fun param(name: String, value: String?) { query += name to value }
    open fun param(name: String, value: Number?) = param(name, value?.toString())

    fun setDownloadFileName(name: String) { downloadFileName = name }
    fun setDownloadDir(dir: File) { downloadDir = dir }
    /** An existing file whose MD5 matches the answer's Content-MD5 is kept instead of written again. */
    fun setDownloadMd5Verify(enabled: Boolean = true) { downloadMd5Verify = enabled }

    protected open fun body(): RequestBody? = null

    fun buildRequest(): Request {
        val p = path.orEmpty()
        val url: HttpUrl = (if (p.startsWith("http")) p else NetConfig.host.trimEnd('/') + "/" + p.trimStart('/')).toHttpUrl()
        val body = body()
        // Without a body (GET) the parameters go into the URL.
        val withQuery = url.newBuilder().apply { if (body == null) query.forEach { (k, v) -> addQueryParameter(k, v) } }.build()
        return okHttpRequest.url(withQuery).method(method.name, body).build()
    }

    /** Runs the interceptor, sends the request and converts the answer into [type]. */
    @Suppress("UNCHECKED_CAST")
    fun <M> execute(type: Type): M {
        NetConfig.requestInterceptor?.interceptor(this)
        val response = okHttpClient.newCall(buildRequest()).execute()
        return try {
            if (type == File::class.java) download(response) as M else converter.onConvert<M>(type, response)
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, cause = e)
        }
    }

    private fun download(response: Response): File {
        if (!response.isSuccessful) throw ResponseException(response, "HTTP ${response.code}")
        val dir = downloadDir ?: NetConfig.app?.cacheDir ?: File(System.getProperty("java.io.tmpdir")!!)
        // The library first takes the name from the Content-Disposition header; this stub uses
        // only the last URL path segment.
        val file = File(dir, downloadFileName ?: response.request.url.pathSegments.last())
        val md5 = response.header("Content-MD5")
        if (downloadMd5Verify && md5 != null && file.exists() && md5.equals(md5(file), true)) return file
        dir.mkdirs()
        response.body!!.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        return file
    }

    private fun md5(file: File) =
        MessageDigest.getInstance("MD5").digest(file.readBytes()).joinToString("") { "%02x".format(it) }
}

/** Records the full Kotlin type the answer is converted into. */
fun Request.Builder.setKType(type: KType): Request.Builder = tag(KType::class.java, type)
