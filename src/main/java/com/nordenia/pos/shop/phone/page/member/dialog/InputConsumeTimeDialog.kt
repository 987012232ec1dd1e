/*
 * Dialog that asks for a consumption count. On confirm it parses the field, rejects zero and, for
 * cardType 1, any count above cardTimes, then passes the count to the listener and closes. Each
 * rejection only shows a toast and leaves the dialog open for another try.
 */
package com.nordenia.pos.shop.phone.page.member.dialog

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.utils.showShortToast
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * The constructor values are not saved state. With cardType 1 and the default cardTimes of 0,
 * every positive entry is rejected.
 */
class InputConsumeTimeDialog(val cardTimes: Int = 0, val cardType:Int = 0, val listener: OnConfirmListener? = null) :
    BaseMemberDialog() {

    interface OnConfirmListener {

        fun inputConfirm(times: Int)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system, the dialog has lost what it was shown with, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun getLayoutResourceId() = R.layout.layout_input_time_dialog

    override fun initView() {
        requireView().findViewById<TextView>(R.id.btnMemberDialogCancel).setOnClickListener { dismiss() }

        requireView().findViewById<TextView>(R.id.btnMemberDialogConfirm).setOnClickListener {
            try {
                // Empty or non-numeric text makes toInt throw, which the NumberFormatException
                // branch below turns into a toast.
                val counterCardTimes = requireView().findViewById<EditText>(R.id.etConsumeTime).text.toString()
                    .toInt()
                // Example: cardTimes 3, cardType 1, input 5 gives the toast and keeps the dialog
                // open; with cardType 0 the same input goes through.
                if (counterCardTimes > cardTimes && cardType == 1) {
                    context.showShortToast("输入次数大于计次卡剩余次数")
                    return@setOnClickListener
                }
                if (counterCardTimes == 0) {
                    context.showShortToast("消费次数不能为0")
                    return@setOnClickListener
                }
                // With no listener the dialog still closes and the count is dropped.
                listener?.inputConfirm(counterCardTimes)
                dismiss()
            } catch (ex: NumberFormatException) {
                ex.printStackTrace()
                context.showShortToast("请输入有效的消费次数")
                return@setOnClickListener
            } catch (ex: Exception) {
                ex.printStackTrace()
                context.showShortToast("操作失败")
                return@setOnClickListener
            }

        }
    }

    override fun getDialogHeight(): Int {
        // 250dp, turned into pixels for the window height set by the base class.
        return AutoSizeUtils.dp2px(context, 250f)
    }
}
