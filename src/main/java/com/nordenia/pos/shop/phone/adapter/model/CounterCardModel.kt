/*
 * A card name paired with a mutable selection flag.
 */
package com.nordenia.pos.shop.phone.adapter.model

data class CounterCardModel(
    val cardName: String,
    var isSelected: Boolean
)
