/*
 * Holds one product standard offered for billing, with its category, price and serial-number flag.
 */
package com.nordenia.pos.shop.phone.adapter.model

data class BillingProductModel(
    val productId: Long,
    val productName: String,
    val standardId: Long,
    val standardName: String,
    val categoryId: Long,
    val price: Double,
    val priceModel: Int,
    val posterUrl: String,
    val spec: String,
    val model: String,
    val isEnableSerialNumber: Boolean,
)
