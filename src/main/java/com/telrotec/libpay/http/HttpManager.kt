/*
 * Sends blocking JSON POST requests and returns the response body as text. It uses one lazily
 * created instance that owns one OkHttp client with 30-second connect and read timeouts, so it
 * must be called off the main thread.
 */
package com.telrotec.libpay.http

import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * 同步 HTTP 请求（在后台线程调用）
 */
class HttpManager private constructor() {
    companion object {
        val instance: HttpManager by lazy { HttpManager() }

        private const val TIMEOUT = 30L
    }

    private val client = OkHttpClient.Builder()
        .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
        .readTimeout(TIMEOUT, TimeUnit.SECONDS)
        .build()

    /**
     * POST 一个 JSON 字符串，返回应答体文本；连不上或 HTTP 状态不是 2xx 时抛 IOException
     */
    @Throws(IOException::class)
    fun postStringBody(url: String, body: String, headers: Map<String, String>): String {
        val builder = Request.Builder()
            .url(url)
            .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body))
        for ((name, value) in headers) {
            builder.addHeader(name, value)
        }
        // use closes the response on every path, including when the IOException for a non-2xx
        // status is thrown.
        client.newCall(builder.build()).execute().use { response ->
            if (!response.isSuccessful) {
                throw IOException("HTTP ${response.code()} ${response.message()}")
            }
            // A response with no body gives an empty string rather than null.
            return response.body()?.string() ?: ""
        }
    }
}
