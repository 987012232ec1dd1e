/*
 * Integer codes for how products are shown: image with text (12001) or large poster (12002).
 */
package com.nordenia.pos.shop.phone.manager

/**
 * describe：商品显示模式
 */
class ProductShowMode {

    companion object {

        /**
         * 图文模式
         */
        const val MODE_TEXT = 12001

        /**
         * 大海报模式
         */
        const val MODE_POSTER = 12002
    }
}
