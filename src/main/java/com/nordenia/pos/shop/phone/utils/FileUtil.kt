/*
 * Reads and writes whole files as text using Kotlin's default UTF-8 charset. Failures print a
 * stack trace and become null or false.
 */
package com.nordenia.pos.shop.phone.utils

import java.io.File

/**
 * 文件读写工具类
 */
object FileUtil {

    /**
     * 读取文件内容，文件不存在或读取失败时返回null
     */
    fun readString(path: String): String? {
        val file = File(path)
        if (!file.exists()) return null
        return try {
            file.readText()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 保存字符串到文件（覆盖原有内容）
     */
    fun saveString(path: String, content: String): Boolean {
        return try {
            // A missing parent directory makes this throw, so the method returns false.
            File(path).writeText(content)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
