/*
 * One day's original, discount and final totals, bill count and average bill price.
 */
package com.nordenia.pos.shop.phone.adapter.model

data class DailyStatementModel (
    val date: String,
    val originalTotal: Double,
    val discountTotal: Double,
    val finalTotal: Double,
    val billCount: Int,
    val billAveragePrice : Double
)
