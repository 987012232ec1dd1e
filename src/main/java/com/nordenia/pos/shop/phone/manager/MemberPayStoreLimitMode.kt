/*
 * Integer codes for when member stored-value payment may be used: always (1) or only for franchise
 * stores (2).
 */
package com.nordenia.pos.shop.phone.manager

/**
 * describe：会员储值
 */
class MemberPayStoreLimitMode {

    companion object {

        /**
         * 可用
         */
        const val MODE_NONE = 1

        /**
         * 加盟商时可用
         */
        const val MODE_JOIN_STORE = 2
    }
}
