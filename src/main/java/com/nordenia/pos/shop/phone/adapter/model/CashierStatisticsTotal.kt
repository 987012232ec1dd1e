/*
 * Mutable totals of received, returned and final cashier amounts.
 */
package com.nordenia.pos.shop.phone.adapter.model

data class CashierStatisticsTotal(
    var receivedTotal: Double,
    var returnTotal: Double,
    var finalTotal: Double
)
