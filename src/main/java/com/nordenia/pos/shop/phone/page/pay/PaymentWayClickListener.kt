/*
 * Handles a tap on a payment way in the pay page by checking preconditions and routing to the
 * matching payment flow. A required bill remark is checked first. Then, when the erase settings
 * are on with method 2, code 00001 adds an automatic MoLin entry, and any other code removes an
 * existing one and returns its amount to pending. Codes 00002, 00003, 00004 and YH004 need network
 * and a positive pending total before they open a scan-pay page, the member pay page or coupon
 * verification. Any other code opens the amount dialog.
 */
package com.nordenia.pos.shop.phone.page.pay

import android.Manifest
import android.os.Build
import android.widget.TextView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.RecyclerViewClickListener
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.db.entity.DbPaymentWay
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.manager.SettingManager
import com.nordenia.pos.shop.phone.page.paymentway.GraspPayActivity
import com.nordenia.pos.shop.phone.page.paymentway.MemberPayActivity
import com.nordenia.pos.shop.phone.utils.add
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.nordenia.pos.shop.phone.utils.sub
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.bugly.crashreport.BuglyLog

class PaymentWayClickListener(val activity: PayActivity) : RecyclerViewClickListener<DbPaymentWay> {

    override fun onClick(model: DbPaymentWay) {
        BuglyLog.d("Settlement", "PaymentWay ${model.name} click")
        // This check runs first, so a missing remark stops the tap before any MoLin change is
        // made.
        if (DbHelper.getSettingByName("CashierMustHasRemark")?.value == 1 && activity.findViewById<TextView>(R.id.tvPayBillRemark).text.toString().isEmpty()) {
            activity.showShortToast("请进行整单备注再结算")
            return
        }
        //抹零逻辑
        if (DbHelper.getSettingByName("EraseSetting")?.value == 1 && DbHelper.getSettingByName("EraseMethod")?.value == 2) {
            if (model.code == "00001") {
                //添加抹零金额
                activity.execAutoCashMoLin()
            } else {
                //如果现在手动添加了其他支付方式，则清除之前自动通过现金抹零的支付信息
                val moLinPayDetail = activity.payInfoAdapter.getMoLinPayDetail()
                // Undo the MoLin entry: its amount leaves the discount and returns to pending
                // before the entry is removed. For example, pending 9.80 with a 0.30 entry becomes
                // 10.10.
                moLinPayDetail?.let {
                    activity.discountTotal = sub(activity.discountTotal, it.amount)
                    activity.pendingPaymentTotal = add(activity.pendingPaymentTotal, it.amount)
                    activity.refreshBillInfo()
                    activity.payInfoAdapter.dataList.remove(it)
                    activity.payInfoAdapter.notifyDataSetChanged()
                }
            }
        }
        // The network checks differ: 00002 needs only localNetWorkAvailable, while 00003, 00004
        // and YH004 also need netWorkAvailable.
        when (model.code) {
            "00002" -> {
                if (!SettingManager.localNetWorkAvailable) {
                    activity.showShortToast("网络异常,无法使用支付通支付")
                    return
                }
                // A null bindData and an empty payAccount both block this payment.
                if (DataManager.bindData?.payAccount.isNullOrEmpty()) {
                    activity.showShortToast("店铺未绑定支付通,无法使用支付通支付")
                    return
                }
                // This uses the pending total as already adjusted by the MoLin step above.
                if (activity.pendingPaymentTotal <= 0) {
                    activity.showShortToast("待支付金额等于0，无法使用支付通")
                    return
                }
                // From M on, CAMERA is a runtime permission, so GraspPayPermissionConsumer takes
                // over the launch. Below M, the payment page starts directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val rxPermissions = RxPermissions(activity)
                    rxPermissions.requestEach(Manifest.permission.CAMERA)
                        .subscribe(GraspPayPermissionConsumer(this@PaymentWayClickListener, model))
                } else {
                    // The second argument is chosen by comparing the payment way's remark with one
                    // fixed text, and the whole pending total is requested.
                    GraspPayActivity.start(
                        activity,
                        if (model.remark == "花呗(分期)") 2002 else 2001,
                        activity.pendingPaymentTotal,
                        "PayActivity"
                    )
                }
            }
            "00003" -> {
                if (SettingManager.localNetWorkAvailable && SettingManager.netWorkAvailable) {
                    //待支付金额须大于0
                    if (activity.pendingPaymentTotal <= 0) {
                        activity.showShortToast("待支付金额等于0，无法会员储值支付")
                        return
                    }
                    // Mode 0 asks for the whole pending total with a zero point cap and no earlier
                    // details. An empty card number is sent when no member is set.
                    MemberPayActivity.start(
                        activity,
                        0,
                        activity.mMember?.memberUser?.cardNumber ?: "",
                        activity.pendingPaymentTotal,
                        0.0,
                        true,
                        arrayListOf()
                    )
                } else {
                    activity.showShortToast("网络异常,无法使用会员卡储值支付")
                }
            }
            "00004" -> {
                if (SettingManager.localNetWorkAvailable && SettingManager.netWorkAvailable) {
                    //待支付金额须大于0
                    if (activity.pendingPaymentTotal <= 0) {
                        activity.showShortToast("待支付金额等于0，无法使用会员积分抵扣")
                        return
                    }
                    // Mode 1 also passes the bill's point-pay cap and the point pay details
                    // already in the list.
                    val pointPayMax = activity.calMaxBillPointPayMoney()
                    MemberPayActivity.start(
                        activity,
                        1,
                        activity.mMember?.memberUser?.cardNumber ?: "",
                        activity.pendingPaymentTotal,
                        pointPayMax,
                        true,
                        activity.payInfoAdapter.getMemberPointPayDetails()
                    )
                } else {
                    activity.showShortToast("网络异常,无法使用会员卡积分抵现")
                }
            }
            "YH004" -> {
                if (SettingManager.localNetWorkAvailable && SettingManager.netWorkAvailable) {
                    //待支付金额须大于0
                    if (activity.pendingPaymentTotal <= 0) {
                        activity.showShortToast("待支付金额等于0，无法使用优惠券")
                        return
                    }
                    // Coupons are allowed only when the adapter permits them. If there is no bill,
                    // the tap does nothing and shows no message.
                    if (activity.payInfoAdapter.enableUseCoupon()) {
                        if (activity.dbScBill != null) {
                            activity.showVerifyCouponDialog()
                        }
                    } else {
                        activity.showShortToast("请先删除其他支付信息，再使用优惠券")
                    }
                } else {
                    activity.showShortToast("网络异常,无法使用优惠券")
                }
            }
            else -> {
                // Every other code opens the amount dialog, passing the pending total for both
                // value arguments, e.g. 10.10 and 10.10.
                activity.showPayInputValueDialog(model, activity.pendingPaymentTotal, activity.pendingPaymentTotal)
            }
        }
    }
}
