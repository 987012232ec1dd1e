/*
 * Mutable product record of price, quantity, total and flags; serial number defaults to empty and
 * disabled.
 */
package com.nordenia.pos.shop.phone.adapter.model

/**
 * As a plain class, instances compare by reference, not by field values.
 */
class WeightTransmitProductModel(
    var productId: Long,
    var productName: String,
    var standardId: Long,
    var standardName: String,
    var categoryId: Long,
    var price: Double,
    var qty: Double,
    var totalMoney: Double,
    var priceModel: Int,
    var isSelected: Boolean,
    var isHide: Boolean,
    var is18WeightProduct: Boolean,

    var serialNumber: String = "",
    var isEnableSerialNumber:Boolean = false
)
