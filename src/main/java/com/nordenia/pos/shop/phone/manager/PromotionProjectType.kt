/*
 * Integer codes 1–9 for kinds of promotion project, running from special price and discount
 * through full reduction, buy-gift, batch special price, combination, coupon on spend and
 * buy-some-get-some-free.
 */
package com.nordenia.pos.shop.phone.manager

/**
 * 描述：促销项目类型
 */
class PromotionProjectType {

    companion object {

        /**
         * 特价
         */
        const val TYPE_SPECIAL_PRICE = 1

        /**
         * 折扣
         */
        const val TYPE_DISCOUNT = 2

        /**
         * Code 3 is separate from TYPE_FULL_REDUCE (4) and TYPE_BUY_FULL_GIFT_COUPON (8) despite
         * the similar names.
         */
        const val TYPE_BUY_FULL = 3

        /**
         * 全部满减
         */
        const val TYPE_FULL_REDUCE = 4

        /**
         * 买赠
         */
        const val TYPE_BUY_GIFT = 5

        /**
         * 批量特价
         */
        const val TYPE_MULTIPLE_SPECIAL_PRICE = 6

        /**
         * 组合
         */
        const val TYPE_COMBINATION = 7

        /**
         * 满额送券
         */
        const val TYPE_BUY_FULL_GIFT_COUPON = 8

        /**
         * 买几免几
         */
        const val TYPE_BUY_FREE = 9
    }
}
