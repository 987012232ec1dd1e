/*
 * Turns Double amounts into display text and rounded or truncated values, and nearly every path
 * first goes through dealScientificNotation, so that the work is done on the plain decimal text of
 * the number. getSubNumber drops trailing fractional zeros and a bare point. getShowPrice chains
 * two-place half-up rounding with that stripping. Each Double function has an extension twin whose
 * @JvmName keeps the two apart for Java callers.
 */
package com.nordenia.pos.shop.phone.utils

import java.math.BigDecimal
import java.text.DecimalFormat

/**
 * 数字格式化工具类
 */


/**
 * 获取小数位尾数是0，小数是.00
 */
fun getSubNumber(number: Double?): String {

    // A null input yields an empty string, not "0".
    if (number === null) return ""

    // 原始数字
    var num = dealScientificNotation(number)
    // 小数点位置
    val dot = num.indexOf('.')

    // tmp holds the index of the last character, and the loop removes one trailing '0' per pass,
    // so 1.0E-5, whose plain text is "0.000010", ends as "0.00001".
    var tmp = num.length - 1
    if (dot in 1 until tmp) {
        while (num.lastIndexOf('0') == tmp) {
            num = num.substring(0, tmp)
            //如果 循环到切片成 xxxx. 此时最后一位是.
            if (tmp == dot + 1) {
                break
            }
            tmp--
        }
    }
    // 如果是以.结尾的，将.也去掉
    if (num.isNotEmpty() && num.indexOf('.') == num.length - 1) {
        num = num.substring(0, num.length - 1)
    }
    return num
}

@JvmName("getSubNumberExt")
fun Double?.getSubNumber(): String = getSubNumber(this)


/**
 * 获取用于显示的商品价格
 */
fun getShowPrice(number: Double): String {
    // For example, 3.456 rounds to 3.46 and shows "3.46", while 2.0 shows "2".
    return getSubNumber(numberRound(number))
}

@JvmName("getShowPriceExt")
fun Double.getShowPrice(): String = getShowPrice(this)

/**
 * 处理科学计数法
 */
fun dealScientificNotation(d: Double): String {
    // Going through Double.toString uses the shortest decimal text of the value rather than its
    // exact binary expansion, and 1.0E10 becomes "10000000000"; NaN or infinity makes the
    // BigDecimal constructor throw NumberFormatException.
    return BigDecimal(d.toString()).toPlainString()
}

@JvmName("dealScientificNotationExt")
fun Double.dealScientificNotation(): String = dealScientificNotation(this)

/**
 * 保留两位小数
 */
fun numberRound(number: Double): Double {
    return numberRound(number, 2)
}

@JvmName("numberRoundExt")
fun Double.numberRound(): Double = numberRound(this)

/**
 * 数字格式化
 */
fun numberRound(number: Double, scale: Int): Double {
    // Half-up rounding works on that decimal text, so 2.675 gives 2.68 and -2.675 gives -2.68,
    // because half-up rounds away from zero.
    return BigDecimal(dealScientificNotation(number))
        .setScale(scale, BigDecimal.ROUND_HALF_UP)
        .toDouble()
}

@JvmName("numberRoundExt")
fun Double.numberRound(scale: Int): Double = numberRound(this, scale)

/**
 * 数字格式化已改变的
 */
 fun numberRoundChanges( number: Double, scale: Int): Double {
    val num=dealScientificNotation(number)
    val index=num.indexOf('.')
    // Plain text without a point, such as the text for 1.0E10, comes back unchanged.
    if (index<0){
        return number
    }
    // This cuts digits instead of rounding them: 3.14159 with scale 2 has its point at 1, so end
    // is 4 and the result is "3.14". Negative values move toward zero, and scale 0 leaves "3.",
    // which parses as 3.0.
    val end=index+scale+1
    // 小数位数不超过scale时直接返回
    if (end>=num.length){
        return number
    }
    return num.substring(0,end).toDouble()
}

@JvmName("numberRoundChangesExt")
fun Double.numberRoundChanges(scale: Int): Double = numberRoundChanges(this, scale)
/**
 * 格式化金额
 */
fun getNormalNumber(number: Double): String {
    // The pattern always prints two decimals and at least one integer digit, so 1.5 gives "1.50".
    // DecimalFormat rounds half-even and uses the decimal separator of the default locale.
    val decimalFormat = DecimalFormat("###0.00")
    return decimalFormat.format(number)
}

@JvmName("getNormalNumberExt")
fun Double.getNormalNumber(): String = getNormalNumber(this)

fun getBigDecimal(value: Double): BigDecimal {
    // Built from the stripped text, so 2.50 gives scale 1 and 2.0 gives scale 0, and this matters
    // for BigDecimal.equals.
    return BigDecimal(getSubNumber(value))
}


/**
 * 是否保留2位小数位
 * (为了限制用户输入非法数字)
 */
fun checkTwoDecimals(number: Double): Boolean {

    val decimals = dealScientificNotation(number).split(".")

    // A value with no fraction part is accepted. Otherwise the digits after the point must number
    // two or fewer, so 1.25 passes and 1.255 fails.
    return if (decimals.size <= 1) {
        true
    } else {
        decimals[decimals.size - 1]
            .replace("0+?$", "").replace("[.]$", "").length <= 2
    }

}


/**
 * 求小数点位数
 */
fun checkDecimals(number: Double): Int {
    val decimals = dealScientificNotation(number).split(".")
    return if (decimals.size > 1) {
        // Trailing zeros are removed before counting, so 1.0 gives 0 and 1.0E-5, whose plain text
        // is "0.000010", gives 5.
        decimals[decimals.size - 1].replace(Regex("0+?$"), "").replace(Regex("[.]$"), "")
            .length
    } else {
        0
    }
}

@JvmName("checkDecimalsExt")
fun Double.checkDecimals(): Int = checkDecimals(this)
