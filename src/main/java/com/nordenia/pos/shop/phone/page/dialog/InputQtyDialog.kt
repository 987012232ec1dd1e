/*
 * Shows a numeric keypad dialog for entering a quantity that starts from a default and is checked
 * against a maximum, both read from the arguments built by buildArgs. Each key press goes through
 * changeInputValue, which edits the shared inputValueString and redraws it, and the first press of
 * any key wipes the default. Confirm parses that string, refuses values above maxQty, and
 * otherwise passes both the default and the new quantity to inputQtyListener. The caller must set
 * inputQtyListener before confirm can report a value or close the dialog.
 */
package com.nordenia.pos.shop.phone.page.dialog

import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.nordenia.pos.shop.dialog.BaseDialogFragment
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.utils.checkDecimals
import com.nordenia.pos.shop.phone.utils.getSubNumber
import com.nordenia.pos.shop.phone.utils.showShortToast
import me.jessyan.autosize.utils.AutoSizeUtils

class InputQtyDialog : BaseDialogFragment() {

    /**
     * While this is unset, confirm neither calls back nor dismisses, so the dialog stays open.
     */
    lateinit var inputQtyListener: InputQtyListener      //设置监听
    private var defaultQty: Double = 0.0                 //默认输入数量
    /**
     * The first key press of any kind, delete included, sets this to false, so that press replaces
     * the default instead of extending it.
     */
    private var isClearDefaultInput = true               //第一次输入清除默认值
    private var inputValueString = "0"                   //输入框输入内容
    private var maxQty: Double = 0.0                     //可输入最大值

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getDouble gives 0.0 for a missing key, and null arguments also fall back to 0.0.
        defaultQty = arguments?.getDouble(ARG_DEFAULT_QTY_KEY) ?: 0.0
        // Keys can't enter a minus sign, so when this is 0.0, confirm accepts only a quantity of
        // zero.
        maxQty = arguments?.getDouble(ARG_MAX_QTY_KEY) ?: 0.0
        inputValueString = getSubNumber(defaultQty)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setLayout(AutoSizeUtils.dp2px(context, 300f), AutoSizeUtils.dp2px(context, 430f))
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_2)
        val tvInputQty = requireView().findViewById<TextView>(R.id.tvInputQtyValue)
        tvInputQty.text = inputValueString
        initButtonAction()
        initKeyBoard()
    }

    // 按钮事件
    private fun initButtonAction() {
        //按钮取消
        requireView().findViewById<TextView>(R.id.tvInputQtyCancel).setOnClickListener { dismiss() }
        //按钮确定
        requireView().findViewById<TextView>(R.id.tvInputQtyConfirm).setOnClickListener {
            try {
                if (inputValueString.toDouble() > maxQty) {
                    showShortToast(context, "超过了最大数量, 请重新录入")
                    return@setOnClickListener
                }
                if (this::inputQtyListener.isInitialized) {
                    // originalQty is the default passed in through the arguments, not anything
                    // typed.
                    inputQtyListener.onInputQty(defaultQty, inputValueString.toDouble())
                    dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                showShortToast(context, "输入有误，请重新输入")
            }
        }
    }

    //初始化键盘数字
    private fun initKeyBoard() {
        //数字1
        requireView().findViewById<TextView>(R.id.tvKbKey1).setOnClickListener {
            changeInputValue("1", false)
        }
        //数字2
        requireView().findViewById<TextView>(R.id.tvKbKey2).setOnClickListener {
            changeInputValue("2", false)
        }
        //数字3
        requireView().findViewById<TextView>(R.id.tvKbKey3).setOnClickListener {
            changeInputValue("3", false)
        }
        //数字4
        requireView().findViewById<TextView>(R.id.tvKbKey4).setOnClickListener {
            changeInputValue("4", false)
        }
        //数字5
        requireView().findViewById<TextView>(R.id.tvKbKey5).setOnClickListener {
            changeInputValue("5", false)
        }
        //数字6
        requireView().findViewById<TextView>(R.id.tvKbKey6).setOnClickListener {
            changeInputValue("6", false)
        }
        //数字7
        requireView().findViewById<TextView>(R.id.tvKbKey7).setOnClickListener {
            changeInputValue("7", false)
        }
        //数字8
        requireView().findViewById<TextView>(R.id.tvKbKey8).setOnClickListener {
            changeInputValue("8", false)
        }
        //数字9
        requireView().findViewById<TextView>(R.id.tvKbKey9).setOnClickListener {
            changeInputValue("9", false)
        }
        //数字0
        requireView().findViewById<TextView>(R.id.tvKbKey0).setOnClickListener {
            changeInputValue("0", false)
        }
        //按钮小数点
        requireView().findViewById<TextView>(R.id.tvKbKeyPoint).setOnClickListener {
            changeInputValue(".", false)
        }
        //按钮删除
        requireView().findViewById<ImageView>(R.id.ivKbKeyDelete).setOnClickListener {
            changeInputValue("", true)
        }
    }

    // 校验当前输入
    private fun changeInputValue(keyValue: String, isDelete: Boolean) {
        try {
            //第一次输入清除默认数量
            if (isClearDefaultInput || TextUtils.equals(inputValueString, ".")) {
                isClearDefaultInput = false
                inputValueString = ""
            }

            //删除一个文字
            if (isDelete) {
                // On the first press, the clear above has already emptied the string, so pressing
                // delete first removes the whole default at once.
                inputValueString = if (inputValueString.length > 1) {
                    inputValueString.substring(0, inputValueString.length - 1)
                } else {
                    ""
                }
            } else {
                //小数点位数校验
                if (TextUtils.equals(keyValue, ".") && inputValueString.contains(".")) {
                    // A second decimal point is ignored without any message.
                    return
                }
                if (!TextUtils.isEmpty(inputValueString)) {
                    var num = inputValueString.toDouble()
                    // Once three digits follow the point, every further key, digits included, is
                    // refused. For example, "1.250" has "250" after the point, so pressing "7"
                    // shows the toast and the value stays "1.250".
                    if (checkDecimals(num) >= 3 || inputValueString.substringAfter('.', "").length >= 3) {
                        showShortToast(context, "商品数量最多能输入三位小数")
                        return
                    }
                }
                // A point typed on an empty value becomes "0.", so the string never starts with a
                // point. Digits are appended as typed, so "0" then "5" gives "05", which still
                // parses as 5.0.
                inputValueString += if (TextUtils.equals(keyValue, ".") && TextUtils.isEmpty(inputValueString)) "0." else keyValue
            }
            val tvInputQty = requireView().findViewById<TextView>(R.id.tvInputQtyValue)
            tvInputQty.text = inputValueString
        } catch (e: Exception) {
            // Any failure leaves inputValueString and the shown text as they were before this key.
            e.printStackTrace()
            showShortToast(context, "输入出错，请重新输入")
        }
    }

    override fun dismissByClickOutside(): Boolean {
        return true
    }

    override fun getLayoutResourceId(): Int {
        // This layout must hold every view id looked up above, because each findViewById result is
        // used without a null check.
        return R.layout.dailog_input_qty
    }

    //设置监听
    interface InputQtyListener {
        /**
         * originalQty is the dialog's default and inputQty is the parsed entry, which has already
         * passed the maxQty check.
         */
        fun onInputQty(originalQty: Double, inputQty: Double)
    }

    companion object {

        private const val ARG_MAX_QTY_KEY = "maxQty"                   //最大输入值
        private const val ARG_DEFAULT_QTY_KEY = "defaultQty"           //默认输入值

        //设置数量参数
        fun buildArgs(defaultQty: Double, maxQty: Double): Bundle {
            val arg = Bundle()
            arg.putDouble(ARG_DEFAULT_QTY_KEY, defaultQty)
            arg.putDouble(ARG_MAX_QTY_KEY, maxQty)
            return arg
        }
    }

}
