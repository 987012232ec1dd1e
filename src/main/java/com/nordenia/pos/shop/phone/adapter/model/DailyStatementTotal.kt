/*
 * Mutable sums of the daily original, discount and final totals and the bill count.
 */
package com.nordenia.pos.shop.phone.adapter.model

data class DailyStatementTotal(
        var originalTotal: Double,
        var discountTotal: Double,
        var finalTotal: Double,
        var billCount: Int
)
