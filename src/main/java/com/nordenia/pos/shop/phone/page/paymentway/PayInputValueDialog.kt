/*
 * Shows a payment-amount dialog with its own numeric keypad and hands the entered amount back
 * through InputValueResultListener. Callers build its arguments with buildArgs, and onCreate reads
 * them back under the same keys. onActivityCreated sizes the window, shows the starting amount and
 * the payment way name, and wires the buttons. Every key press edits inputValueString through
 * changeInputValue. On confirm, the amount is checked against limits that depend on
 * paymentWay.code before onInputFinished is called and the dialog closes.
 */
package com.nordenia.pos.shop.phone.page.paymentway

import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.nordenia.pos.shop.dialog.BaseDialogFragment
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.db.entity.DbPaymentWay
import com.nordenia.pos.shop.phone.page.dialog.ConfirmDialog
import com.nordenia.pos.shop.phone.utils.checkDecimals
import com.nordenia.pos.shop.phone.utils.div
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.nordenia.pos.shop.phone.utils.sub
import me.jessyan.autosize.utils.AutoSizeUtils

class PayInputValueDialog : BaseDialogFragment() {

    /**
     * Starts true and is cleared by the first key press, so that press replaces the shown default
     * amount instead of appending to it.
     */
    private var isClearDefaultInput = true// 是否清空默认金额 在点击按键位置进行修改

    private var defaultValue: Double = 0.0// 默认金额
    private var maxValue: Double = 0.0// 输入最大值
    private var inputValueString = defaultValue.toString()// 输入金额
    private lateinit var paymentWay: DbPaymentWay
    /**
     * Must be assigned before the buttons are tapped. If it is not, cancel just dismisses the
     * dialog and confirm does nothing.
     */
    lateinit var inputValueResultListener: InputValueResultListener

    interface InputValueResultListener {

        fun onInputFinished(value: Double, paymentWay: DbPaymentWay)
        fun onInputCancel(paymentWay: DbPaymentWay)
    }

