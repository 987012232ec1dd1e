package com.nordenia.pos.shop.phone.adapter.model

/**
 * Only isSelected can change after creation.
 */
data class BillingProductCategoryModel(
    val categoryId: Long,
    val categoryName: String,
    var isSelected: Boolean
)
