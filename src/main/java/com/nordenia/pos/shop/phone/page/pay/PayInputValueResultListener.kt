/*
 * Takes the amount entered in the payment-value dialog and applies it to the PayActivity's pay
 * state. For code YH001 with an existing MoLin pay detail, it edits that detail in place, shifts
 * the discount and pending totals by the difference, and settles at once when nothing is left to
 * pay. In every other case a new pay detail is built for the bill and passed to
 * activity.addPayDetail. Cancelling lets the activity decide whether its MoLin entry stays.
 */
package com.nordenia.pos.shop.phone.page.pay

import android.widget.TextView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.db.entity.DbPaymentWay
import com.nordenia.pos.shop.phone.db.entity.DbScBillPayDetail
import com.nordenia.pos.shop.phone.page.paymentway.PayInputValueDialog
import com.nordenia.pos.shop.phone.utils.add
import com.nordenia.pos.shop.phone.utils.sub

class PayInputValueResultListener(
    private val dialog: PayInputValueDialog,
    private val activity: PayActivity,
    private val defaultValue: Double,
    private val maxValue: Double,
    private val paymentWay: DbPaymentWay
) :
    PayInputValueDialog.InputValueResultListener {
    override fun onInputFinished(d: Double, paymentWay: DbPaymentWay) {
        if (paymentWay.code == "YH001") {
            val moLinPayDetail = activity.payInfoAdapter.getMoLinPayDetail()
            moLinPayDetail?.let {
                // Swap the old MoLin amount for the new one in the discount total, e.g. discount
                // 0.30 with old 0.30 and new 0.50 becomes 0.50.
                activity.discountTotal = sub(activity.discountTotal, it.amount)
                activity.discountTotal = add(activity.discountTotal, d)

                // The pending total moves the opposite way: pending 10.00 with old 0.30 and new
                // 0.50 gives 9.80.
                activity.pendingPaymentTotal = add(activity.pendingPaymentTotal, it.amount)
                activity.pendingPaymentTotal = sub(activity.pendingPaymentTotal, d)
                // The amount is overwritten only after both totals have used the old value.
                it.amount = d
                activity.refreshBillInfo()
                activity.payInfoAdapter.notifyDataSetChanged()

                //如果待支付金额小于等于0，直接执行结算操作
                if (activity.pendingPaymentTotal <= 0) {
                    // dbScBill is force-unwrapped below, so the bill must already be set before a
                    // settlement can start here.
                    dialog.showLoading()
                    activity.presenter.settleAccounts(
                        activity.mMember,
                        activity.dbScBill!!,
                        activity.payInfoAdapter.dataList,
                        activity.couponAvailableProductMap,
                        activity.findViewById<TextView>(R.id.tvPayBillRemark).text?.toString() ?: ""
                    )
                }
                // Return so no second YH001 detail is added; YH001 without a MoLin detail falls
                // through and creates one.
                return
            }
        }
        // The new detail carries the bill's id and number and the payment way's id, name and code,
        // and only YH001 gets the manual MoLin remark text.
        val dbScBillPayDetail =
            DbScBillPayDetail(
                null,
                activity.dbScBill!!.id,
                activity.dbScBill!!.billNumber,
                paymentWay.id,
                paymentWay.name,
                paymentWay.code,
                d,
                null, null, null,
                null, null, null,
                if (paymentWay.code == "YH001"){"手动抹零"}else{""},
                null, "", null, "", 0, 0.0, 1
            )
        activity.addPayDetail(dbScBillPayDetail)
    }

    /**
     * Only the code is passed, and the activity decides whether a MoLin entry must be removed.
     */
    override fun onInputCancel(paymentWay: DbPaymentWay) {
        activity.judgeDeleteCashMoLin(paymentWay.code)
    }
}
