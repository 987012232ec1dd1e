/*
 * Shows a bottom-anchored dialog with rules for creating a member card, and passes the confirm and
 * cancel taps to a listener set by the caller. A constructor flag picks which warning text
 * appears. The dialog never closes itself on confirm or cancel; only a tap on the title bar or
 * outside the dialog closes it.
 */
package com.nordenia.pos.shop.phone.page.dialog

import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.nordenia.pos.shop.dialog.BaseDialogFragment
import com.nordenia.pos.shop.phone.R

/**
 * The flag only chooses the warning text. It is a constructor value, not a stored argument.
 */
class MemberDescribeDialog constructor(
    val mAllowBlankPhoneNumber: Boolean = false
) :BaseDialogFragment() {
    override fun getLayoutResourceId(): Int =  R.layout.dialog_member_describe

    override fun dismissByClickOutside(): Boolean = true


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Rebuilt by the system, the dialog has lost what it was shown with, so it closes.
        if (savedInstanceState != null) return dismiss()
        // The window setup matches the coupon selection dialog: full width and anchored to the
        // bottom.
        val lp = dialog?.window?.attributes
        dialog?.window?.setWindowAnimations(R.style.MemberDialogAnim)
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_member_dialog_bg)
        lp?.width = resources.displayMetrics.widthPixels
        lp?.gravity = Gravity.BOTTOM
        dialog?.window?.attributes = lp
        requireView().findViewById<LinearLayout>(R.id.llTitle).setOnClickListener {
            dismiss()
        }
        // Neither button dismisses the dialog, so the listener must close it if needed.
        requireView().findViewById<TextView>(R.id.btnMakeCardConfirm).setOnClickListener {
            if (::mClickListener.isInitialized) {
                mClickListener.confirm()
            }
        }

        requireView().findViewById<TextView>(R.id.btnMakeCardCancel).setOnClickListener {
            if (::mClickListener.isInitialized) {
                mClickListener.cancel()
            }
        }
        // The two texts differ only in their first rule. The other two rules are the same.
        requireView().findViewById<TextView>(R.id.tvWarning).apply {
            text = if (mAllowBlankPhoneNumber){
                 "1.姓名为必填项\n" +
                        "2.如果会员卡号未录入，系统将自动生成会员卡号\n" +
                        "3.会员卡密码可为空，默认为123456"
            }else{
                "1.姓名、手机号为必填项\n" +
                        "2.如果会员卡号未录入，系统将自动生成会员卡号\n" +
                        "3.会员卡密码可为空，默认为123456"
            }
        }
    }

    /**
     * If the caller does not set this before showing the dialog, both buttons do nothing.
     */
    lateinit var mClickListener: DialogClickListener

    interface DialogClickListener{
        fun confirm()
        fun cancel()
    }

}
