/*
 * Handles the whole-bill reduction button. It checks the reduction permission and whether
 * payInfoAdapter still allows a reduction. It then works out the largest amount that may be
 * reduced and opens BillDiscountOrReduceDialog with that amount. Unlike the discount flow, the
 * entered value goes straight to verifyBillDiscountAuthority with no minimum or higher-authority
 * check.
 */
package com.nordenia.pos.shop.phone.page.pay

import android.view.View

import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.page.paymentway.BillDiscountOrReduceDialog
import com.nordenia.pos.shop.phone.utils.add
import com.nordenia.pos.shop.phone.utils.showShortToast

internal class BillReduceClickListener(val activity: PayActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val loginUser = DataManager.loginUser
        if (loginUser == null || loginUser.permission?.contains("PosRight.CheckOut.BillReduction") != true) {
            showShortToast(activity, "没有整单减免权限")
            return
        }
        if (!activity.payInfoAdapter.enableReduceForBill()) {
            showShortToast(activity, "已经有支付信息，不能再整单减免")
            return
        }
        val pendingTotal = activity.pendingPaymentTotal

        // The limit starts at the pending total and adds back any existing reduction payment. For
        // example, 50 pending plus an earlier 10 reduction gives 60.
        var maxReduce = pendingTotal
        var reducePayDetail = activity.payInfoAdapter.billReducePayDetail()
        if (reducePayDetail != null) {
            maxReduce = add(pendingTotal, reducePayDetail.amount)
        }
        //自动抹零时，加上抹零支付的金额
        if ( activity.isAutoBillMoLin()) {
            reducePayDetail = activity.payInfoAdapter.getMoLinPayDetail()
            if (reducePayDetail != null) {
                maxReduce = add(maxReduce, reducePayDetail.amount)
            }
        }
        // The limit is tested only after both additions, so an existing reduction can keep the
        // button usable even when nothing is pending.
        if (maxReduce <= 0.0) {
            showShortToast(activity, "待支付金额等于0, 无需再整单减免")
            return
        }
        val dialog = BillDiscountOrReduceDialog()
        dialog.inputValueResultListener = object : BillDiscountOrReduceDialog.InputValueResultListener {
            override fun onInputFinished(type: Int, value: Double) {
                activity.verifyBillDiscountAuthority(type, value)
            }

        }
        // Code 1002 is passed together with the computed limit.
        dialog.arguments = BillDiscountOrReduceDialog.buildArgs(1002, maxReduce)
        dialog.show(activity.supportFragmentManager, "")
    }
}
