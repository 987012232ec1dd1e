/*
 * Converts to and from JSON with one shared Gson. toObject gives null for null or empty input and
 * throws on malformed JSON.
 */
package com.nordenia.pos.shop.phone.utils

import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * Json转换工具类
 */
object JsonUtil {

    private val gson = Gson()

    fun toJson(obj: Any?): String {
        return gson.toJson(obj)
    }

    /**
     * json为空时返回null
     */
    fun <T> toObject(json: String?, type: Type): T? {
        return gson.fromJson<T>(json, type)
    }
}
