package com.nordenia.pos.shop.phone.adapter.model

import java.io.Serializable

/**
 * 赠品的详细数据
 */

data class GiftProdDetail(
    val projectId: Long,
    var detailId: Long,
    val productCode: String,
    val productId: Long,
    val productName: String,
    val standardId: Long,
    val standardName: String,
    val retailPrice: Double,
    val priceMarkup: Double,
    val giftsNum: Double,
    var isSelected: Boolean
) : Serializable
