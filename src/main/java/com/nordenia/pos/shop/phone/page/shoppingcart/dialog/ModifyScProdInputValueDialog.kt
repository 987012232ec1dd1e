/*
 * A dialog fragment with its own numeric keypad that edits one value of a shopping-cart product:
 * its price, discount percent or quantity, chosen by the type argument. buildArgs packs the
 * product as JSON plus the type into a Bundle, onCreate reads them back, and onActivityCreated
 * fills in the title, starting value and product name before wiring the buttons and keys. Every
 * key press goes through changeInputValue, which edits inputValueString and redraws the value
 * text. Confirm parses that string to a Double and passes it to inputValueResultListener, which
 * must be set beforehand; a discount below the user's minimum is first routed through
 * InputHigherAuthorityDialog.
 */
package com.nordenia.pos.shop.phone.page.shoppingcart.dialog

import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.nordenia.pos.shop.dialog.BaseDialogFragment
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.db.entity.DbScProduct
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.page.dialog.InputHigherAuthorityDialog
import com.nordenia.pos.shop.phone.utils.checkDecimals
import com.nordenia.pos.shop.phone.utils.getShowPrice
import com.nordenia.pos.shop.phone.utils.getSubNumber
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showShortToast
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * @description 购物车修改商品值的dialog
 */
class ModifyScProdInputValueDialog : BaseDialogFragment() {

    private lateinit var dbScProduct: DbScProduct

    /**
     * Holds one of the TYPE_ constants; it stays 0 when the argument is absent, and then no title
     * or starting value is set, so the display keeps "0".
     */
    private var type: Int = 0

    private var inputValueString = "0"
    /**
     * Stays true while the display still shows the prefilled value, so the first key press
     * replaces that value instead of appending to it.
     */
    private var isClearDefaultInput = true

    /**
     * Confirm only acts once this is assigned; if it never is, tapping confirm does nothing and
     * the dialog stays open.
     */
    lateinit var inputValueResultListener: InputValueResultListener

    override fun getLayoutResourceId(): Int = R.layout.dialog_modify_sc_prod_input_value

    override fun dismissByClickOutside(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // Reads the same "dbScProduct" and "type" keys that buildArgs writes, so the key names
            // in both places must match.
            dbScProduct = Gson().fromJson(arguments?.getString("dbScProduct", "")
                , DbScProduct::class.java)
            type = arguments?.getInt("type") ?: 0
        } catch (e: Exception) {
            dismiss()

            e.sendCrashReport()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        dialog?.window?.setLayout(
            AutoSizeUtils.dp2px(context, 300f),
            AutoSizeUtils.dp2px(context, 430f))

        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_2)

        // The discount case starts empty rather than from a stored value, so the user must type a
        // whole percent before confirming.
        when (type) {
            TYPE_MODIFY_PRICE -> {
                requireView().findViewById<TextView>(R.id.tvModifyScProdValueType).text = "售价"
                inputValueString = dbScProduct.originalPrice.getShowPrice()
            }

            TYPE_DISCOUNT -> {
                requireView().findViewById<TextView>(R.id.tvModifyScProdValueType).text = "折扣"
                inputValueString = ""
            }

            TYPE_PRODUCT_QTY -> {
                requireView().findViewById<TextView>(R.id.tvModifyScProdValueType).text = "数量"
                inputValueString = dbScProduct.qty.getSubNumber()
            }
        }

        requireView().findViewById<TextView>(R.id.tvModifyScProductValue).text = inputValueString

        requireView().findViewById<TextView>(R.id.tvScInputValueProdName).text =
            dbScProduct.productName + "/" + dbScProduct.standardName

