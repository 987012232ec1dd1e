/*
 * Integer codes for bill kinds: sale 1, return 2, points redemption 3 and points-redemption return
 * 6, so the values are not consecutive.
 */
package com.nordenia.pos.shop.phone.manager

/**
 * @description  单据类型
 **/
class BillType {

    companion object {

        /**
         * 销售单
         */
        const val TYPE_SALE = 1

        /**
         * 退货单
         */
        const val TYPE_RETURN = 2

        /**
         * 积分换购单
         */
        const val TYPE_POINT_CHANGE = 3

        /**
         * 积分换购退货单
         */
        const val TYPE_POINT_CHANGE_RETURN = 6

    }

}
