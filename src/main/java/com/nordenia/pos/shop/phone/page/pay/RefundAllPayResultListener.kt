/*
 * Ends the refund-on-back flow: it dismisses the loading indicator, then closes the pay page on
 * success or shows a retry toast on failure.
 */
package com.nordenia.pos.shop.phone.page.pay

import com.nordenia.pos.shop.phone.PosApp
import com.nordenia.pos.shop.phone.utils.showShortToast

/**
 * 全部支付流水退款流程回调
 */
class RefundAllPayResultListener(private val listener: BackConfirmListener) : PayActivity.RefundAllPayCallBack {
    override fun onRefundPayFinished(isSuccess: Boolean) {
        listener.activity.dismissLoading()
        if (isSuccess) {
            listener.activity.finish()
        } else {
            PosApp.app.showShortToast("支付退款失败，请重试")
        }
    }
}
