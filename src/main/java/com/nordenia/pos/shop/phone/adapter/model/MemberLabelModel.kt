/*
 * Holds fixed label fields plus a mutable isSelected flag that is also part of equality.
 */
package com.nordenia.pos.shop.phone.adapter.model

data class MemberLabelModel(
    val labelId: Long, val labelContent: String, val code:String,
    var isSelected: Boolean
)
