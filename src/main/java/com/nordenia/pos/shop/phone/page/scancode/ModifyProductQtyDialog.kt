/*
 * A numeric-keypad dialog for editing one product's quantity. The caller builds the arguments with
 * buildArgs, and onCreate parses the product back from that JSON. onActivityCreated sizes the
 * window, shows the current quantity and the name/standard label, and then wires the buttons and
 * keys. Each key press edits inputValueString through changeInputValue and redraws the value text.
 * Confirm parses that string as a Double and hands it to inputValueResultListener, which the
 * caller must assign before the user confirms.
 */
package com.nordenia.pos.shop.phone.page.scancode

import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.nordenia.pos.shop.dialog.BaseDialogFragment
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.model.WeightTransmitProductModel
import com.nordenia.pos.shop.phone.utils.checkDecimals
import com.nordenia.pos.shop.phone.utils.getSubNumber
import com.nordenia.pos.shop.phone.utils.showShortToast
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * 修改商品数量的弹框
 */
class ModifyProductQtyDialog : BaseDialogFragment() {
    /**
     * Receives the confirmed quantity; it is called only when the typed text parses as a Double.
     */
    interface InputValueResultListener {
        fun onInputFinished(value: Double)
    }

    /**
     * The caller sets this after creating the dialog; if it is never set, confirm does nothing and
     * the dialog stays open.
     */
    lateinit var inputValueResultListener: InputValueResultListener

    private lateinit var mProduct: WeightTransmitProductModel
    /**
     * Shown exactly as typed; onActivityCreated replaces this "0" with the product's quantity text
     * before any key can be pressed.
     */
    private var inputValueString = "0"  //输入的数量
    /**
     * True until the first key press, so the first digit replaces the preset quantity instead of
     * being appended to it.
     */
    private var isClearDefaultInput: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments must carry the "mProduct" key written by buildArgs; the dialog edits this
        // parsed object, not the caller's instance.
        mProduct = Gson().fromJson(arguments?.getString("mProduct"), WeightTransmitProductModel::class.java)
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.dialog_modify_sc_prod_input_value
    }

    override fun dismissByClickOutside(): Boolean {
        return true
    }

    companion object {
        /**
         * Uses the same "mProduct" key that onCreate reads, so the two must change together.
         */
        fun buildArgs(mProduct: WeightTransmitProductModel): Bundle {
            return Bundle().apply {
                putString("mProduct", Gson().toJson(mProduct))
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A fixed 300×430 dp window, converted to pixels by AutoSizeUtils for the current screen.
        dialog?.window?.setLayout(AutoSizeUtils.dp2px(context, 300f), AutoSizeUtils.dp2px(context, 430f))
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_2)

        requireView().findViewById<TextView>(R.id.tvModifyScProdValueType).text = "数量"
        // The starting text comes from mProduct.qty via getSubNumber; the first key press discards
        // it.
        inputValueString = getSubNumber(mProduct.qty)
        requireView().findViewById<TextView>(R.id.tvModifyScProductValue).text = inputValueString
        val extraStr = StringBuilder()
        extraStr.append(mProduct.productName).append('/').append(mProduct.standardName)
        requireView().findViewById<TextView>(R.id.tvScInputValueProdName).text = extraStr.toString()

        initButtonAction()
        initKeyBoard()
    }

    //初始化取消和确定按钮
    private fun initButtonAction() {
        requireView().findViewById<TextView>(R.id.tvScInputValueCancel).setOnClickListener { dismiss() }

        //确定输入
        requireView().findViewById<TextView>(R.id.tvScInputValueConfirm).setOnClickListener {
            try {
                if (this::inputValueResultListener.isInitialized) {
                    inputValueResultListener.onInputFinished(inputValueString.toDouble())
                    dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                showShortToast(context, "输入有误，请重新输入")
            }
        }
    }

    /**
     * 初始化键盘
     */
    private fun initKeyBoard() {
        requireView().findViewById<TextView>(R.id.tvKbKey1).setOnClickListener {
            changeInputValue("1")
        }
        requireView().findViewById<TextView>(R.id.tvKbKey2).setOnClickListener {
            changeInputValue("2")
        }
        requireView().findViewById<TextView>(R.id.tvKbKey3).setOnClickListener {
            changeInputValue("3")
        }
        requireView().findViewById<TextView>(R.id.tvKbKey4).setOnClickListener {
            changeInputValue("4")
        }
        requireView().findViewById<TextView>(R.id.tvKbKey5).setOnClickListener {
            changeInputValue("5")
        }
        requireView().findViewById<TextView>(R.id.tvKbKey6).setOnClickListener {
            changeInputValue("6")
        }
        requireView().findViewById<TextView>(R.id.tvKbKey7).setOnClickListener {
            changeInputValue("7")
        }
        requireView().findViewById<TextView>(R.id.tvKbKey8).setOnClickListener {
            changeInputValue("8")
        }
        requireView().findViewById<TextView>(R.id.tvKbKey9).setOnClickListener {
            changeInputValue("9")
        }
        requireView().findViewById<TextView>(R.id.tvKbKey0).setOnClickListener {
            changeInputValue("0")
        }
        requireView().findViewById<TextView>(R.id.tvKbKeyPoint).setOnClickListener {
            changeInputValue(".")
        }
        requireView().findViewById<ImageView>(R.id.ivKbKeyDelete).setOnClickListener {
            // The empty key text is ignored because isDelete takes the other branch.
            changeInputValue("", true)
        }
    }

    /**
     * 更改输入的数值
     */
    private fun changeInputValue(keyValue: String, isDelete: Boolean = false) {
        try {
            // A point typed first becomes "0.", so "." then "5" gives "0.5". On the first
            // press, delete clears the whole preset value.
            if (isClearDefaultInput || TextUtils.equals(inputValueString, ".")) {
                isClearDefaultInput = false
                inputValueString = ""
            }
            if (isDelete) {
                // Drops the last character, and a single character becomes empty, e.g. "1.2" →
                // "1." → "1" → "".
                inputValueString = if (this.inputValueString.length > 1)
                    this.inputValueString.substring(0, this.inputValueString.length - 1) else ""
            } else {
                // A second point is ignored silently, without a toast.
                if (keyValue == "." && inputValueString.contains(".")) return
                if (keyValue == "." && inputValueString.isEmpty()) inputValueString = "0"
                if (!TextUtils.isEmpty(this.inputValueString)) {
                    // This checks the value before the new key is appended. Once the text holds
                    // 3 decimals, every further digit or point is refused, but delete still works.
                    if (this.inputValueString.substringAfter('.', "").length >= 3) {
                        showShortToast(context, "商品数量最多能输入三位小数")
                        return
                    }
                }
                // Trace from preset "3" with keys 1 . 2 5 0 gives "1", "1.", "1.2", "1.25",
                // "1.250", after which another digit is refused. The integer part has no length
                // limit and leading zeros stay, so "007" confirms as 7.0.
                this.inputValueString += keyValue
            }
            // Early returns skip this redraw, which is fine because they leave the value
            // unchanged.
            requireView().findViewById<TextView>(R.id.tvModifyScProductValue).text = inputValueString
        } catch (e: Exception) {
            e.printStackTrace()
            showShortToast(context, "输入出错，请重新输入")
        }
    }
}
