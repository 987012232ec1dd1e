package com.nordenia.pos.shop.phone.message

/**
 *  聚合支付成功
 * @param outTradeNo    业务订单号
 * @param tradeNo       支付订单号
 * @param amount        金额
 * @param paySource     支付来源
 * @param payModel      支付方式
 */
data class GraspPaySuccessMessage(
    val outTradeNo: String,
    val tradeNo: String,
    val amount: Double,
    val paySource: String,
    val payModel: String
)
