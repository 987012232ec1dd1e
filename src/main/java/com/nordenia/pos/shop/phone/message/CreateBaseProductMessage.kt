package com.nordenia.pos.shop.phone.message

/**
 * 当扫描条码查不到商品，提示可以创建的时候
 */
data class CreateBaseProductMessage(
    val barCode: String
)
