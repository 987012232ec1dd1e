/*
 * Integer ids 7001–7005 for the main-page functions: cashier, bill, report, member and more.
 */
package com.nordenia.pos.shop.phone.manager

/**
 * 描述：主页功能id
 */
class MainPageFuncId {

    /**
     * The 7001 range never overlaps the 2001–2011 ids in MorePageFuncId, so ids from the two
     * classes never share a value.
     */
    companion object {

        /**
         * 收银功能
         */
        const val CASHIER = 7001

        /**
         * 账单功能
         */
        const val BILL = 7002

        /**
         * 报表功能
         */
        const val REPORT = 7003

        /**
         * 会员功能
         */
        const val MEMBER = 7004

        /**
         * 更多功能
         */
        const val MORE = 7005
    }
}
