/*
 * Delivery-mode codes: 1 means delivery, 2 means self pickup.
 */
package com.nordenia.pos.shop.phone.mqtt

class WxMallDeliverMode {
    companion object {
        //配送
        const val Deliver = 1
        //自提
        const val TakeSelf = 2
    }
}
