/*
 * Codes for how gift tiers are granted: every tier (1) or only one chosen tier (2).
 */
package com.nordenia.pos.shop.phone.manager

/**
 * @description  赠品方式
 **/
class BuyGiftProjectGiveWay {

    companion object {

        /**
         * 赠送全部档次
         */
        const val TYPE_GIFT_ALL = 1

        /**
         * 赠送其中一个档次
         */
        const val TYPE_GIFT_ONE = 2

    }

}
