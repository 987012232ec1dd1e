/*
 * Codes for a service card's kind: counted uses (1) or a time period (2).
 */
package com.nordenia.pos.shop.phone.manager

/**
 * @description  卡项类型
 **/
class CounterCardType {

    companion object {

        /**
         * 次数
         */
        const val COUNTER = 1

        /**
         * 时间
         */
        const val TIME = 2

    }

}
