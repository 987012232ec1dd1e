/*
 * Converts bytes to lowercase hex text, two characters per byte, and returns null for null or
 * empty input.
 */
package com.nordenia.pos.shop.phone.utils

/**
 * byte数组转十六进制字符串
 */
fun bytesToHex(src: ByteArray?): String? {

    val stringBuffer = StringBuffer()

    src?.takeIf { it.isNotEmpty() }?.let {
        it.forEach { byte ->
            val hex = Integer.toHexString(byte.toInt() and 0xFF)
            // A single hex digit gets a leading zero, so 10 becomes "0a".
            if (hex.length < 2) {
                stringBuffer.append(0)
            }
            stringBuffer.append(hex)
        }

        return stringBuffer.toString()
    }

    return null
}
