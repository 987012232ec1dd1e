/*
 * Integer codes 0–3 for how a member card pays: balance, credit, points payment, or points
 * converted to cash.
 */
package com.nordenia.pos.shop.phone.manager

/**
 * 描述：会员卡支付的支付类型
 */
class MemberPayType {

    /**
     * These codes start at zero, unlike most other integer code sets in this package.
     */
    companion object {

        /**
         * 会员支付
         */
        const val MEMBER_PAY = 0

        /**
         * 会员赊账
         */
        const val MEMBER_CREDIT_PAY = 1

        /**
         * 积分支付
         */
        const val MEMBER_POINT_PAY = 2

        /**
         * 积分抵现
         */
        const val MEMBER_POINT_CHANGE = 3
    }
}
