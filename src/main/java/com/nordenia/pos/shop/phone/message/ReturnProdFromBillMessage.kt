/*
 * Holds a bill number and the products added for return from that bill in this step; productList
 * starts as an empty list.
 */
package com.nordenia.pos.shop.phone.message

class ReturnProdFromBillMessage {
    /**
     * 退货的单号
     */
    var billNumber: String = ""

    /**
     * 本次添加的退货商品
     */
    var productList: List<ReturnProduct> = ArrayList()

    /**
     * One returned item, identified by productGuid, productId and standardId, with its gift flag,
     * quantities and original price.
     */
    data class ReturnProduct(
        var isGift: Boolean,
        var productGuid: String,
        var productId: Long,
        var standardId: Long,
        var qty: Double,
        var maxRefundQty: Double,

        var originalPrice: Double
    )
}
