/*
 * Holds one product specification's line on a sales return, with ordered, maximum refundable and
 * refunded quantities, original and actual prices, serial numbers and consumed amount and points.
 */
package com.nordenia.pos.shop.phone.adapter.model

/**
 * Identity and name fields are read-only, while the gift flag, prices, quantities, serial numbers
 * and consumption values can change after construction.
 */
data class SalesReturnProduct(
    //是否赠品
    var isGift: Boolean,
    val productId: Long,
    val productGuid: String,
    val standardId: Long,
    val productName: String,
    val standardName: String,
    //该规格商品退货单价*数量总价
    var originalTotal: Double,
    //实际退货总价
    var finalTotal: Double,
    //该规格商品退货单价
    var originalPrice: Double,
    //实际退货单价
    var finalPrice: Double,
    //订单数量
    var qty: Double,
    //最大退货数量
    var maxRefundQty: Double,
    //退货数量
    var refundQty: Double,
    var serialNumber: String,
    //序列号列表
    var copySerialNumber: String,
    //商品消费金额
    var consumeAmount: Double,
    //商品消费积分
    var consumeIntegral: Double
)
