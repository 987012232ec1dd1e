/*
 * Every field is a var, so the quantity and three totals can be added to in place.
 */
package com.nordenia.pos.shop.phone.adapter.model

data class ProductSaleRankingTotal(
    var qty:Double, var originalTotal: Double,
    var discountTotal: Double, var finalTotal: Double
)
