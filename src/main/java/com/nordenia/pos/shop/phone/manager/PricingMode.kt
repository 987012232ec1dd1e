/*
 * Integer codes for how an item is priced: normal (1), by weight (2) or by piece count (3).
 */
package com.nordenia.pos.shop.phone.manager

/**
 * 描述：计价方式
 */
class PricingMode {

    companion object {

        /**
         * 普通
         */
        const val MODE_COMMON = 1

        /**
         * 称重
         */
        const val MODE_WEIGHTING = 2

        /**
         * 计件
         */
        const val MODE_COUNT = 3
    }
}
