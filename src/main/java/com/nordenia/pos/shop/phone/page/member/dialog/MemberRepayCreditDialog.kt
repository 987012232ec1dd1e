/*
 * Records a member's repayment of credit. It lists the payment ways allowed here, reads a repay
 * amount and a discount, and shows the amount left to settle. On confirm it checks the input and
 * passes it to the presenter's memberCreditRepay; the reply comes back in memberCreditRepayResult.
 * Both text watchers write the shared fields amount, discountAmount and settleAmount, and the
 * confirm handler reads them, so the fields always hold the last value each box parsed to.
 */
package com.nordenia.pos.shop.phone.page.member.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.MemberActionPaymentAdapter
import com.nordenia.pos.shop.phone.adapter.model.MemberPaymentWay
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.manager.SettingManager
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.utils.checkDecimals
import com.nordenia.pos.shop.phone.utils.getSubNumber
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.nordenia.pos.shop.phone.utils.sub

import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * maxRepayMoney is the upper bound for the repay amount, checked on confirm. mOnRepayResult is
 * optional and is only told of a successful repayment.
 */
class MemberRepayCreditDialog(
    val memberUserId: Long = 0,
    val maxRepayMoney: Double = 0.0,
    val mOnRepayResult: OnRepayResult? = null
    ) : BaseMemberDialog() {

    private var amount = 0.0
    private var discountAmount = 0.0 // 优惠金额
    /**
     * Recomputed as amount minus discountAmount whenever either box changes. For example, a repay
     * amount of 100 and a discount of 5 gives 95, which is shown and sent as FinalAmount.
     */
    private var settleAmount = 0.0 // 结算金额

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system, the dialog has lost what it was shown with, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun getLayoutResourceId(): Int = R.layout.dialog_member_repay_credit

    override fun getDialogHeight(): Int = AutoSizeUtils.dp2px(context, 450F)

    /**
     * Set only when the database returns a non-empty payment way list, so confirm checks
     * isInitialized before reading a selection from it.
     */
    private lateinit var memberActionPaymentAdapter: MemberActionPaymentAdapter // 支付方式适配器

    override fun initView() {
        // 绑定支付方式数据
        val paymentWayList = DbHelper.getPaymentWayList()
        if (!paymentWayList.isNullOrEmpty()) {
            val usablePaymentWayList = paymentWayList
                .filter {
                    !it.code.startsWith("YH") && !it.code.startsWith("YS") && it.code != "00003"
                            && it.code != "00004" && it.code != "00002" && it.code != "PS00005"
                }
                .toMutableList()

            // 未绑定支付账号时移除 00002 支付方式
            if (TextUtils.isEmpty(DataManager.bindData?.payAccount)) {
                usablePaymentWayList.removeAll { it.code == "00002" }
            }

            val data = mutableListOf<MemberPaymentWay>()
            // With no pay way setting, all usable ways are kept in database order. With a setting,
            // order follows its data entries, and only ways whose id matches a categoryId are
            // kept. A way matched by two entries is added twice.
            val payWaySetting = DataManager.getPayWaySetting()
            if (payWaySetting == null) {
                usablePaymentWayList.forEach {
                    data.add(MemberPaymentWay(it.id, it.code, it.name, it.paymentWayType, false))
                }
            } else {
                payWaySetting.data.forEach { categoryIdAndName ->
                    usablePaymentWayList.forEach {
                        if (it.id == categoryIdAndName.categoryId) {
                            data.add(MemberPaymentWay(it.id, it.code, it.name, it.paymentWayType, false))
                        }
                    }
                }
            }
            // Preselecting the first way means confirm has a payment way unless the list ended up
            // empty.
            if (data.isNotEmpty()) {
                data.first().isSelected = true
            }
            memberActionPaymentAdapter = MemberActionPaymentAdapter(data)
            view!!.findViewById<RecyclerView>(R.id.rvMemberRepayCreditPayWay)
                .adapter = memberActionPaymentAdapter
        }

        view!!.findViewById<TextView>(R.id.btnMemberDialogCancel).setOnClickListener {
            dismiss()
        }

        view!!.findViewById<TextView>(R.id.btnMemberDialogConfirm).setOnClickListener {
            // Both the local and the general network flags must be true before anything is sent.
            if (!SettingManager.localNetWorkAvailable || !SettingManager.netWorkAvailable) {
                context.showShortToast("网络连接异常")
                return@setOnClickListener
            }
            val etRepayAmount = view!!.findViewById<EditText>(R.id.etRepayAmount)
            if (etRepayAmount.text.isNullOrEmpty()) {
                context.showShortToast("请输入还款金额")
                return@setOnClickListener
            }
            // Because of this check, the settle amount sent is never negative.
            if (amount < discountAmount) {
                context.showShortToast("优惠金额不能大于还款金额")
                return@setOnClickListener
            }
            val model = if (::memberActionPaymentAdapter.isInitialized) memberActionPaymentAdapter.getSelectedPaymentWay() else null
            if (model == null) {
                context.showShortToast("请选择支付方式")
                return@setOnClickListener
            }
            if (amount > maxRepayMoney) {
                context.showShortToast("还款金额大于最大还款金额")
                return@setOnClickListener
            }
            // Text that parses to nothing or to zero, such as "." or "0", passes the empty check
            // above and is stopped here.
            if (amount <= 0) {
                context.showShortToast("还款金额不可为0")
                return@setOnClickListener
            }
            // paramMap is filled again on every confirm, so values from an earlier attempt are
            // overwritten. ClientShiftKey is sent as an empty string when there is no current
            // shift.
            paramMap["MemberUserId"] = memberUserId
            paramMap["Amount"] = amount
            paramMap["DiscountAmount"] = discountAmount
            paramMap["ClientShiftKey"] = DataManager.currentShift?.shiftKey ?: ""
            paramMap["FinalAmount"] = settleAmount
            paramMap["PaymentWayId"] = model.id

            // The loading state stays up until memberCreditRepayResult calls dismissLoading.
            showLoading()
            presenter.memberCreditRepay(paramMap)
        }

        val etRepayAmount = view!!.findViewById<EditText>(R.id.etRepayAmount)
        etRepayAmount.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val d = s?.toString()?.toDoubleOrNull() ?: 0.0

                // 超过两位小数时删除最后输入的字符
                if (s.toString().substringAfter('.', "").length > 2) {
                    val count = view!!.findViewById<EditText>(R.id.etRepayAmount)?.text?.length ?: 1
                    val indexOf = view!!.findViewById<EditText>(R.id.etRepayAmount)?.text?.delete(count - 1, count)
                    view!!.findViewById<EditText>(R.id.etRepayAmount)?.setText(indexOf)
                    view!!.findViewById<EditText>(R.id.etRepayAmount)?.setSelection(indexOf?.length ?: 0)
                }

                // Text that does not parse counts as 0.0, so clearing the box resets the amount.
                amount = s?.toString()?.toDoubleOrNull() ?: 0.0
                // Uses the discount from the other box as it currently stands, so the two boxes
                // can be edited in either order.
                settleAmount = amount.sub(discountAmount)
                view!!.findViewById<TextView>(R.id.tvSettleAmount).text = settleAmount.getSubNumber()
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        val etDisCountAmount = view!!.findViewById<EditText>(R.id.etDisCountAmount)
        etDisCountAmount.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val d = s?.toString()?.toDoubleOrNull() ?: 0.0

                // 超过两位小数时删除最后输入的字符
                if (s.toString().substringAfter('.', "").length > 2) {
                    val count = view!!.findViewById<EditText>(R.id.etDisCountAmount)?.text?.length ?: 1
                    val indexOf = view!!.findViewById<EditText>(R.id.etDisCountAmount)?.text?.delete(count - 1, count)
                    view!!.findViewById<EditText>(R.id.etDisCountAmount)?.setText(indexOf)
                    view!!.findViewById<EditText>(R.id.etDisCountAmount)?.setSelection(indexOf?.length ?: 0)
                }

                // The discount is stored even when it exceeds the amount, which can make
                // settleAmount negative on screen. Confirm blocks that case.
                discountAmount = s?.toString()?.toDoubleOrNull() ?: 0.0
                settleAmount = amount.sub(discountAmount)
                view!!.findViewById<TextView>(R.id.tvSettleAmount).text = settleAmount.getSubNumber()
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
    }

    /**
     * On failure the dialog stays open with the server's message shown, so the user can correct
     * the input and confirm again.
     */
    override fun memberCreditRepayResult(isSuccess: Boolean, newMember: Member?, errorMessage: String) {
        dismissLoading()
        if (isSuccess) {
            // The caller is told before the dialog closes.
            mOnRepayResult?.repaySuccess()
            context.showShortToast("还款成功")
            dismiss()
        } else {
            context.showShortToast(errorMessage)
        }
    }

    /**
     * Implemented by whoever opens the dialog. It is called once per successful repayment and
     * never on failure.
     */
    interface OnRepayResult{
        fun repaySuccess()
    }
}
