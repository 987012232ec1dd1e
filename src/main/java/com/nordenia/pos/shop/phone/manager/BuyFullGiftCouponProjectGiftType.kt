/*
 * Codes for giving coupons when a threshold is met: every coupon (0) or just one of them (1).
 */
package com.nordenia.pos.shop.phone.manager

/**
 * @description  赠券方式
 **/
class BuyFullGiftCouponProjectGiftType {

    companion object {

        /**
         * 赠全部券
         */
        const val TYPE_ALL = 0

        /**
         * 赠其中一张券
         */
        const val TYPE_ANYONE = 1

    }

}
