/*
 * Codes for the reward of a spend-threshold promotion: a discount (1) or a fixed money reduction
 * (2).
 */
package com.nordenia.pos.shop.phone.manager

/**
 * @description 满几减几活动类型
 **/
class BuyFullProjectPromotionType {

    companion object {

        /**
         * 折扣
         */
        const val TYPE_DISCOUNT = 1

        /**
         * 减钱
         */
        const val TYPE_REDUCE_MONEY = 2

    }

}
