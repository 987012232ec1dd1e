package com.nordenia.pos.shop.phone.message

/**
 * 通知创建一个新商品
 */
data class AddNewProductMessage(
    val source: String,//谁发出的
    val barCode: String,//条码
    val productCategoryId: Long,//商品分类ID
    val productId: Long,//商品ID
    val standardId: Long//规格ID
)
