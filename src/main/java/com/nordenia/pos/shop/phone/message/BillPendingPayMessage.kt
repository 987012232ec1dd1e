/*
 * Message holding a bill's original, discount and pending-payment totals as doubles.
 */
package com.nordenia.pos.shop.phone.message

data class BillPendingPayMessage(
    val originalTotal: Double,//原始总计
    val discountTotal: Double,//折扣总计
    val pendingPayTotal: Double,//待付款总计
)
