/*
 * Groups a name with a Double money amount and an Int count.
 */
package com.nordenia.pos.shop.phone.adapter.model

data class PublicPayDetailModel(
    val name: String, val money: Double, val count: Int
)
