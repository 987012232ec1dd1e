/*
 * Codes for what triggers a coupon gift: reaching an item quantity (1) or reaching a money amount
 * (2).
 */
package com.nordenia.pos.shop.phone.manager

/**
 * @description  赠券方案
 **/
class BuyFullGiftCouponProjectType {

    companion object {

        /**
         * 商品满件送券
         */
        const val TYPE_QTY_FULL = 1

        /**
         * 商品满金额送券
         */
        const val TYPE_MONEY_FULL = 2

    }

}
