/*
 * Codes for what earns a gift: buying enough items (1) or spending enough money (2).
 */
package com.nordenia.pos.shop.phone.manager

/**
 * @description  赠品策略
 **/
class BuyGiftProjectType {

    companion object {

        /**
         * 商品满件送赠品
         */
        const val TYPE_FULL_QTY = 1

        /**
         * 商品满金额送赠品
         */
        const val TYPE_FULL_MONEY = 2

    }

}
