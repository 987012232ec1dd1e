/*
 * Integer codes for how a member payment is checked: no check (1), password (2) or authorization
 * code (3).
 */
package com.nordenia.pos.shop.phone.manager

/**
 * describe：会员支付校验
 */
class MemberPayValidateMode {

    companion object {

        /**
         * 不校验
         */
        const val MODE_NONE = 1

        /**
         * 密码校验
         */
        const val MODE_PASSWORD = 2

        /**
         * 授权码校验
         */
        const val MODE_AUTH_CODE = 3
    }
}
