/*
 * Takes a cash payment for a bill. start() passes the bill total, onCreate replaces it with the
 * doMoLin result when the EraseSetting row has value 1, and it prefills the entered amount with
 * the amount due. A keypad edits inputValueString, and each edit recomputes the shown change
 * through getChange. Confirm rejects amounts below the amount due or change of 100 or more, and
 * asks first at 10000 or above. On success it posts a CashFastPaySuccessMessage on the default
 * EventBus and finishes.
 */
package com.nordenia.pos.shop.phone.page.paymentway

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.calculate.doMoLin
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.message.CashFastPaySuccessMessage
import com.nordenia.pos.shop.phone.page.base.BaseActivity
import com.nordenia.pos.shop.phone.page.dialog.ConfirmDialog
import com.nordenia.pos.shop.phone.utils.getSubNumber
import com.nordenia.pos.shop.phone.utils.sub
import com.nordenia.pos.shop.phone.utils.showShortToast

import org.greenrobot.eventbus.EventBus

class CashPayActivity : BaseActivity() {

    companion object {
        fun start(
            context: Context,
            billFinalTotal: Double,
        ) {
            // The total travels as a Double extra under the key "billFinalTotal", which onCreate
            // reads back with 0.0 as the fallback.
            Intent(context, CashPayActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                putExtra("billFinalTotal", billFinalTotal)
                context.startActivity(this)
            }
        }
    }

    /**
     * Stays 0.0 unless erasing is enabled, and is sent unchanged in the success message.
     */
    private var moLin = 0.0

    private var pendingPayMoney = 0.0

    private var inputValueString = ""

