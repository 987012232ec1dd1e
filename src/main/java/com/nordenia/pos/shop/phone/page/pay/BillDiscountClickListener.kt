/*
 * Handles the whole-bill discount button by running three guards in order before opening
 * BillDiscountOrReduceDialog: the login user needs the discount permission string, payInfoAdapter
 * must still allow a bill discount, and some discountable money must remain. The value entered in
 * the dialog goes to activity.verifyBillDiscountAuthority. If that value is below the user's
 * nonzero billMinDiscountPercent, an InputHigherAuthorityDialog must succeed first.
 */
package com.nordenia.pos.shop.phone.page.pay

import android.view.View

import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.page.dialog.InputHigherAuthorityDialog
import com.nordenia.pos.shop.phone.page.paymentway.BillDiscountOrReduceDialog
import com.nordenia.pos.shop.phone.utils.showShortToast

internal class BillDiscountClickListener(val activity: PayActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val loginUser =DataManager.loginUser
        // A null permission collection makes the safe call yield null, and null != true holds, so
        // a user without permissions is refused just like one missing this string.
        if (loginUser == null || loginUser.permission?.contains("PosRight.CheckOut.BillDiscount") != true) {
            showShortToast(activity, "没有整单折扣权限")
            return
        }
        //判断是否已有支付账号，有的话就不让整单折扣
        if (!activity.payInfoAdapter.enableDiscountForBill()) {
            showShortToast(activity, "已经有支付信息，不能再整单折扣")
            return
        }
        // Zero or a negative maxDiscountMoney stops here, so the dialog never opens with nothing
        // to discount.
        if (activity.maxDiscountMoney <= 0.0) {
            //已经没有余额了,无需折扣
            showShortToast(activity, "可折扣金额为0，无需整单折扣")
            return
        }
        val dialog = BillDiscountOrReduceDialog()

        dialog.inputValueResultListener = object : BillDiscountOrReduceDialog.InputValueResultListener {
            override fun onInputFinished(type: Int, value: Double) {
                // The user is read again when the value arrives instead of reusing the one checked
                // in onClick.
                val loginUser = DataManager.loginUser
                //判断整单折扣权限
                if (loginUser != null &&
                        value < loginUser.billMinDiscountPercent &&
                        loginUser.billMinDiscountPercent != 0) {
                    val dialog = InputHigherAuthorityDialog()
                    dialog.arguments = InputHigherAuthorityDialog.buildArgs(1003, value)
                    dialog.higherAuthorityVerifyListener = object : InputHigherAuthorityDialog.HigherAuthorityVerifyListener {
                        // Only a successful verification applies the discount; no other callback
                        // is set, so any other outcome leaves the bill as it was.
                        override fun onSuccess() {
                            activity.verifyBillDiscountAuthority(type, value)
                        }
                    }
                    dialog.show(activity.supportFragmentManager, "")
                } else {
                    activity.verifyBillDiscountAuthority(type, value)
                }
            }

        }
        // The discount dialog is opened with code 1001 and 100.0 as its second argument.
        dialog.arguments = BillDiscountOrReduceDialog.buildArgs(1001, 100.0)
        dialog.show(activity.supportFragmentManager, "")
    }
}
