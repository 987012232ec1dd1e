/*
 * A mutable holder for one status-query reply. Unlike PayResponseResult it has no code, message or
 * trade_no, so trade_state is its only status field.
 */
package com.nordenia.pos.shop.phone.pay.cs_pay.model

/**
 * 查询支付状态应答
 */
class QueryResponseResult {
    var trade_state: String? = null
    var mch_id: String? = null
    var total_fee: String? = null
    var pay_fee: String? = null
    var time_end: String? = null
    var out_trade_no: String? = null
    var transaction_id: String? = null
    var user_id: String? = null
    var rrn: String? = null
    var out_transaction_id: String? = null
    var settlement_total_fee: String? = null
    var coupon_fee: String? = null
    var promotion_detail: String? = null
    var trade_type: String? = null
    var sub_openid: String? = null
}
