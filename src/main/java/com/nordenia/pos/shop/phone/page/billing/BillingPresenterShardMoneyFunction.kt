/*
 * Wraps a fixed shareTotal as a (Double) -> Double that applies mul to it and each payMoney.
 */
package com.nordenia.pos.shop.phone.page.billing

import com.nordenia.pos.shop.phone.utils.mul

internal class BillingPresenterShardMoneyFunction(private val shareTotal: Double) : (Double) -> Double {
    override fun invoke(payMoney: Double): Double {
        return mul(shareTotal, payMoney)
    }
}
