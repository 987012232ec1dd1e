/*
 * Codes for the headquarters edition: single-store standard (1001), single-store business (1002)
 * and multi-store (1004), plus the integration-mode editions at 2001 to 2003.
 */
package com.nordenia.pos.shop.phone.manager

/**
 * @description  总部版本
 **/
class CompanyVersion {

    companion object {

        /**
         * 单店标准版
         */
        const val STANDARD = 1001

        /**
         * 单店商务版
         */
        const val BUSINESS = 1002

        /**
         * 多店版
         */
        const val GROUP = 1004

        /**
         * 对接模式标准版
         */
        const val ABUTMENT_STANDARD = 2001

        /**
         * 对接模式商务版
         */
        const val ABUTMENT_BUSINESS = 2002

        /**
         * 对接模式(NCR 标准版)
         */
        const val ABUTMENT = 2003

    }

}
