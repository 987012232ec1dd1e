/*
 * Chooses how to pick a member from a search result, then hands the choice to
 * MemberPayActivity.getMemberInfo through mCardNo. With no match it shows a confirm dialog saying
 * nothing was found. With exactly one match it sets mCardNo and loads that member at once. With
 * several it lists them in MemberChooseDialog and loads whichever one the user confirms. On error
 * it closes loading, logs the failure and toasts the message.
 */
package com.nordenia.pos.shop.phone.page.paymentway

import com.nordenia.pos.shop.phone.PosApp
import com.nordenia.pos.shop.phone.adapter.model.MemberChooseModel
import com.nordenia.pos.shop.phone.net.entity.MemberBasicEntity
import com.nordenia.pos.shop.phone.net.entity.MemberList
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.page.dialog.ConfirmDialog
import com.nordenia.pos.shop.phone.page.member.dialog.MemberChooseDialog
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showShortToast

class MemberListObserver(private val activity: MemberPayActivity) : HttpObserver<MemberList>() {
    override fun onResult(result: MemberList) {
        // This runs before branching, so every outcome, including the empty case, ends with the
        // loading dialog gone.
        activity.dismissLoading()
        val memberList = result.items

        when (memberList.size) {
            0 -> {
                val listener = object : ConfirmDialog.ActionButtonListener {
                    override fun onConfirm() {
                    }

                    override fun onCancel() {
                    }
                }
                val dialog = ConfirmDialog("没有查询到当前会员信息,\n请确认后重试", listener, "取消", "确定")
                dialog.show(activity.supportFragmentManager, "")
            }
            1 -> {
                val member = memberList[0]
                // getMemberInfo takes no arguments, so mCardNo must be assigned before it is
                // called; here it holds the member's id.
                activity.mCardNo = member.id.toString()
                activity.getMemberInfo()
            }
            else -> {
                val member = arrayListOf<MemberChooseModel>()
                for (memberItem in result.items) {
                    // Every entry starts unselected (false).
                    val memberModel = MemberChooseModel(memberItem, false)
                    member.add(memberModel)
                }
                val dialog = MemberChooseDialog()
                dialog.arguments = MemberChooseDialog.buildArgs(member)
                dialog.mClickListener = object : MemberChooseDialog.ClickListener {
                    override fun onConfirm(member: MemberBasicEntity) {
                        activity.mCardNo = member.id.toString()
                        activity.getMemberInfo()
                        // This closes the choice dialog right after the lookup for the confirmed
                        // member has been started.
                        dialog.dismiss()
                    }
                }
                dialog.show(activity.supportFragmentManager, "")
            }
        }
    }

    override fun onError(errorCode: Int, message: String) {
        activity.dismissLoading()
        sendCrashReport("getMemberList  errorCode: $errorCode, message: $message")
        showShortToast(PosApp.app, message)
    }
}
