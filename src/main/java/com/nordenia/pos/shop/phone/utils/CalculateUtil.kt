/*
 * Double arithmetic done through BigDecimal built from each value's decimal string, so 0.1 add 0.2
 * gives 0.3 instead of the binary-float sum. Multiplication and division also pass the result
 * through numberRound. Each operation has a plain function and a Double extension that delegates
 * to it.
 */
package com.nordenia.pos.shop.phone.utils

import java.math.BigDecimal

fun add(value1: Double,value2: Double) : Double {
    val a1 = BigDecimal(value1.toString())
    val a2 = BigDecimal(value2.toString())
    return a1.add(a2).toDouble()
}

/**
 * The JvmName is needed because this extension and the top-level add compile to the same static
 * (double, double) signature.
 */
@JvmName("addExt")
infix fun Double.add(value2: Double): Double = add(this, value2)

fun sub(value1: Double,value2: Double) : Double {
    val a1 = BigDecimal(value1.toString())
    val a2 = BigDecimal(value2.toString())
    return a1.subtract(a2).toDouble()
}

@JvmName("subExt")
fun Double.sub(value2: Double): Double = sub(this, value2)

fun mul(value1: Double,value2: Double) : Double {
    val a1 = BigDecimal(value1.toString())
    val a2 = BigDecimal(value2.toString())
    val result =  a1.multiply(a2).toDouble()
    return result.numberRound()
}

@JvmName("mulExt")
infix fun Double.mul(value2: Double): Double = mul(this, value2)

fun mul(value1: Double,value2: Double, scale: Int) : Double {
    val a1 = BigDecimal(value1.toString())
    val a2 = BigDecimal(value2.toString())
    val result =  a1.multiply(a2).toDouble()
    return result.numberRound(scale)
}

@JvmName("mulExt")
fun Double.mul(value2: Double, scale: Int): Double = mul(this, value2, scale)

@Throws(IllegalAccessException::class)
fun div(value1 :Double,value2 :Double,scale :Int) : Double{
    // Zero in either operand returns 0.0 before the scale check, so a zero divisor never reaches
    // BigDecimal.divide.
    if (value1 == 0.0 || value2 == 0.0) return 0.0
    if (scale < 0) throw IllegalAccessException("精确度要求不能小于0")
    val a1 = BigDecimal(value1.toString())
    val a2 = BigDecimal(value2.toString())
    // HALF_DOWN rounds ties toward zero: 1.0 div 8.0 at scale 2 is 0.125, which becomes 0.12.
    val result = a1.divide(a2,scale,BigDecimal.ROUND_HALF_DOWN).toDouble()
    return result.numberRound(scale)
}

@JvmName("divExt")
fun Double.div(value2: Double, scale: Int): Double = div(this, value2, scale)
