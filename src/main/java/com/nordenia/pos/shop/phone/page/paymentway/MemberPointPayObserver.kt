/*
 * Handles the server reply to a points payment from MemberPayActivity, like the card payment path
 * but without the extra member report. On success it closes loading, shows a toast, posts
 * MemberPaySuccessMessage with the paid amount and finishes the activity. On error it logs the
 * failure, toasts the message and keeps the activity open.
 */
package com.nordenia.pos.shop.phone.page.paymentway

import com.nordenia.pos.shop.phone.message.MemberPaySuccessMessage
import com.nordenia.pos.shop.phone.net.entity.MemberPayResult
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showShortToast
import org.greenrobot.eventbus.EventBus
import com.nordenia.pos.shop.phone.PosApp

class MemberPointPayObserver(
    private val amount: Double,
    private val activity: MemberPayActivity
) : HttpObserver<MemberPayResult>() {
    override fun onResult(result: MemberPayResult) {
        activity.dismissLoading()
        showShortToast(activity, "支付成功")
        // This throws if activity.mMember is still null.
        EventBus.getDefault().post(
            MemberPaySuccessMessage(
                activity.payType, result, null, amount, activity.mMember!!
            )
        )
        activity.finish()
    }

    override fun onError(errorCode: Int, message: String) {
        sendCrashReport("${activity.TAG} memberPointPay onError  errorCode: $errorCode  message: $message")
        showShortToast(PosApp.app, message)
        activity.dismissLoading()
    }
}
