/*
 * Integer codes for how a promotion's active period repeats: daily (1), weekly (2) or monthly (3).
 */
package com.nordenia.pos.shop.phone.manager

/**
 * 描述：促销项目时段类型
 */
class PromotionProjectPeriodType {

    companion object {

        /**
         * 每天
         */
        const val TYPE_EVERYDAY = 1

        /**
         * 每周
         */
        const val TYPE_WEEKLY = 2

        /**
         * 每月
         */
        const val TYPE_PER_MONTH = 3
    }
}
