/*
 * Pairs a serial number with a mutable selection flag.
 */
package com.nordenia.pos.shop.phone.adapter.model

data class SerialNumberModel(
    val serialNumber:String,
    var isSelected:Boolean
)
