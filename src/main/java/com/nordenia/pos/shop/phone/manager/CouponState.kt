/*
 * State codes for a coupon: still normal (10001) or destroyed (10002).
 */
package com.nordenia.pos.shop.phone.manager

/**
 * @description  优惠券状态
 **/
class CouponState {

    companion object {

        /**
         * 正常
         */
        const val STATE_NORMAL = 10001

        /**
         * 销毁
         */
        const val STATE_DESTROY = 10002

    }

}
