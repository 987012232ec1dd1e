package com.nordenia.pos.shop.phone.pay.fy_pay

import com.nordenia.pos.shop.phone.manager.DataManager

/**
 * B 通道地址
 */
val BASE_URL_B get() = DataManager.payGatewayBaseUrl.ifEmpty { "http://spay-xs.fuioupay.com/" }

/**
 * A 通道地址
 */
val BASE_URL_A get() = DataManager.payGatewayBaseUrl.ifEmpty { "http://spay-mc.fuioupay.com/" }


/**
 * 成功交易ok
 */
const val RESULT_SUCCESS_CODE = "000000"

/**
 * pos的私钥
 */
const val INS_PRIVATE_KEY =
    "YOUR_PRIVATE_KEY"
