/*
 * Lists the reason codes 30 to 36 that CancelStatusMessageHandler reads from reasonCode.
 */
package com.nordenia.pos.shop.phone.mqtt

class RefundCode {
    companion object {
        //用户发起退款
        const val UserRefund = 30
        //用户取消退款
        const val UserCancelRefund = 31
        //商户拒绝退款
        const val ShopDisAgreeRefund = 32
        //商户同意退款
        const val ShopAgreeRefund = 33
        //申请平台仲裁
        const val UserArbitration = 34
        //平台介入成功
        const val ArbitrationSuccess = 35
        //平台介入失败
        const val ArbitrationFalse = 36
    }
}