    /**
     * True while the prefilled amount is on screen, so the first digit or point key replaces it
     * instead of appending to it.
     */
    private var isClearDefaultInput = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cash_pay)
        pendingPayMoney = intent.getDoubleExtra("billFinalTotal", 0.0)
        val EraseSetting = DbHelper.getSettingByName("EraseSetting")
        // When erasing is enabled, the payable amount is rounded and the erased part is kept
        if (EraseSetting != null && EraseSetting.value == 1) {
            val (accept, erase) = doMoLin(pendingPayMoney)
            pendingPayMoney = accept
            moLin = erase
        }
        // Prefilling with the amount due means an immediate confirm pays exactly that amount, with
        // change 0.
        inputValueString = pendingPayMoney.getSubNumber()

        initKeyBoard()
        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tvCashPayPendingPay).text = pendingPayMoney.getSubNumber()
        findViewById<TextView>(R.id.tvCashPayMoney).text = inputValueString
        findViewById<TextView>(R.id.tvCashPayChange).text = "0"

        findViewById<TextView>(R.id.tvCashPayCancel).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.ivCashPayBack).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tvCashPayConfirm).setOnClickListener {
            try {
                val inputDoubleValue = inputValueString.toDouble()
                if (inputDoubleValue < pendingPayMoney) {
                    showShortToast("支付的金额小于账单金额")
                    return@setOnClickListener
                }

                if (inputDoubleValue >= 10000) {
                    // This path covers large entries. The change limit is checked again inside
                    // onConfirm because the outer check in the else branch never runs on this
                    // path.
                    val dialog = ConfirmDialog("当前收银金额大于10000是否继续？", object : ConfirmDialog.ActionButtonListener {
                        override fun onConfirm() {
                            val changeValue = sub(inputDoubleValue, pendingPayMoney)
                            // Example: with 23.5 due, an entry of 150 gives change 126.5 and is
                            // refused, while 100 gives 76.5 and goes through.
                            if (changeValue >= 100) {
                                showShortToast("超过最大找零金额100，无法结账！")
                                return
                            }
                            EventBus.getDefault().post(
                                CashFastPaySuccessMessage(
                                    payMoney = inputDoubleValue,
                                    zaoLin = changeValue,
                                    moLin = moLin
                                )
                            )
                            finish()
                        }

                        override fun onCancel() {

                        }

                    })
                    dialog.show(supportFragmentManager, "")
                } else {
                    val changeValue = sub(inputDoubleValue, pendingPayMoney)
                    if (changeValue >= 100) {
                        showShortToast("超过最大找零金额100，无法结账！")
                        return@setOnClickListener
                    }
                    EventBus.getDefault().post(
                        CashFastPaySuccessMessage(
                            payMoney = inputDoubleValue,
                            zaoLin = changeValue,
                            moLin = moLin
                        )
                    )
                    finish()
                }

            } catch (e: Exception) {
                e.printStackTrace()
                showShortToast("输入的金额格式错误，请检查")
            }
        }
    }

    private fun initKeyBoard() {
        findViewById<TextView>(R.id.tvKbKey1).setOnClickListener {
            changeInputValue("1")
        }
        findViewById<TextView>(R.id.tvKbKey2).setOnClickListener {
            changeInputValue("2")
        }
        findViewById<TextView>(R.id.tvKbKey3).setOnClickListener {
            changeInputValue("3")
        }
        findViewById<TextView>(R.id.tvKbKey4).setOnClickListener {
            changeInputValue("4")
        }
        findViewById<TextView>(R.id.tvKbKey5).setOnClickListener {
            changeInputValue("5")
        }
        findViewById<TextView>(R.id.tvKbKey6).setOnClickListener {
            changeInputValue("6")
        }
        findViewById<TextView>(R.id.tvKbKey7).setOnClickListener {
            changeInputValue("7")
        }
        findViewById<TextView>(R.id.tvKbKey8).setOnClickListener {
            changeInputValue("8")
        }
        findViewById<TextView>(R.id.tvKbKey9).setOnClickListener {
            changeInputValue("9")
        }
        findViewById<TextView>(R.id.tvKbKey0).setOnClickListener {
            changeInputValue("0")
        }

        findViewById<TextView>(R.id.tvKbKeyPoint).setOnClickListener {
            // A point is appended only on the prefilled value or when none is present yet, so the
            // entry holds at most one decimal point.
            if (isClearDefaultInput || !inputValueString.contains(".")) {
                changeInputValue(".")
            }
            // A leading point, produced when the entry was cleared or empty, is shown as "0.". For
            // example, pressing the point key first turns the prefilled value into "0.".
            if (inputValueString.first() == '.') {
                inputValueString = "0."
                findViewById<TextView>(R.id.tvCashPayMoney).text = inputValueString
            }
        }
        findViewById<ImageView>(R.id.ivKbKeyDelete).setOnClickListener {
            // Deleting from the prefilled value edits it instead of clearing it on the next key
            // press.
            isClearDefaultInput = false
            if (inputValueString.isNotEmpty()) {
                inputValueString = inputValueString.substring(0, inputValueString.length - 1)
                findViewById<TextView>(R.id.tvCashPayMoney).text = inputValueString
                getChange()
            }
        }
    }

    private fun changeInputValue(keyValue: String) {
        // A lone "." is also discarded, so the next key starts a fresh number.
        if (isClearDefaultInput || TextUtils.equals(inputValueString, ".")) {
            isClearDefaultInput = false
            inputValueString = ""
        }
        // Once the entry has 11 characters, further keys are ignored.
        if (inputValueString.length > 10) return
        inputValueString += keyValue
        getChange()
        findViewById<TextView>(R.id.tvCashPayMoney).text = inputValueString
    }

    private fun getChange(){
        // Entries ending in a point, such as "12.", are skipped because they are incomplete. Only
        // digits and one point can reach this code, so the parse does not fail.
        if (inputValueString.isNotEmpty() && inputValueString.last() != '.') {
            val inputDoubleValue = inputValueString.toDouble()
            val changeValue = sub(inputDoubleValue, pendingPayMoney)
            // A negative difference, meaning the entry is still below the amount due, is shown as
            // change "0".
            if (changeValue > 0) {
                findViewById<TextView>(R.id.tvCashPayChange).text = changeValue.getSubNumber()
            } else {
                findViewById<TextView>(R.id.tvCashPayChange).text = "0"
            }
        }
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }
}
