/*
 * Dialog for setting a new unit price on one shopping-cart product, either by typing the unit
 * price directly or by typing a line subtotal that is divided by the quantity. The product arrives
 * as JSON in the fragment arguments built by buildArgs and is parsed in onCreate. Its original
 * price or total then seeds the on-screen keypad. Key taps edit inputValueString through
 * changeInputValue, and the two type buttons switch mode and reset the input. Confirm turns the
 * string into a unit price and hands it to inputValueResultListener before dismissing, so the
 * caller must assign that listener or confirm does nothing.
 */
package com.nordenia.pos.shop.phone.page.shoppingcart.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import com.google.gson.Gson
import com.nordenia.pos.shop.dialog.BaseDialogFragment
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.db.entity.DbScProduct
import com.nordenia.pos.shop.phone.page.dialog.ConfirmDialog
import com.nordenia.pos.shop.phone.utils.checkDecimals
import com.nordenia.pos.shop.phone.utils.getShowPrice
import com.nordenia.pos.shop.phone.utils.mul
import com.nordenia.pos.shop.phone.utils.numberRound
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showShortToast

import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * 修改购物车商品的价格的dialog
 */
class ModifyScProdPriceDialog : BaseDialogFragment() {
    /**
     * Decides how confirm reads the input; only the two type buttons change it.
     */
    private var SELECTED_MODIFY_PRICE_TYPE = TYPE_MODIFY_PRICE
    private var inputValueString = "0"
    //首次进入
    private var isClearDefaultInput = true
    /**
     * Parsed from the "dbScProduct" argument in onCreate and read by onActivityCreated and every
     * click handler.
     */
    private lateinit var dbScProduct: DbScProduct

    /**
     * 调价结果回调 改价的时候回调
     */
    lateinit var inputValueResultListener: ModifyPriceResultListener

