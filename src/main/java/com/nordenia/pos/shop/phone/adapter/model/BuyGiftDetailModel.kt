/*
 * Serializable gift project entry with a selection flag, selected by default, and a list of
 * product details.
 */
package com.nordenia.pos.shop.phone.adapter.model

import java.io.Serializable

data class BuyGiftDetailModel(
    val projectId:Long,
    val projectName: String,
    val GiveWay: Int,
    var isSelected: Boolean = true
) : Serializable {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    val prodDetailList = mutableListOf<GiftProdDetail>()

}
