/*
 * Computes the request signature in one stateless function, so the same parameters and key always
 * give the same 32-character text.
 */
package com.nordenia.pos.shop.phone.pay.cs_pay.sign

import java.security.MessageDigest

/**
 * 创识签名：参数按名排序，去掉空值和 sign，拼成 k=v&k=v&key=密钥，取 UTF-8 字节的 MD5，大写十六进制
 */
object SignInvoke {

    fun createSign(params: Map<String, Any>?, key: String): String {
        val sb = StringBuilder()
        // toSortedMap orders names by string comparison. A null map adds no pairs, so only key=
        // and the key are digested.
        params?.toSortedMap()?.forEach { (name, value) ->
            val text = value.toString()
            if (name != "sign" && text.isNotEmpty()) {
                sb.append(name).append('=').append(text).append('&')
            }
        }
        sb.append("key=").append(key)
        val digest = MessageDigest.getInstance("MD5").digest(sb.toString().toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it) }.uppercase()
    }
}
