/*
 * Codes for coupon kinds: fixed-amount cash (1), random-amount cash (2), product coupon (3) and
 * discount coupon (4).
 */
package com.nordenia.pos.shop.phone.manager

/**
 * @description  优惠券类型
 **/
class CouponType {

    companion object {

        /**
         * 金额券
         */
        const val TYPE_CASH = 1

        /**
         * 随机券
         */
        const val TYPE_RANDOM_CASH = 2

        /**
         * 产品券
         */
        const val TYPE_PRODUCT = 3

        /**
         * 折扣券
         */
        const val TYPE_DISCOUNT = 4

    }

}
