/*
 * Integer codes 1–5 that choose how an amount is computed: left as is, kept to two decimals, or
 * with the decimals dropped.
 */
package com.nordenia.pos.shop.phone.manager

/**
 *   描述：金额计算方式
 */
class MoneyCount {

    /**
     * The _S variants apply the two-decimal or whole-number rule when overpayment is involved; for
     * example, 12.34 stays 12.34 under JIAO and becomes 12 under YUAN.
     */
    companion object {

        /**
         * 没得计算
         */
        const val NONE = 1

        /**
         * 金额小数点2位
         */
        const val JIAO = 2

        /**
         * 金额去掉小数点
         */
        const val YUAN = 3

        /**
         * 多付给没找小数点2位
         */
        const val JIAO_S = 4

        /**
         * 多付给找去掉小数点
         */
        const val YUAN_S = 5
    }
}
