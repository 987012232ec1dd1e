/*
 * Receives an order's state from a status query, or an error code and message.
 */
package com.telrotec.libpay

/**
 * 查询订单状态结果回调（主线程）；tradeState 取 PayManager.TRADE_STATE_* 之一
 */
interface QueryPayStateCallback {
    fun onSuccess(outTradeNo: String, tradeNo: String, tradeState: String)

    fun onFail(code: Int, message: String)
}
