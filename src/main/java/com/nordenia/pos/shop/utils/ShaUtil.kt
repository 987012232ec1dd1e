package com.nordenia.pos.shop.utils

import java.security.MessageDigest

/**
 * SHA-256 of the UTF-8 bytes of text, as lower-case hex.
 */
fun shaEncode(text: String): String {
    val digest = MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))
    val sb = StringBuilder()
    for (b in digest) {
        sb.append(String.format("%02x", b))
    }
    return sb.toString()
}
