/*
 * Safe cast via reified T: returns obj if it is a T, else null.
 */
package com.nordenia.pos.shop.phone.utils

/**
 * 类型转换
 */
inline fun <reified T> objConvert(obj: Any?): T? {
    obj?.let {
        return if (it is T) it else null
    }
    return null
}
