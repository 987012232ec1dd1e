/*
 * Reacts to a permission request result for a payment way. When the permission is granted, it
 * opens GraspPayActivity for the pending total. When denied, it shows a toast only if the system
 * would show a rationale.
 */
package com.nordenia.pos.shop.phone.page.pay

import com.nordenia.pos.shop.phone.db.entity.DbPaymentWay
import com.nordenia.pos.shop.phone.page.paymentway.GraspPayActivity
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.tbruyelle.rxpermissions2.Permission

import io.reactivex.functions.Consumer

internal class GraspPayPermissionConsumer(val owner: PaymentWayClickListener, val model:DbPaymentWay): Consumer<Permission> {
    override fun accept(p: Permission) {
        if (p.granted) {
            //request success
            GraspPayActivity.start(owner.activity, if (model.remark == "花呗(分期)") 2002 else 2001, owner.activity.pendingPaymentTotal, "PayActivity")
        }
        // A denial without a rationale produces no message at all.
        if (p.shouldShowRequestPermissionRationale) {
            showShortToast(owner.activity, "未允许权限申请，不能使用扫码功能")
        }
    }
}
