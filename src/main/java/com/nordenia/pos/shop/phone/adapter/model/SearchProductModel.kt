/*
 * Describes one product returned by a search, carrying its codes, price, quantity, totals, image
 * and serial-number data, with selection and serial fields mutable.
 */
package com.nordenia.pos.shop.phone.adapter.model

/**
 * Equality and hashing cover every property, so toggling isSelected changes how two instances
 * compare.
 */
data class SearchProductModel(
    val standardBarCode: String,
    val productCode: String,
    val productId: Long,
    var standardId: Long,
    val productName: String,
    val standardName: String,
    val retailPrice: Double,
    var isSelected: Boolean,

    val categoryId: Long,
    val pricingMode: Int,
    val qty: Double,
    val totalMoney: Double,
    val productType: Int,

    val imgUrl: String,

    val isHide: Boolean,
    ///是否享受过18斤自制代销政策
    var is18WeightProd: Boolean,

    ///是否启用商品序列号
    var isEnableSerialNumber: Boolean,
    var serialNumber: String,
)
