/*
 * Holds the trade state codes the payment service returns as plain strings and maps each one to a
 * Chinese message shown to the user.
 */
package com.nordenia.pos.shop.phone.pay.fy_pay

/**
 * 易支付交易状态
 */
class YzfTradeState {

    companion object {
        const val SUCCESS = "SUCCESS"
        const val REFUND = "REFUND"
        const val NOTPAY = "NOTPAY"
        const val CLOSED = "CLOSED"
        const val REVOKED = "REVOKED"
        const val USERPAYING = "USERPAYING"
        const val PAYERROR = "PAYERROR"

        /**
         * Matching is exact and case-sensitive, so a lowercase code or an empty string falls
         * through to the generic unknown-state message.
         */
        fun getStateName(state: String): String = when (state) {
            SUCCESS -> "交易成功"
            REFUND -> "订单已退款"
            NOTPAY -> "用户未支付"
            CLOSED -> "易支付订单已关闭请重新支付"
            REVOKED -> "易支付订单已撤销"
            USERPAYING -> "支付中，请稍后"
            PAYERROR -> "交易失败， 请重新扫码支付"
            else -> "易支付订单未知状态"
        }
    }
}
