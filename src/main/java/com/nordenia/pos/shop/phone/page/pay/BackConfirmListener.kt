/*
 * Confirming passes the adapter's pay details to presenter.refundAllPay with a
 * RefundAllPayResultListener; cancelling the dialog does nothing.
 */
package com.nordenia.pos.shop.phone.page.pay

import com.nordenia.pos.shop.phone.page.dialog.ConfirmDialog

class BackConfirmListener(val activity: PayActivity) : ConfirmDialog.ActionButtonListener {
    override fun onConfirm() {
        activity.presenter.refundAllPay(activity.payInfoAdapter.dataList, RefundAllPayResultListener(this))
    }

    override fun onCancel() {
    }
}
