/*
 * Names the return-code strings for a successful trade and a user still paying.
 */
package com.nordenia.pos.shop.phone.pay.fy_pay

/**
 * 接口状态码
 */
class RetCode{
    companion object{
        //交易成功
        const val RESULT_SUCCESS = "000000"
        //用户支付中
        const val USER_PAYING = "030010"

    }
}
