/*
 * Holds one product's sales figures; the quantity and three totals are stored as given, not
 * computed here.
 */
package com.nordenia.pos.shop.phone.adapter.model

data class ProductSaleRankingModel(
    val productName: String, val standardName: String, val productCode: String,
    val categoryName: String, val qty:Double, val originalTotal: Double,
    val discountTotal: Double, val finalTotal: Double
)
