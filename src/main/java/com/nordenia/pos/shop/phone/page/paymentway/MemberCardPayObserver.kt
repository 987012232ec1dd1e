/*
 * Handles the server reply to a member-card payment started from MemberPayActivity. On success it
 * closes the loading dialog, shows a toast, posts a MemberPaySuccessMessage on the default
 * EventBus and finishes the activity. On error it logs the failure, toasts the server message and
 * closes only the loading dialog, so the activity stays open.
 */
package com.nordenia.pos.shop.phone.page.paymentway

import com.nordenia.pos.shop.phone.message.MemberPaySuccessMessage
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.net.entity.MemberPayResult
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showShortToast
import org.greenrobot.eventbus.EventBus
import com.nordenia.pos.shop.phone.PosApp

class MemberCardPayObserver(
    private val member: Member,
    private val activity: MemberPayActivity,
    private val amount: Double
) : HttpObserver<MemberPayResult>() {
    override fun onResult(result: MemberPayResult) {
        val name = member.personName
        val memberUser = member.memberUser
        sendCrashReport("犇 会员支付： $name     ${memberUser.id}")
        activity.dismissLoading()
        showShortToast(activity, "支付成功")
        // activity.mMember must already be set: the !! throws if it is null, and then finish is
        // never reached.
        EventBus.getDefault().post(
            MemberPaySuccessMessage(
                activity.payType, result, null, amount, activity.mMember!!
            )
        )
        activity.finish()
    }

    override fun onError(errorCode: Int, message: String) {
        sendCrashReport("${activity.TAG} memberPay onError  errorCode: $errorCode  message: $message")
        showShortToast(PosApp.app, message)
        activity.dismissLoading()
    }
}
