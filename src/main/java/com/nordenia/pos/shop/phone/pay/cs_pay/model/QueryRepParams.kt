/*
 * A mutable holder for one payment-status query; all five fields start null.
 */
package com.nordenia.pos.shop.phone.pay.cs_pay.model

/**
 * 查询支付状态请求参数（为 null 的字段不上送，也不参与签名）
 */
class QueryRepParams {
    var mch_id: String? = null
    var channel_no: String? = null
    var out_trade_no: String? = null
    var mch_emp_id: String? = null
    var sign: String? = null
}
