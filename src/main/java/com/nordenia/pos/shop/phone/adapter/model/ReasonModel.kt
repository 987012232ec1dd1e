/*
 * An Int code and reason text, with a mutable isSelected flag that counts in equality.
 */
package com.nordenia.pos.shop.phone.adapter.model

data class ReasonModel(
    val code: Int, val reason: String,
    var isSelected: Boolean
)