        initButtonAction()
        initKeyBoard()
    }

    private fun initButtonAction() {
        requireView().findViewById<TextView>(R.id.tvScInputValueCancel)
            .setOnClickListener {
                dismiss()
            }

        requireView().findViewById<TextView>(R.id.tvScInputValueConfirm)
            .setOnClickListener {
                try {
                    if (::inputValueResultListener.isInitialized) {
                        val user = DataManager.loginUser

                        //折扣低于当前用户的最低折扣权限时，需要高级管理员验证
                        if (type == TYPE_DISCOUNT
                            && user != null
                            && inputValueString.toInt() < user.productMinDiscountPercent
                            && user.productMinDiscountPercent != 0) {

                            showHigherAuthorityVerifyDialog(inputValueString.toInt())
                            return@setOnClickListener
                        }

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
     * 当需要高级管理员验证时，显示高级管理员验证弹框
     *
     */
    private fun showHigherAuthorityVerifyDialog(discountValue: Int) {
        val dialog = InputHigherAuthorityDialog()
        // onSuccess reads inputValueString when verification succeeds, so it sends whatever the
        // field holds at that moment.
        dialog.arguments = InputHigherAuthorityDialog
            .buildArgs(1001, discountValue.toDouble())
        dialog.higherAuthorityVerifyListener = object: InputHigherAuthorityDialog.HigherAuthorityVerifyListener {
            override fun onSuccess() {
                inputValueResultListener.onInputFinished(inputValueString.toDouble())
                dismiss()
            }
        }
        // Shown in childFragmentManager, so it belongs to this dialog's fragment.
        dialog.show(childFragmentManager, "")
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
            // Discounts are whole percents, so the point key is refused here before
            // changeInputValue runs.
            if (type == TYPE_DISCOUNT) {
                showShortToast(context, "折扣不能输入小数")
                return@setOnClickListener
            }

            // A second point is ignored, but while the prefilled value is still showing (for
            // example "12.50") a point is allowed, because changeInputValue clears that value
            // first.
            if (!isClearDefaultInput && inputValueString.contains(".")) {
                return@setOnClickListener
            }

            changeInputValue(".", false)
        }

        requireView().findViewById<ImageView>(R.id.ivKbKeyDelete).setOnClickListener {
            changeInputValue("", true)
        }
    }

    /**
     * 修改键盘输入的值
     *
     * @param keyValue 按键值
     * @param isDelete 是否为删除
     */
    private fun changeInputValue(keyValue: String, isDelete: Boolean) {
        try {
            //每次手动改变当前输入值时，如果是默认值就清空掉
            if (isClearDefaultInput
                || TextUtils.equals(inputValueString, ".")) {
                isClearDefaultInput = false
                inputValueString = ""
            }

            if (isDelete) {
                //如果是删除，则去除最后一位
                inputValueString = if (inputValueString.length > 1) inputValueString
                    .substring(0, inputValueString.length - 1) else ""
            } else {
                // A point typed first is stored as "0.", never as a bare ".".
                if (keyValue == "." && inputValueString.isEmpty()) inputValueString = "0"
                if (!TextUtils.isEmpty(inputValueString)) {
                    // Counts the digits already after the point, before the new key is added; for
                    // a price, "3.45" gives 2, so another digit is refused.
                    val decimal = if (inputValueString.contains(".")) inputValueString.substringAfter(".").length else 0

                    if (!isDelete && type == TYPE_MODIFY_PRICE) {
                        //最多输入两位小数
                        if (decimal >= 2) {
                            showShortToast(context, "价格最多能输入两位小数")
                            return
                        }
                    } else if (!isDelete && type == TYPE_PRODUCT_QTY) {
                        //最多输入三位小数
                        if (decimal >= 3) {
                            showShortToast(context, "商品数量最多能输入三位小数")
                            return
                        }
                    }
                }

                if (type == TYPE_DISCOUNT) {
                    // The candidate string is tested before it is kept: "10" plus "0" gives 100
                    // and is accepted, "100" plus "0" gives 1000 and is refused, and a leading "0"
                    // gives 0 and is refused.
                    val newInputValue = inputValueString + keyValue
                    if (newInputValue.toInt() > 100 || newInputValue.toInt() < 1) {
                        showShortToast(context, "折扣只能输入1-100")
                        return
                    }
                }

                inputValueString += keyValue
            }

            // The display is redrawn only after a successful change; the early returns above leave
            // both the string and the display as they were.
            requireView().findViewById<TextView>(R.id.tvModifyScProductValue).text =
                inputValueString
        } catch (e: Exception) {
            // A failed parse is caught here, so a bad key press shows a toast instead of crashing
            // the dialog.
            e.printStackTrace()

            showShortToast(context, "输入出错，请重新输入")
        }
    }

    interface InputValueResultListener {
        /**
         * Receives the parsed input; for a discount this is the whole percent as a Double, for
         * example 85.0.
         */
        fun onInputFinished(value: Double)
    }

    companion object {
        /**
         * 修改商品价格
         */
        const val TYPE_MODIFY_PRICE = 1001

        /**
         * 修改商品折扣
         */
        const val TYPE_DISCOUNT = 1002

        /**
         * 修改商品数量
         */
        const val TYPE_PRODUCT_QTY = 1003

        /**
         * The product is copied into the Bundle as JSON, so the dialog edits a copy, and changes
         * reach the caller only through the listener.
         */
        fun buildArgs(type: Int, dbScProduct: DbScProduct): Bundle {
            val args = Bundle()
            val json = Gson().toJson(dbScProduct)
            args.putString("dbScProduct", json)
            args.putInt("type", type)
            return args
        }
    }
}
