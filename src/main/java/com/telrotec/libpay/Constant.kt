/*
 * Holds the payment gateway settings that PayManager reads: which host to call, the developer
 * credentials used to build request headers, the endpoint paths appended to the host, and the
 * error text that triggers the switch to the backup host.
 */
package com.telrotec.libpay

import com.nordenia.pos.shop.phone.manager.DataManager

/**
 * All values sit in the companion object, so callers read them statically (PayManager imports them
 * as Constant.Companion members) without an instance.
 */
class Constant {

    /**
     * FORMAL_DOMAIN_1 is a getter, so it re-reads DataManager.payGatewayBaseUrl on every access: a
     * trailing "/" is trimmed so appended "/api/..." paths get one slash, and an empty setting
     * falls back to the built-in primary host.
     */
    companion object {
        // 接口地址
        /**
         * 是否是测试版？
         */
        val IS_TEST = false
        /**
         * 测试环境
         */
        val TEST_DOMAIN = "http://testapi.gjppay.com"
        /**
         * 正式1
         */
        val FORMAL_DOMAIN_1 get() = DataManager.payGatewayBaseUrl.trimEnd('/').ifEmpty { "https://api.gjppay.com" }
        /**
         * 正式2 若【FORMAL_DOMAIN_1】接口异常，使用此接口
         */
        var FORMAL_DOMAIN_2 = "https://api.gjppay.cn"

        /**
         * 开发者id
         */
        val APP_ID = "YOUR_APP_ID"

        /**
         * 开发者key
         */
        val APP_KEY = "YOUR_APP_KEY"

        /**
         * Java SDK版本号
         */
        val SDK_VERSION = "java"

        /**
         * 公钥
         */
        val PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDM+aHkQZRELkHRMN1Yxy/pv0sbUylFAS9Yd6Qra+P8nEInkridxNrUUf3IotYyxqWzatkIOLgKtK79NEY53hLPDGQR5I/yfFn28quoKQEBhqgQeKmmXTjgID/ifVnneoUUkSTX0g+oacuqf1iFRvN/KDthkpYocxwQ66041nRjsQIDAQAB"

        /**
         * 获取签名token url
         */
        val URL_GET_TOKEN = "/api/GraspToken/Token"

        /**
         * 支付 url
         */
        val URL_PAY = "/api/tradepay/pay"

        /**
         * 退款 url
         */
        val URL_REFUND_PAY = "/api/tradepay/refund"

        /**
         * 查询支付状态
         */
        val URL_GET_ORDER_STATUS = "/api/service/getorderstatus"

        /**
         * 请求失败时的错误信息，出现时改用【FORMAL_DOMAIN_2】
         */
        val STATE_CODE_FAIL = "REQ_ERROR"
    }
}
