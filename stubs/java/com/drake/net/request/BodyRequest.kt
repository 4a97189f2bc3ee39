// Stand-in for drake Net (com.drake.net): a request with a JSON, form or multipart body.
package com.drake.net.request

import com.google.gson.Gson
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

class BodyRequest : BaseRequest() {
    private var json: Map<String, Any?>? = null
    private val files = ArrayList<Pair<String, File>>()

    fun json(vararg body: Pair<String, Any?>) { json = body.toMap() }
    fun json(body: Map<String, Any?>?) { json = body }
    fun param(name: String, file: File?) { if (file != null) files += name to file }

    override fun body(): RequestBody {
        json?.let { return Gson().toJson(it).toRequestBody("application/json; charset=utf-8".toMediaType()) }
        if (files.isNotEmpty()) return MultipartBody.Builder().setType(MultipartBody.FORM).apply {
            query.forEach { (k, v) -> if (v != null) addFormDataPart(k, v) }
            files.forEach { (k, f) -> addFormDataPart(k, f.name, f.asRequestBody("application/octet-stream".toMediaType())) }
        }.build()
        return FormBody.Builder().apply { query.forEach { (k, v) -> if (v != null) add(k, v) } }.build()
    }
}