    companion object {
        const val TYPE_MODIFY_PRICE = 1001
        const val TYPE_MODIFY_TOTAL = 1002

        /**
         * Stores the product as Gson JSON under the same key that onCreate reads back, so the
         * dialog can be rebuilt from its arguments.
         */
        fun buildArgs(dbScProduct: DbScProduct): Bundle {
            val args = Bundle()
            args.putString("dbScProduct", Gson().toJson(dbScProduct))
            return args
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try{
            // A parse failure is reported and closes the dialog.
            dbScProduct = Gson().fromJson(arguments?.getString("dbScProduct",""),DbScProduct::class.java)
        }catch (e:Exception){
            dismiss()
            e.sendCrashReport()
        }
    }

    override fun getLayoutResourceId(): Int = R.layout.dialog_modify_sc_prod_price

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Fixes the window at 300 by 475 dp, converted to pixels with AutoSizeUtils.
        dialog?.window?.setLayout(
            AutoSizeUtils.dp2px(context, 300f),
            AutoSizeUtils.dp2px(context, 475f)
        )
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_2)
        // Unit price is the default mode, so the display starts with the original unit price
        // formatted by getShowPrice.
        inputValueString = dbScProduct.originalPrice.getShowPrice()
        requireView().findViewById<TextView>(R.id.tvModifyScProdPriceValue).text =
            inputValueString
        //商品名称/规格
        requireView().findViewById<TextView>(R.id.tvScInputValueProdName).text =
            "${dbScProduct.productName}/${dbScProduct.standardName}"
        //调整不同的按钮
        initButtonAction()
        //调整键盘的输入内容  0-9 . DEL
        initKeyBoard()
    }

    private fun initButtonAction() {
        //点击取消的时候
        requireView().findViewById<TextView>(R.id.tvScInputValueCancel).setOnClickListener {
            dismiss()
        }
        //点击确认的时候
        requireView().findViewById<TextView>(R.id.tvScInputValueConfirm).setOnClickListener {
            try {
                //修改单价的情况下 不用判断
                if (SELECTED_MODIFY_PRICE_TYPE == TYPE_MODIFY_PRICE) {
                    // If the caller never set a listener, the click leaves the dialog open.
                    if (::inputValueResultListener.isInitialized) {
                        inputValueResultListener.onInputFinished(inputValueString.toDouble())
                        dismiss()
                    }
                } else {
                    // In subtotal mode the unit price is the typed subtotal divided by qty; for
                    // example, 10 over 4 items gives 2.5.
                    var newPrice = inputValueString.toDouble() / dbScProduct.qty
                    // A nonzero share below one cent is refused, such as 0.05 over 10 items giving
                    // 0.005. Zero passes, so a subtotal of 0 is accepted.
                    if (newPrice != 0.0 && newPrice < 0.01) {
                        showShortToast(context, "小计不够分摊到所有商品中，请重新录入")
                        return@setOnClickListener
                    }
                    // The price is rounded to four decimals and multiplied back by qty at two
                    // decimals to check that the split is exact. For example, 2.5 times 4 gives
                    // 10, which matches the typed 10.
                    newPrice = numberRound(newPrice, 4)
                    val newTotal = mul(newPrice, dbScProduct.qty, 2)
                    //判断新的金额是否相同 如果不相同的话提示
                    if (newTotal != inputValueString.toDouble().numberRound())
                        // When the rebuilt total differs, a ConfirmDialog asks first. Only its
                        // confirm passes newPrice, and cancel keeps this dialog open for another
                        // entry.
                        kotlin.run {
                            ConfirmDialog(
                                "商品金额无法准确均分，是否继续？",
                                object : ConfirmDialog.ActionButtonListener {
                                    override fun onConfirm() {
                                        if (this@ModifyScProdPriceDialog::inputValueResultListener.isInitialized) {
                                            inputValueResultListener.onInputFinished(newPrice)
                                            dismiss()
                                        }
                                    }

                                    override fun onCancel() {
                                    }
                                }
                            ).show(childFragmentManager, "")
                        }
                    else {
                        // An exact split is passed on without asking.
                        if (::inputValueResultListener.isInitialized) {
                            inputValueResultListener.onInputFinished(newPrice)
                            dismiss()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                showShortToast(context, "输入有误，请重新输入")
            }
        }
        //点击调价类型
        requireView().findViewById<TextView>(R.id.tvModifyPriceTypePrice).setOnClickListener {
            // Switching mode sets the flag again, so the next key replaces the seeded value
            // instead of appending to it.
            isClearDefaultInput = true
            inputValueString = dbScProduct.originalPrice.getShowPrice()
            requireView().findViewById<TextView>(R.id.tvModifyScProdPriceValue).text =
                inputValueString
            SELECTED_MODIFY_PRICE_TYPE = TYPE_MODIFY_PRICE
            requireView().findViewById<TextView>(R.id.tvModifyScProdValueType).text =
                "单价"
            // The selected tab takes the first color and the other tab the second; the subtotal
            // handler swaps them.
            requireView().findViewById<TextView>(R.id.tvModifyPriceTypePrice)
                .setBackgroundColor(Color.parseColor("#fc8d3b"))
            requireView().findViewById<TextView>(R.id.tvModifyPriceTypeTotal)
                .setBackgroundColor(Color.parseColor("#BEC3CB"))
        }
        requireView().findViewById<TextView>(R.id.tvModifyPriceTypeTotal).setOnClickListener {
            isClearDefaultInput = true
            // Subtotal mode seeds the display with the original total instead of the unit price.
            inputValueString = dbScProduct.originalTotal.getShowPrice()
            requireView().findViewById<TextView>(R.id.tvModifyScProdPriceValue).text =
                inputValueString
            SELECTED_MODIFY_PRICE_TYPE = TYPE_MODIFY_TOTAL
            requireView().findViewById<TextView>(R.id.tvModifyScProdValueType).text =
                "小计"
            requireView().findViewById<TextView>(R.id.tvModifyPriceTypePrice)
                .setBackgroundColor(Color.parseColor("#BEC3CB"))
            requireView().findViewById<TextView>(R.id.tvModifyPriceTypeTotal)
                .setBackgroundColor(Color.parseColor("#fc8d3b"))
        }
    }


    /**
     * Each digit key and the point key append their character, while the delete icon passes
     * isDelete true with an empty key.
     */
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

    private fun changeInputValue(keyValue: String, isDelete: Boolean) {
        try {
            // The first key after seeding, or any key while the text is a lone ".", starts from
            // empty, so pressing delete right after opening clears the whole value.
            if (isClearDefaultInput || TextUtils.equals(inputValueString, ".")) {
                isClearDefaultInput = false
                inputValueString = ""
            }
            if (isDelete) {
                // Drops the last character; deleting from a single character leaves "".
                inputValueString =
                    if (inputValueString.length > 1) inputValueString.substring(
                        0,
                        inputValueString.length - 1
                    ) else ""
            } else {
                // A second point is ignored.
                if (keyValue == "." && inputValueString.contains(".")) return
                // A leading point becomes "0." so the text stays parsable.
                if (keyValue == "." && inputValueString.isEmpty()) inputValueString = "0"
                if (!TextUtils.isEmpty(inputValueString)) {
                    // Counts the digits after the point; with "12.34" the count is 2, so a third
                    // decimal is refused with a toast.
                    val decimal = if (inputValueString.contains(".")) inputValueString.substringAfter(".").length else 0
                    //最多两位小数
                    if (!isDelete && decimal >= 2) {
                        showShortToast(context, "最多能输入两位小数")
                        return
                    }
                }
                inputValueString = "$inputValueString$keyValue"
            }
            // The display is refreshed after every accepted key.
            requireView().findViewById<TextView>(R.id.tvModifyScProdPriceValue).text =
                inputValueString
        } catch (e: Exception) {
            e.printStackTrace()
            showShortToast(context, "输入出错，请重新输入")
        }
    }

    /**
     * Returns true to the BaseDialogFragment hook for taps outside the dialog.
     */
    override fun dismissByClickOutside(): Boolean = true

    interface ModifyPriceResultListener {
        /**
         * Receives the final unit price. In subtotal mode this is the divided four-decimal value,
         * not the typed subtotal.
         */
        fun onInputFinished(value: Double)
    }
}
