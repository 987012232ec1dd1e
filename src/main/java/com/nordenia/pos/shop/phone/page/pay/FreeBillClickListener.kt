/*
 * Handles the free-bill button. It checks the free-bill permission, then whether payInfoAdapter
 * allows a free bill. When the CashierMustHasRemark setting is 1, a bill remark is also required.
 * After a confirmation dialog, the bill is settled through presenter.doFreeBill.
 */
package com.nordenia.pos.shop.phone.page.pay

import android.view.View
import android.widget.TextView

import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.page.dialog.ConfirmDialog
import com.nordenia.pos.shop.phone.utils.showShortToast

internal class FreeBillClickListener(val activity: PayActivity) : View.OnClickListener {
    override fun onClick(v: View?) {

        val loginUser = DataManager.loginUser
        if (loginUser==null||loginUser.permission?.contains("PosRight.CheckOut.BillFree")!=true) {
            showShortToast(activity, "没有免单权限")

            return
        }
        if (!activity.payInfoAdapter.enableFreeBill()) {
            showShortToast(activity, "请先删除其他支付信息！")
            return
        }
        val setting = DbHelper.getSettingByName("CashierMustHasRemark")
        // Only a stored value of exactly 1 enforces the remark; a missing setting or any other
        // value skips the check.
        if (setting != null && setting.value == 1) {
            val remarkTv = activity.findViewById<TextView>(R.id.tvPayBillRemark)
            if (remarkTv.text.toString().isEmpty()) {
                showShortToast(activity, "请进行整单备注再结算")
                return
            }

        }
        val dialog = ConfirmDialog("确定执行免单操作？", object : ConfirmDialog.ActionButtonListener {
            override fun onConfirm() {
                activity.showLoading()
                // The pending total is zeroed before doFreeBill is called, while the loading
                // indicator is showing.
                activity.pendingPaymentTotal  = 0.0
                // A null dbScBill raises NullPointerException here. A null remark text is passed
                // as an empty string.
                activity.presenter.doFreeBill(activity.dbScBill ?: throw NullPointerException(), activity.mMember, activity.findViewById<TextView>(R.id.tvPayBillRemark).text?.toString()
                        ?: "")
            }

            // Cancelling does nothing, so the bill stays untouched.
            override fun onCancel() {}
        })
        dialog.show(activity.supportFragmentManager, "")
    }
}
