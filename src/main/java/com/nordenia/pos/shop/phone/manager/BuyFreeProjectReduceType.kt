/*
 * Codes choosing which reached tier a gift promotion applies: the highest (1) or the lowest (2).
 */
package com.nordenia.pos.shop.phone.manager

/**
 * @description  满赠档次类型
 **/
class BuyFreeProjectReduceType {

    companion object {

        /**
         * 按满足的最高档次
         */
        const val TYPE_REDUCE_TOP = 1

        /**
         * 按满足的最低档次
         */
        const val TYPE_REDUCE_BOTTOM = 2

    }

}