    override fun getLayoutResourceId(): Int = R.layout.dialog_pay_input_value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getDouble returns 0.0 for a missing key, so a bundle without these keys gives
        // zero limits.
        defaultValue = arguments?.getDouble("defaultValue") ?: 0.0
        maxValue = arguments?.getDouble("maxValue") ?: 0.0
        paymentWay = Gson().fromJson(arguments?.getString("paymentWay"), DbPaymentWay::class.java)
        // This overwrites the field initialiser's value. A default of 12.0 shows as "12.0" until
        // the first key press.
        inputValueString = defaultValue.toString()
    }

    override fun dismissByClickOutside(): Boolean = true

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        dialog?.window?.setLayout(
            AutoSizeUtils.dp2px(context, 300f),
            AutoSizeUtils.dp2px(context, 430f)
        )
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_2)
        requireView().findViewById<TextView>(R.id.tvPayValue).text = inputValueString

        requireView().findViewById<TextView>(R.id.tvPaymentWayName).text = paymentWay.name

        initButtonAction()

        initKeyBoard()
    }

    private fun initButtonAction() {
        // 退出
        requireView().findViewById<TextView>(R.id.tvPayInputValueCancel).setOnClickListener {
            // Cancel reports the payment way so the caller knows which entry was abandoned.
            if (this::inputValueResultListener.isInitialized) {
                inputValueResultListener.onInputCancel(paymentWay)
            }
            dismiss()
        }

        // 确认
        requireView().findViewById<TextView>(R.id.tvPayInputValueConfirm).setOnClickListener {
            try {
                if (this::inputValueResultListener.isInitialized) {
                    inputValueResultListener.apply {
                        // For code YH001, two limits are checked and the large-amount confirmation
                        // is skipped entirely.
                        if(paymentWay.code == "YH001"){
                            // 计算抹零
                            val erase = DbHelper.getSettingByName("MaxErase")
                            // The MaxErase setting is checked only when it exists. Its value is
                            // run through div with 100.0 and 2, and the toast shows the same
                            // figure.
                            if(erase != null && inputValueString.toDouble()  > div(erase.value.toDouble(),100.0,2)){
                                showShortToast(context,"超过抹零上限金额(${div(erase.value.toDouble(),100.0,2)})")
                                return@setOnClickListener
                            }
                            // The amount must also stay within the caller's maxValue.
                            if(inputValueString.toDouble()  > maxValue){
                                showShortToast(context,"超过抹零上限金额($maxValue)")
                                return@setOnClickListener
                            }
                            onInputFinished(inputValueString.toDouble(), paymentWay)
                            dismiss()
                            return@setOnClickListener
                        }

                        // Codes other than 00001 are rejected above maxValue. Code 00001 may
                        // exceed it.
                        if (paymentWay.code != "00001") {// 非现金方式不能超过最大值
                            if (inputValueString.toDouble() > maxValue) {
                                showShortToast(context, "超过了最大值${maxValue}, 请重新输入")
                                return@setOnClickListener
                            }
                        }

                        // 当收款金额大于等于10000 提示操作
                        if (inputValueString.toDouble() >= 10000){
                            // Amounts of 10000 or more need a second confirmation. The listener is
                            // called only from its onConfirm, and onCancel leaves this dialog
                            // open.
                            ConfirmDialog("当前收银金额大于10000是否继续？", object : ConfirmDialog.ActionButtonListener {
                                override fun onConfirm() {
                                    if(paymentWay.code=="00001"){
                                        // For code 00001, the entered amount minus defaultValue is
                                        // treated as change. A result of 100 or more blocks
                                        // checkout and leaves the dialog open.
                                        val lessValue = sub(inputValueString.toDouble(),defaultValue)
                                        if(lessValue >= 100){
                                            showShortToast(context, "超过最大找零金额100，无法结账！")
                                            return
                                        }
                                    }
                                    onInputFinished(inputValueString.toDouble(), paymentWay)
                                    dismiss()
                                }

                                override fun onCancel() {
                                }
                            }).show(childFragmentManager,"")
                        }else{
                            // Amounts under 10000 that pass the checks above are reported at once.
                            onInputFinished(inputValueString.toDouble(), paymentWay)
                            dismiss()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                showShortToast(context, "输入有误，请重新输入")
            }
        }
    }

    private fun initKeyBoard() {
        requireView().findViewById<TextView>(R.id.tvKbKey1).setOnClickListener {
            changeInputValue("1", false)
        }
        requireView().findViewById<TextView>(R.id.tvKbKey2).setOnClickListener {
            changeInputValue("2", false)
        }
        requireView().findViewById<TextView>(R.id.tvKbKey3).setOnClickListener {
            changeInputValue("3", false)
        }
        requireView().findViewById<TextView>(R.id.tvKbKey4).setOnClickListener {
            changeInputValue("4", false)
        }
        requireView().findViewById<TextView>(R.id.tvKbKey5).setOnClickListener {
            changeInputValue("5", false)
        }
        requireView().findViewById<TextView>(R.id.tvKbKey6).setOnClickListener {
            changeInputValue("6", false)
        }

        requireView().findViewById<TextView>(R.id.tvKbKey7).setOnClickListener {
            changeInputValue("7", false)
        }
        requireView().findViewById<TextView>(R.id.tvKbKey8).setOnClickListener {
            changeInputValue("8", false)
        }
        requireView().findViewById<TextView>(R.id.tvKbKey9).setOnClickListener {
            changeInputValue("9", false)
        }
        requireView().findViewById<TextView>(R.id.tvKbKey0).setOnClickListener {
            changeInputValue("0", false)
        }
        requireView().findViewById<TextView>(R.id.tvKbKeyPoint).setOnClickListener {
            changeInputValue(".", false)
        }

        requireView().findViewById<ImageView>(R.id.ivKbKeyDelete).setOnClickListener {
            changeInputValue("", true)
        }
    }

    /**
     * The delete key arrives with keyValue "" and isDelete true. Every other key appends its text.
     */
    private fun changeInputValue(keyValue: String, isDelete: Boolean) {
        try {
            // The first key replaces the default amount. A point typed first becomes "0.", so "."
            // then "5" gives "0.5".
            if (isClearDefaultInput || TextUtils.equals(inputValueString, ".")) {
                isClearDefaultInput = false
                inputValueString = ""
            }
            // Deleting a single remaining character leaves "", which confirm then rejects through
            // its catch.
            if (isDelete) {
                inputValueString =
                    if (inputValueString.length > 1) inputValueString.substring(0, inputValueString.length - 1) else ""
            } else {
                // A second point is ignored. A point on empty input becomes "0.", so the shown
                // text never starts with ".".
                if (keyValue == "." && inputValueString.contains(".")) return
                if (keyValue == "." && inputValueString.isEmpty()) inputValueString = "0"
                // Once two digits follow the point, every further key is refused. Given "12.34",
                // typing "5" only raises the toast. Text without a point passes, because
                // substringAfter then returns "".
                if (!TextUtils.isEmpty(inputValueString)) {
                    // 限制最多输入两位小数
                    if (inputValueString.substringAfter('.', "").length >= 2) {
                        showShortToast(context, "最多能输入两位小数")
                        return
                    }
                }
                // 限制长度
                if(inputValueString.length > 10) return

                // Appends only while the text has at most 10 characters, so the entry can reach
                // 11. For example, "1234567890" becomes "12345678901", and the next key is
                // dropped.
                inputValueString += keyValue
            }
            requireView().findViewById<TextView>(R.id.tvPayValue).text = inputValueString
        } catch (e: Exception) {
            e.printStackTrace()
            showShortToast(context, "输入出错，请重新输入")
        }
    }

    companion object {

        /**
         * The keys must match those read in onCreate. paymentWay travels as Gson JSON, so the
         * dialog receives a copy of the DbPaymentWay that was passed in.
         */
        fun buildArgs(defaultValue: Double, maxValue: Double, paymentWay: DbPaymentWay): Bundle {
            return Bundle().apply {
                putDouble("defaultValue", defaultValue)
                putDouble("maxValue", maxValue)
                putString("paymentWay", Gson().toJson(paymentWay))
            }
        }
    }
}
