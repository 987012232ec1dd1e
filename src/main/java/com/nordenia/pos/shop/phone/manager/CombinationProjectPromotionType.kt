/*
 * Codes for bundle promotions: a special price for the product combination (1) or a discount on it
 * (2).
 */
package com.nordenia.pos.shop.phone.manager

/**
 * @description  组合优惠活动类型
 **/
class CombinationProjectPromotionType {

    companion object {

        /**
         * 商品组合特价
         */
        const val TYPE_SPECIAL_PRICE = 1

        /**
         * 商品组合折扣
         */
        const val TYPE_DISCOUNT = 2

    }

}
