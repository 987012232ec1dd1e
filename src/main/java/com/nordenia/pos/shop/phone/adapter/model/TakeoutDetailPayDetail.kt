/*
 * Holds an immutable pair of a name and a money amount.
 */
package com.nordenia.pos.shop.phone.adapter.model

data class TakeoutDetailPayDetail(
        val name:String,
        val money:Double
)
