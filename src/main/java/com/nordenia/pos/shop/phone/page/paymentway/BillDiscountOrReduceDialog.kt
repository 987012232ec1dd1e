/*
 * Shows a dialog with an on-screen keypad for entering either a whole-bill discount percentage or
 * a whole-bill reduction, and hands the checked number to a listener. The caller builds arguments
 * with buildArgs, attaches the fragment, and must assign inputValueResultListener before the user
 * confirms. Key presses pass through changeInputValue, which edits inputValueString and mirrors it
 * into the display. Confirm parses that string, checks it against maxValue, and converts a final
 * amount into a reduction before reporting.
 */
package com.nordenia.pos.shop.phone.page.paymentway

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.nordenia.pos.shop.dialog.BaseDialogFragment
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.utils.checkDecimals
import com.nordenia.pos.shop.phone.utils.dealScientificNotation
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.nordenia.pos.shop.phone.utils.sub
import me.jessyan.autosize.utils.AutoSizeUtils

class BillDiscountOrReduceDialog : BaseDialogFragment() {

    private var type = 0
    /**
     * In discount mode this is the largest allowed percentage off; in reduce mode it is both the
     * prefilled amount and the upper bound for the entry.
     */
    private var maxValue = 0.00
    private var inputValueString: String = ""
    /**
     * Left unassigned, the confirm button does nothing and the dialog stays open.
     */
    lateinit var inputValueResultListener: InputValueResultListener
    /**
     * Starts true so that the first key press after opening discards the prefilled or empty value
     * instead of appending to it.
     */
    private var isClearDefaultInput = true
    /**
     * Defaults to the reduction choice, matching the tab highlighted when the reduce controls are
     * first shown.
     */
    private var selectReduceType = REDUCE_TYPE_DISCOUNT

    override fun getLayoutResourceId(): Int {
        return R.layout.dialog_pay_input_value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments leave type at 0, which matches neither TYPE constant.
        type = arguments?.getInt("type") ?: 0
        maxValue = arguments?.getDouble("maxValue") ?: 0.00
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_2)

        // The reduce dialog is taller because it also shows the reduce-type selector row.
        dialog?.window?.setLayout(
                AutoSizeUtils.dp2px(context, 300f),
                AutoSizeUtils.dp2px(context, if (type == TYPE_BILL_REDUCE) 480f else 430f))

