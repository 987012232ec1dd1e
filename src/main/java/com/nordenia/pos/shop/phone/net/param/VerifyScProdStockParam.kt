package com.nordenia.pos.shop.phone.net.param

class VerifyScProdStockParam {

    var ShopId: Long = 0
    /**
     * Products starts empty, so a new param carries no product lines.
     */
    var Products: MutableList<Product> = mutableListOf()

    class Product {
        var ProductId: Long = 0
        var StandardId: Long = 0
        var Qty: Double = 0.0
    }
}
