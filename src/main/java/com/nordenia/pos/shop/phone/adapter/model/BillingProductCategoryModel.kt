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
     * 类别排序（同商品类别的 Sort），收银页按它排列已保存的类别
     */
    var sort: Long = 0
}
