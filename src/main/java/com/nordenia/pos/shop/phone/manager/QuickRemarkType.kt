/*
 * Integer codes telling whether a quick remark applies to a whole bill (1) or to a single product
 * (2).
 */
package com.nordenia.pos.shop.phone.manager

/**
 * describe：快捷备注类型
 */
class QuickRemarkType {

    companion object {

        /**
         * 账单备注
         */
        const val TYPE_BILL_REMARK = 1

        /**
         * 商品备注
         */
        const val TYPE_PRODUCT_REMARK = 2
    }
}
