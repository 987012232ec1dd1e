/*
 * Codes for returning part of a chosen original receipt (0) or returning everything without one
 * (1).
 */
package com.nordenia.pos.shop.phone.manager

/**
 * @description  退货模式
 **/
class BillReturnMode {

    companion object {

        /**
         * 先选择原小票部分货品退货
         */
        const val MODE_RETURN_PART = 0

        /**
         * 未选择原小票全部退货
         */
        const val TYPE_RETURN_ALL = 1

    }

}
