package com.nordenia.pos.shop.phone.message

/**
 *  用户改变了自提快递状态
 */
data class ChangeTakeOutTypeMessage(val type: Int)
