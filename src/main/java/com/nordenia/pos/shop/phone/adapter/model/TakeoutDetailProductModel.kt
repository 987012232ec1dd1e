/*
 * Holds an immutable product line of name, remark, quantity and money.
 */
package com.nordenia.pos.shop.phone.adapter.model

data class TakeoutDetailProductModel(
        val productName:String,
        val productRemark:String,
        val qty:Double,
        val money:Double
)
