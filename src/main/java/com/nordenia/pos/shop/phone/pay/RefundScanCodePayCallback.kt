/*
 * Receives a refund's resulting order numbers on success, or an error message.
 */
package com.nordenia.pos.shop.phone.pay

interface RefundScanCodePayCallback {
    fun onSuccess(outTradeNo: String, tradeNo: String)
    fun onFail(message: String)
}
