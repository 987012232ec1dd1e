package com.nordenia.pos.shop.phone.adapter.model

/**
 * 修改单的类型数据模型
 */

data class ErpTypeModel(
    val typeId: Int,
    val typeName: String,
    val describe: String
)
