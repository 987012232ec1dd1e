/*
 * Receives the outcome of a payment or refund: trade numbers or an error.
 */
package com.telrotec.libpay

/**
 * 支付 / 退款结果回调（主线程）
 */
interface PayCallback {
    fun onSuccess(outTradeNo: String, tradeNo: String)

    fun onFail(code: Int, message: String)
}
