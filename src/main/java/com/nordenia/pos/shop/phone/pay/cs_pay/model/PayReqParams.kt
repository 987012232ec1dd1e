/*
 * A mutable holder for one pay request, with every value kept as text.
 */
package com.nordenia.pos.shop.phone.pay.cs_pay.model

/**
 * 付款请求参数（Gson 序列化为请求体；为 null 的字段不上送，也不参与签名）
 */
class PayReqParams {
    var mch_id: String? = null
    var channel_no: String? = null
    var mch_project_no: String? = null
    /**
     * out_trade_no alone starts as an empty string instead of null, and SignInvoke leaves empty
     * values out of the signature text.
     */
    var out_trade_no: String = ""
    var total_fee: String? = null
    var trans_id: String? = null
    var auth_code: String? = null
    var good_name: String? = null
    var nonce_str: String? = null
    var operator: String? = null
    var attach: String? = null
    var mch_emp_id: String? = null
    var sign: String? = null
}
