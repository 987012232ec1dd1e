/*
 * Asks for a store pickup verification code and checks it against the code stored on a takeout
 * order. onCreate loads the order through DbHelper using the id that buildArgs placed in the
 * arguments, and dismisses the dialog when no order is found. Confirm compares the typed text with
 * the code field that belongs to the order's platform, handling only platforms 9 and 5. On a match
 * it calls mListener.checkSuccess and dismisses.
 */
package com.nordenia.pos.shop.phone.page.dialog

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.nordenia.pos.shop.dialog.BaseDialogFragment
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.db.entity.DbTakeoutOrder
import com.nordenia.pos.shop.phone.utils.click
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showShortToast
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus

class InputTakeOutVerCodeDialog : BaseDialogFragment() {

    /**
     * If this is unset, a correct code neither calls back nor closes the dialog.
     */
    lateinit var mListener: CheckCodeListener
    /**
     * Stays null until the database lookup in onCreate returns an order; the confirm handler reads
     * it.
     */
    private var takeOutOrder: DbTakeoutOrder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            val takeOutId = arguments?.getString(ARG_TAKEOUT_ID_KEY) ?: ""
            takeOutOrder = DbHelper.getDbTakeoutOrder(takeOutId)
        } catch (e: Exception) {
            sendCrashReport(e)
            showShortToast(null, "获取参数出错，请重新进入弹窗")
            dismiss()
        } finally {
            if (takeOutOrder == null) {
                showShortToast(null, "获取参数出错，请重新进入弹窗")
                sendCrashReport("未获取到外卖单参数")
                dismiss()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setLayout(AutoSizeUtils.dp2px(context, 320f), AutoSizeUtils.dp2px(context, 250f))

        requireView().findViewById<TextView>(R.id.btnVerifyCodeCancel).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.btnVerifyCodeConfirm)?.click {

            val etTakeOutCode = requireView().findViewById<EditText>(R.id.etTakeOutVerifyCode)
            val inputString = etTakeOutCode.text.toString()
            // Only an empty field is refused; whitespace is not trimmed and counts as input.
            if (inputString.isEmpty()) {
                showShortToast(context, "请输入门店自提验证码")
                return@click
            }

            // 平台9校验qct订单验证码
            if (takeOutOrder?.platform == 9) {
                // The ?. comparison above can only be true for a non-null order, so the !! here
                // follows from that check.
                val extend = takeOutOrder!!.qctOrderExtend

                // Exact, case-sensitive string equality; a wrong code only shows a toast, and the
                // field keeps its text for another try.
                if (inputString == extend.verificationCode) {
                    if (this::mListener.isInitialized) {
                        mListener.checkSuccess()
                        dismiss()
                    }
                } else {
                    showShortToast(context, "验证码错误")
                }
            }
            //小程序验证码
            else if (takeOutOrder?.platform == 5) {
                val extend = takeOutOrder!!.wxMallOrderExtend

                if (inputString == extend.deliveryCode) {
                    if (this::mListener.isInitialized) {
                        mListener.checkSuccess()
                        dismiss()
                    }
                } else {
                    showShortToast(context, "验证码错误")
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun dismissByClickOutside(): Boolean {
        return true
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.dialog_takeout_input_code
    }

    interface CheckCodeListener {
        fun checkSuccess()
    }

    companion object {
        private const val ARG_TAKEOUT_ID_KEY = "takeOutId"

        /**
         * The id put here is the one onCreate reads back to look up the order.
         */
        fun buildArgs(takeOutId: String): Bundle {
            val arg = Bundle()
            arg.putString(ARG_TAKEOUT_ID_KEY, takeOutId)
            return arg
        }
    }

}
