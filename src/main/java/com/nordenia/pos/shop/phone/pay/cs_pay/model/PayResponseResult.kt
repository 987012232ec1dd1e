/*
 * A mutable holder for one decoded pay reply, with every value kept as text and no checks of its
 * own.
 */
package com.nordenia.pos.shop.phone.pay.cs_pay.model

/**
 * 付款应答：code 表示请求是否受理，trade_state 是交易状态
 */
class PayResponseResult {
    var code: String? = null
    /**
     * message starts as an empty string, not null, unlike every other field here, so it can be
     * shown without a null check.
     */
    var message: String = ""
    var trade_state: String? = null
    var mch_id: String? = null
    var total_fee: String? = null
    var pay_fee: String? = null
    var time_end: String? = null
    var out_trade_no: String? = null
    var transaction_id: String? = null
    var trade_no: String? = null
    var user_id: String? = null
    var rrn: String? = null
    var out_transaction_id: String? = null
    var settlement_total_fee: String? = null
    var coupon_fee: String? = null
    var promotion_detail: String? = null
    var trade_type: String? = null
    var sub_openid: String? = null
}
