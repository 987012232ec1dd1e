/*
 * A card category's name and id, with a mutable selection flag.
 */
package com.nordenia.pos.shop.phone.adapter.model

data class CounterCardCategoryModel(
    val categoryName: String,
    val categoryId: Long,
    var isSelected: Boolean
)
