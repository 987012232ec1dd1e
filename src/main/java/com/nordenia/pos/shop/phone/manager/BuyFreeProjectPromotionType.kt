/*
 * Codes for the two buy-and-get-free promotion kinds: a plain buy-gift (1) or a gift for every
 * threshold reached (2).
 */
package com.nordenia.pos.shop.phone.manager

/**
 * @description 满几赠几活动类型
 **/
class BuyFreeProjectPromotionType {

    companion object {

        /**
         * 买赠
         */
        const val TYPE_BUY_FREE = 1

        /**
         * 每满赠
         */
        const val TYPE_EVERY_BUY_FULL = 2

    }

}
