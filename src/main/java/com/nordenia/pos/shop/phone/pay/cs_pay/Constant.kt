/*
 * BASE_URL is recomputed on each read and uses the default address whenever the configured one is
 * empty.
 */
package com.nordenia.pos.shop.phone.pay.cs_pay

import com.nordenia.pos.shop.phone.manager.DataManager

val BASE_URL: String get() = DataManager.payGatewayBaseUrl.ifEmpty { "https://gzp.echase.cn/api/chasepay/echasePay/" }

const val RESULT_SUCCESS_CODE: String = "000000"
