/*
 * Describes a payment option; changing isSelected also changes its equals and hashCode results.
 */
package com.nordenia.pos.shop.phone.adapter.model

data class MemberPaymentWay(
    val id: Long, val code:String, val name:String,
    val type: Int, var isSelected: Boolean
)
