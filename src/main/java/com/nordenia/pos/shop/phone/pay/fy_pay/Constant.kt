package com.nordenia.pos.shop.phone.pay.fy_pay

/**
 * B 通道地址
 */
const val BASE_URL_B = "http://spay-xs.fuioupay.com/"

/**
 * A 通道地址
 */
const val BASE_URL_A = "http://spay-mc.fuioupay.com/"


/**
 * 成功交易ok
 */
const val RESULT_SUCCESS_CODE = "000000"

/**
 * pos的私钥
 */
const val INS_PRIVATE_KEY =
    "YOUR_PRIVATE_KEY"
