/*
 * One payment method's received, returned and final totals, with its share as text.
 */
package com.nordenia.pos.shop.phone.adapter.model

data class CashierStatisticsModel (
    val paymentWayName: String,
    val receivedTotal: Double,
    val returnTotal: Double,
    val finalTotal: Double,
    val percent: String //占比
)
