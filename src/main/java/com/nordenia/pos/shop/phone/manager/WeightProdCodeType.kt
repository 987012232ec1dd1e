/*
 * Codes for how a weighed product is identified: 1 for product code, 2 for standard barcode.
 */
package com.nordenia.pos.shop.phone.manager

class WeightProdCodeType {
    companion object {
        /**
         * 商品货号
         */
        const val TYPE_PRODUCT_CODE = 1

        /**
         * 标准码
         */
        const val TYPE_STANDARD_BARCODE = 2
    }
}
