/*
 * Integer codes for the kind of discount applied to an item: 0 for none, and 5001–5009 for kinds
 * such as batch special price, member price, buy-gift and buy-free.
 */
package com.nordenia.pos.shop.phone.manager

/**
 * 描述：优惠类型
 */
class PreferType {

    /**
     * Several kinds also appear in PromotionProjectType under other numbers; for example, buy-gift
     * is 5007 here but 5 there, and combination is 5008 here but 7 there, so the two sets cannot
     * stand in for each other.
     */
    companion object {

        /**
         * 无优惠
         */
        const val NONE = 0

        /**
         * 批量特价
         */
        const val TYPE_MULTIPLE_SPECIAL_PRICE = 5001

        /**
         * 基础特价
         */
        const val TYPE_BASE_SPECIAL = 5002

        /**
         * 基础折扣
         */
        const val TYPE_BASE_DISCOUNT = 5003

        /**
         * 手工单品折扣
         */
        const val TYPE_MANUAL_DISCOUNT = 5004

        /**
         * 会员折扣
         */
        const val TYPE_MEMBER_DISCOUNT = 5005

        /**
         * 会员价
         */
        const val TYPE_MEMBER_PRICE = 5006

        /**
         * 买赠
         */
        const val TYPE_BUY_GIFT = 5007

        /**
         * 组合
         */
        const val TYPE_COMBINATION = 5008

        /**
         * 买免
         */
        const val TYPE_BUY_FREE = 5009

    }
}
