package com.nordenia.pos.shop.phone.adapter.model

/**
 * 快递员数据集合
 *
 */

data class DeliverManModel(
    val id: Long,
    val code: String,
    val name:String,
    val phone:String,
    var isSelected:Boolean
)
