/*
 * Describes one entry in a function list as an id, a display name and an Int iconId. The companion
 * object supplies the id values, which run from 1001 to 1009.
 */
package com.nordenia.pos.shop.phone.adapter.model

/**
 * 首页功能数据
 *
 */

data class MainFunc(
    val id: Int,
    val name: String,
    val iconId: Int
) {
    /**
     * Each constant is distinct, so an id picks out exactly one entry. The nine values run
     * consecutively from 1001 to 1009 and stay apart from the 2001 to 2019 ids in MemberFunc.
     */
    companion object {
        /* 收银id10xx */
        /**
         * 收银
         */
        const val ID_BILLING = 1001

        /**
         * 会员
         */
        const val ID_MEMBER = 1002

        /**
         * 账单
         */
        const val ID_BILL = 1003

        /**
         * 对账单
         */
        const val ID_STATEMENT = 1004

        /**
         * 交班
         */
        const val ID_SHIFT = 1005

        /**
         * 更多
         */
        const val ID_MORE = 1006

        /**
         * 外卖
         */
        const val ID_TAKEOUT = 1007

        /**
         * erp功能
         */
        const val ID_ERP = 1008

        /**
         * 快捷收银
         */
        const val ID_FASTCASHIER = 1009
    }

}
