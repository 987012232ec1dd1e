/*
 * Ids, 9001 to 9006, for the cashier's extra actions: reprint the last sale, set or cancel a
 * member, note the bill, sync data, switch return mode and keep float cash.
 */
package com.nordenia.pos.shop.phone.manager

/**
 * @description  收银 更多列表功能id
 **/
class CashierMoreFuncId {

    companion object {

        /**
         * 打印上一张销售单
         */
        const val PRINT_LAST_SALE_BILL = 9001

        /**
         * 输入或取消会员
         */
        const val INPUT_OR_CANCEL_MEMBER = 9002

        /**
         * 备注
         */
        const val REMARK_FOR_BILL = 9003

        /**
         * 同步数据
         */
        const val SYNCHRONIZE_DATA = 9004

        /**
         * 改变退货模式
         */
        const val CHANGE_RETURN_MODE = 9005

        /**
         * 留备用金
         */
        const val RESERVE_MONEY = 9006

    }

}
