package com.nordenia.pos.shop.phone.manager

/**
 * 描述：抹零方式
 */
class EraseMethod {

    /**
     * Plain Int codes rather than an enum; 0 matches neither BILL nor CASH.
     */
    companion object {

        /**
         * top - 按账单合计抹零
         */
        const val BILL = 1

        /**
         * left - 按付款方式抹零
         */
        const val CASH = 2
    }
}
