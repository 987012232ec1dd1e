/*
 * Masks member card and phone numbers for display when the HideMemberCardNumber setting is 1;
 * otherwise the input comes back unchanged, and null or empty input gives an empty string.
 */
package com.nordenia.pos.shop.phone.utils

import com.nordenia.pos.shop.phone.db.DbHelper
import kotlin.math.min

/**
 * 会员卡号、手机号码 隐私保护
 *
 * 存在时返回在设置范围内 隐藏字符串
 * 不存在返回字符串本身
 * @return 字符串 or *
 */
fun privateCardNumber(cardNumber: String?): String {
    if (cardNumber.isNullOrEmpty()) return ""
    if (DbHelper.getSettingByName("HideMemberCardNumber")?.run { this.value == 1 } == true) {
        if (cardNumber.length == 1) return "*"
        // Hides the last N characters, N from MemberCardHiddenNumber (default 6) capped at the
        // length: "1234567890" becomes "1234****", and a card of six or fewer characters becomes
        // just "****".
        val hideNumber =
            (DbHelper.getSettingByName("MemberCardHiddenNumber")?.value ?: 6).run {
                min(
                    cardNumber.length,
                    this
                )
            }
        val str = cardNumber.substring(0, cardNumber.length - hideNumber)
        return str + "****"
    }
    return cardNumber
}

@JvmName("privateCardNumberExt")
fun String?.privateCardNumber(): String = privateCardNumber(this)

/**
 * 返回在设置范围内 隐藏字符串
 * @return 字符串
 */
fun privatePhoneNumber(phoneNumber: String?): String {
    if (phoneNumber.isNullOrEmpty()) return ""
    if (DbHelper.getSettingByName("HideMemberCardNumber")?.run { this.value == 1 } == true) {
        // Keeps the first three and last four characters around a fixed four-star mask.
        val strRegFirst = phoneNumber.substring(0, 3)
        val strRegLast = phoneNumber.substring(phoneNumber.length - 4, phoneNumber.length)
        return strRegFirst + "****" + strRegLast
    }
    return phoneNumber
}

@JvmName("privatePhoneNumberExt")
fun String?.privatePhoneNumber(): String = privatePhoneNumber(this)
