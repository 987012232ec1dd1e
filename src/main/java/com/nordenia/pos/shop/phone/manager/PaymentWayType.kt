/*
 * Integer codes that separate promotion-type entries (1) from actual payment methods (2).
 */
package com.nordenia.pos.shop.phone.manager

/**
 * 描述：支付方式类型
 */
class PaymentWayType {

    companion object {

        /**
         * 促销方式
         */
        const val TYPE_PROMOTION = 1

        /**
         * 支付方式
         */
        const val TYPE_PAY = 2
    }
}
