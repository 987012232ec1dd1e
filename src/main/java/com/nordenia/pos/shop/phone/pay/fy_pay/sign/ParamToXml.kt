/*
 * Builds the request XML for the pay, query and refund calls. Each public function lists its
 * parameter's fields as name-value pairs in a fixed order and hands them to toXml. toXml makes
 * every pair a child element of one xml root and returns the text. A null value becomes an empty
 * element, so every listed name appears in the output.
 */
package com.nordenia.pos.shop.phone.pay.fy_pay.sign

import com.nordenia.pos.shop.phone.pay.fy_pay.model.PayReqParam
import com.nordenia.pos.shop.phone.pay.fy_pay.model.QueryReqParam
import com.nordenia.pos.shop.phone.pay.fy_pay.model.RefundReqParam
import org.dom4j.DocumentHelper

/**
 * 富友请求报文：GBK 编码声明的 XML，根元素 <xml>，每个字段一个同名子元素（调用方再按 GBK 做 URL 编码）
 */
private fun toXml(fields: List<Pair<String, String?>>): String {
    val document = DocumentHelper.createDocument()
    // This only sets the encoding named in the XML declaration. asXML returns a String, so
    // producing GBK bytes is left to the caller.
    document.xmlEncoding = "GBK"
    val root = document.addElement("xml")
    for ((name, value) in fields) {
        // Elements keep the list order, and a repeated name would give two sibling elements.
        root.addElement(name).text = value ?: ""
    }
    return document.asXML()
}

/** 条码支付报文 */
fun payParamToXml(param: PayReqParam): String {
    // The sign element is written like any other field, from whatever value the parameter already
    // holds.
    return toXml(
        listOf(
            "ins_cd" to param.ins_cd,
            "mchnt_cd" to param.mchnt_cd,
            "term_id" to param.term_id,
            "random_str" to param.random_str,
            "sign" to param.sign,
            "order_type" to param.order_type,
            "goods_des" to param.goods_des,
            "mchnt_order_no" to param.mchnt_order_no,
            "order_amt" to param.order_amt,
            "term_ip" to param.term_ip,
            "txn_begin_ts" to param.txn_begin_ts,
            "auth_code" to param.auth_code,
            "addn_inf" to param.addn_inf,
            "reserved_fy_term_id" to param.reserved_fy_term_id,
            "reserved_terminal_info" to param.reserved_terminal_info,
            "reserved_ali_extend_params" to param.reserved_ali_extend_params.toString()
        )
    )
}

/** 订单查询报文 */
fun queryParamToXml(param: QueryReqParam): String {
    return toXml(
        listOf(
            "ins_cd" to param.ins_cd,
            "mchnt_cd" to param.mchnt_cd,
            "term_id" to param.term_id,
            "random_str" to param.random_str,
            "sign" to param.sign,
            "order_type" to param.order_type,
            "mchnt_order_no" to param.mchnt_order_no
        )
    )
}

/** 退款报文 */
fun refundParamToXml(param: RefundReqParam): String {
    // The two amounts are written with toString, so they appear in whatever string form their type
    // gives.
    return toXml(
        listOf(
            "ins_cd" to param.ins_cd,
            "mchnt_cd" to param.mchnt_cd,
            "term_id" to param.term_id,
            "random_str" to param.random_str,
            "sign" to param.sign,
            "order_type" to param.order_type,
            "mchnt_order_no" to param.mchnt_order_no,
            "refund_order_no" to param.refund_order_no,
            "total_amt" to param.total_amt.toString(),
            "refund_amt" to param.refund_amt.toString()
        )
    )
}