        requireView().findViewById<TextView>(R.id.tvPayValue).text = inputValueString
        requireView().findViewById<TextView>(R.id.tvPaymentWayName).text =
                if (type == TYPE_BILL_DISCOUNT) "整单折扣" else "整单减免"
        requireView().findViewById<TextView>(R.id.tvPayValueTitle).text =
                if (type == TYPE_BILL_DISCOUNT) "折扣(%)" else "金额"
        // Only reduce mode prefills maxValue, so confirming without typing submits the full
        // amount; in discount mode the field starts empty.
        if (type == TYPE_BILL_REDUCE) {
            requireView().findViewById<TextView>(R.id.tvPayValue).text = maxValue.dealScientificNotation()
            inputValueString = maxValue.dealScientificNotation()
            requireView().findViewById<LinearLayout>(R.id.llBillReduceType).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvBillReduceTypeReduce)
                .setBackgroundColor(Color.parseColor("#fc8d3b"))
            // The two tabs swap colours so the tapped one takes the selected colour and the other
            // the unselected one.
            requireView().findViewById<TextView>(R.id.tvBillReduceTypeReduce).setOnClickListener {
                requireView().findViewById<TextView>(R.id.tvBillReduceTypeReduce)
                    .setBackgroundColor(Color.parseColor("#fc8d3b"))
                requireView().findViewById<TextView>(R.id.tvBillReduceTypeFinal)
                    .setBackgroundColor(Color.parseColor("#BEC3CB"))
                selectReduceType = REDUCE_TYPE_DISCOUNT
            }
            requireView().findViewById<TextView>(R.id.tvBillReduceTypeFinal).setOnClickListener {
                selectReduceType = REDUCE_TYPE_FINAL
                requireView().findViewById<TextView>(R.id.tvBillReduceTypeReduce)
                    .setBackgroundColor(Color.parseColor("#BEC3CB"))
                requireView().findViewById<TextView>(R.id.tvBillReduceTypeFinal)
                    .setBackgroundColor(Color.parseColor("#fc8d3b"))
            }
        }

        initButtonAction()
        initKeyBoard()
    }

    override fun dismissByClickOutside(): Boolean {
        return true
    }

    private fun initButtonAction() {
        requireView().findViewById<TextView>(R.id.tvPayInputValueCancel).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.tvPayInputValueConfirm).setOnClickListener {
            if (::inputValueResultListener.isInitialized) {
                try {
                    // An empty string throws NumberFormatException here, so confirming with
                    // nothing typed only shows the format-error toast.
                    val inputValue = inputValueString.toDouble()
                    if (type == TYPE_BILL_DISCOUNT) {
                        if (inputValue > 100) {
                            showShortToast(context, "折扣率不能超过100")
                            return@setOnClickListener
                        } else if (100.0.sub(inputValue) > maxValue) {
                            showShortToast(
                                context,
                                "超过最大优惠折扣(${maxValue.toInt()}%)"
                            )
                            return@setOnClickListener
                        }
                    } else {
                        if (inputValue > maxValue) {
                            showShortToast(
                                context,
                                if (selectReduceType == REDUCE_TYPE_DISCOUNT) {
                                    "超过最大减免金额($maxValue)"
                                } else {
                                    "超过原来的实收金额($maxValue)"
                                }
                            )
                            return@setOnClickListener
                        }
                    }
                    // A final amount is reported as the reduction from the original amount
                    inputValueResultListener.onInputFinished(
                        type,
                        if (type == TYPE_BILL_DISCOUNT || selectReduceType == REDUCE_TYPE_DISCOUNT) {
                            inputValue
                        } else {
                            // For example, with maxValue 100 and a typed final amount of 80, the
                            // listener receives 20.
                            maxValue.sub(inputValue)
                        }
                    )
                    // Reached only after every check passes, so a rejected entry keeps the dialog
                    // open for correction.
                    dismiss()
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    showShortToast(context, "输入的值格式错误")
                }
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
            // Blocking the point keeps discount entries whole numbers, so the decimal limit below
            // never applies in this mode.
            if (type == TYPE_BILL_DISCOUNT) {
                showShortToast(context, "折扣不能输入小数")
            } else {
                changeInputValue(".", false)
            }

        }
        requireView().findViewById<ImageView>(R.id.ivKbKeyDelete).setOnClickListener {
            // Because of the reset below, the first delete after opening clears the whole
            // prefilled value rather than one character.
            changeInputValue("", true)
        }
    }


    private fun changeInputValue(keyValue: String, isDelete: Boolean) {
        try {
            // The first key press replaces the prefilled value
            if (isClearDefaultInput || TextUtils.equals(inputValueString, ".")) {
                isClearDefaultInput = false
                inputValueString = ""
            }
            if (isDelete) {
                // A single remaining character is removed by returning an empty string instead of
                // calling substring with length zero.
                inputValueString = if (inputValueString.length > 1) {
                    inputValueString.substring(0, inputValueString.length - 1)
                } else {
                    ""
                }
            } else {
                // A second decimal point is silently ignored and the display is not refreshed.
                if (keyValue == "." && inputValueString.contains(".")) return
                // A point typed into an empty field becomes "0.", so the value always has a digit
                // before the point.
                if (keyValue == "." && inputValueString.isEmpty()) inputValueString = "0"
                if (!TextUtils.isEmpty(inputValueString)) {
                    // Only in reduce mode does a value with two or more decimals, as counted from
                    // the typed text, refuse further digits. Delete is handled above and is never
                    // blocked.
                    val decimals = if (inputValueString.contains(".")) inputValueString.substringAfter(".").length else 0
                    if (type == TYPE_BILL_REDUCE) {
                        if (decimals >= 2) {
                            showShortToast(context, "价格最多能输入两位小数")
                            return
                        }
                    }
                }
                // The guard runs before appending, so the string can grow to eleven characters: at
                // length 10 one more key is still added, and at 11 every key is dropped.
                if (inputValueString.length > 10) {
                    return
                }
                inputValueString += keyValue
            }
            requireView().findViewById<TextView>(R.id.tvPayValue).text = inputValueString
        } catch (exception: Exception) {
            exception.printStackTrace()
            showShortToast(context, "输入出错，请重新输入")
        }
    }

    companion object {
        const val TYPE_BILL_DISCOUNT = 1001
        const val TYPE_BILL_REDUCE = 1002
        const val REDUCE_TYPE_DISCOUNT = 2001
        const val REDUCE_TYPE_FINAL = 2002

        /**
         * Keys must match those read in onCreate; type should be TYPE_BILL_DISCOUNT or
         * TYPE_BILL_REDUCE.
         */
        fun buildArgs(type: Int, maxValue: Double): Bundle {
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putDouble("maxValue", maxValue)
            return bundle
        }
    }

    /**
     * value is the discount percentage in discount mode and the reduction amount in reduce mode,
     * even when the user typed a final amount.
     */
    interface InputValueResultListener {
        fun onInputFinished(type: Int, value: Double)
    }

}
