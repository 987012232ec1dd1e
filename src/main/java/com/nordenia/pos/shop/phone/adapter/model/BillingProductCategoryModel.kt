package com.nordenia.pos.shop.phone.adapter.model

/**
 * Only isSelected can change after creation.
 */
data class BillingProductCategoryModel(
    val categoryId: Long,
    val categoryName: String,
    var isSelected: Boolean
) {
    /**
     * 类别排序；nothing sets it, so sorting by it keeps the saved order of the categories
     */
    var sort: Long = 0
}
