/*
 * Pairs an Int type id with a name, and equality compares both fields.
 */
package com.nordenia.pos.shop.phone.adapter.model

data class PrinterTypeModel(
    val typeId: Int,
    val name: String
)
