/*
 * Gson request body holding a shop id and a list of product entries, each with product id,
 * standard id and quantity, written under the capitalized JSON keys given by SerializedName.
 */
package com.nordenia.pos.shop.phone.net.param

import com.google.gson.annotations.SerializedName

class VerifyScProdStockParam {

    @SerializedName("ShopId")
    var shopId: Long = 0
    @SerializedName("Products")
    var products: MutableList<Product> = mutableListOf()

    class Product {
        @SerializedName("ProductId")
        var productId: Long = 0
        @SerializedName("StandardId")
        var standardId: Long = 0
        // Qty is a Double, so fractional quantities serialize as given; an unset entry sends zero
        // for all three fields.
        @SerializedName("Qty")
        var qty: Double = 0.0
    }
}
