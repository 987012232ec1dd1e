/*
 * Carries the new cashier mode as an Int, plus whether deleting a bill caused the change.
 */
package com.nordenia.pos.shop.phone.message

data class CashierModeChangeMessage(
    val mode: Int,
    /**
     * 是否是删除当前账单时的转化
     */
    val isDeleteBill: Boolean
)
