/*
 * Long ids for built-in promotion projects such as manual discount, member discount and bill
 * reduction, with 0 meaning that no id is sent.
 */
package com.nordenia.pos.shop.phone.manager

/**
 * describe：促销项目id
 */
class PromotionProjectId {

    /**
     * The L suffix makes each value a Long, so these compare directly with Long ids; in Kotlin,
     * comparing an Int with a Long using == does not compile.
     */
    companion object {

        /**
         * 不传
         */
        const val NONE = 0L

        /**
         * 手工折扣
         */
        const val MANUAL_DISCOUNT = 1001L

        /**
         *  会员折扣
         */
        const val MEMBER_DISCOUNT = 1002L

        /**
         *  会员特价
         */
        const val MEMBER_SPECIAL_PRICE = 1003L

        /**
         * 账单打折
         */
        const val DISCOUNT_FOR_BILL = 1004L

        /**
         * 账单满减
         */
        const val REDUCE_FOR_BILL = 1005L
    }
}
