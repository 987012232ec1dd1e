/*
 * Names the channel strings WECHAT, ALIPAY, BESTPAY and UNIONPAY as constants.
 */
package com.nordenia.pos.shop.phone.pay.fy_pay

class PayMode {
    companion object {
        const val WEI_XIN = "WECHAT"
        const val ZHI_FU_BAO = "ALIPAY"
        const val BESTPAY = "BESTPAY"
        const val BANK = "UNIONPAY"
    }
}
