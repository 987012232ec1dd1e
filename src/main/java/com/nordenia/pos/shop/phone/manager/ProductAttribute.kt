/*
 * Integer codes for product kinds: single item (0), bundle (1), level (2), time-based service
 * charge (3) and package (4). Because NORMAL is 0, an Int left at its default value reads as
 * NORMAL.
 */
package com.nordenia.pos.shop.phone.manager

/**
 * 描述：商品属性
 */
class ProductAttribute {

    companion object {

        /**
         * 单品
         */
        const val NORMAL = 0

        /**
         * 捆绑
         */
        const val BUNDLE = 1

        /**
         * 等级
         */
        const val LEVEL = 2

        /**
         * 时段收费
         */
        const val SERVICE = 3


        /**
         * 套餐
         */
        const val PACKAGE = 4


    }
}
