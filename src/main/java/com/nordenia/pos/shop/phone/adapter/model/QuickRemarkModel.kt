/*
 * The remark id and text are fixed; only isSelected can change after construction.
 */
package com.nordenia.pos.shop.phone.adapter.model

data class QuickRemarkModel(
    val remarkId: Long, val remarkContent: String,
    var isSelected: Boolean
)
