/*
 * Tests whether text is a member card number: one or more ASCII letters or digits, nothing else.
 */
package com.nordenia.pos.shop.phone.utils

/**
 * 字符串工具类
 */
object StringUtil {

    /**
     * 会员卡号过滤：只有非空且仅由数字和英文字母组成的字符串才作为会员卡号
     * (搜索框里输入的姓名、带空格或其它字符的文字不作为卡号)
     */
    fun filterMemberCardNumber(cardNumber: String): Boolean {
        return Regex("^[0-9A-Za-z]+$").matches(cardNumber)
    }
}
