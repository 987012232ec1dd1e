/*
 * A mutable refund reply holder; message alone defaults to empty.
 */
package com.nordenia.pos.shop.phone.pay.cs_pay.model

/**
 * 退款应答
 */
class RefundResponseResult {
    var code: String? = null
    var message: String = ""
    var out_refund_no: String? = null
}
