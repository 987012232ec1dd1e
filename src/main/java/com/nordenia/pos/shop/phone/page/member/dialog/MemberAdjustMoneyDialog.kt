/*
 * Lets staff adjust a member's stored-value balance and gift amount, paid through a chosen payment
 * way. The member arrives as JSON in the fragment arguments. initView builds the payment-way list
 * and the confirm handler, which checks the input, fills the shared paramMap and then either calls
 * presenter.memberAdjustMoney directly or first opens GraspPayActivity for scan payment. Results
 * come back over EventBus: a GraspPaySuccessMessage tagged with this dialog's source string sends
 * the request, and a MemberFunctionResultMessage ends the loading state. Registration runs from
 * onCreate to onDestroy, so both subscribers fire only while the dialog exists.
 */
package com.nordenia.pos.shop.phone.page.member.dialog

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.MemberActionPaymentAdapter
import com.nordenia.pos.shop.phone.adapter.model.MemberPaymentWay
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.manager.SettingManager
import com.nordenia.pos.shop.phone.message.ClearMemberMessage
import com.nordenia.pos.shop.phone.message.GraspPaySuccessMessage
import com.nordenia.pos.shop.phone.message.MemberFunctionResultMessage
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.page.paymentway.GraspPayActivity
import com.nordenia.pos.shop.phone.player.PlayerManager
import com.nordenia.pos.shop.phone.utils.checkDecimals
import com.nordenia.pos.shop.phone.utils.numberRound
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.bugly.crashreport.BuglyLog

import io.reactivex.functions.Consumer

import me.jessyan.autosize.utils.AutoSizeUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @description 调账
 */
class MemberAdjustMoneyDialog : BaseMemberDialog() {
    companion object {
        /**
         * Stores the member as JSON under the "member" key, the same key onCreate reads back; a
         * dialog shown without these arguments dismisses itself.
         */
        fun buildArgs(member: Member): Bundle {
            return Bundle().apply {
                putString("member", Gson().toJson(member))
            }
        }
    }

    /**
     * Set in onCreate from the arguments; the confirm handler reads memberUser.id from it.
     */
    private lateinit var mMember: Member

    /**
     * Initialized only when the payment-way list is non-null and non-empty, so the confirm handler
     * checks isInitialized before using it.
     */
    private lateinit var memberActionPaymentAdapter: MemberActionPaymentAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Paired with the unregister in onDestroy so the subscribers below stop receiving events
        // once the dialog is destroyed.
        EventBus.getDefault().register(this)

        // Any exception while reading or parsing the member is reported, shown as a toast, and
        // closes the dialog.
        try {
            val memberJson = arguments?.getString("member")
            mMember = Gson().fromJson(memberJson, Member::class.java)
        } catch (e: Exception) {
            sendCrashReport(e)

            showShortToast(context, "获取会员失败,请退出重试")

            dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMemberFuncResult(message: MemberFunctionResultMessage) {
        // Hides the loading that was shown before every memberAdjustMoney call, on success and on
        // failure.
        dismissLoading()

        if (message.isSuccess) {
            showShortToast(context, "会员储值调整成功")

            dismiss()

            // Posted after dismiss so that other subscribers can drop the current member once the
            // balance has changed.
            EventBus.getDefault().post(ClearMemberMessage())
        } else {
            showShortToast(context, message.failedMessage)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGraspPaySuccess(message: GraspPaySuccessMessage) {
        // Other screens also start scan payments, so only messages whose source matches the tag
        // passed to GraspPayActivity.start are handled here.
        if (message.paySource == "MemberAdjustMoneyDialog") {
            BuglyLog.i("MemberAdjustMoneyDialog onGraspPaySuccess", "任我行支付成功,开始会员调账")

            showLoading()

            // paramMap still holds the values filled on confirm, so the adjustment uses the same
            // amount that was just paid.
            presenter.memberAdjustMoney(paramMap)

            val publicSetting = DataManager.getPublicSetting()
            // The voice announcement plays only when the public setting exists and has the flag
            // enabled.
            if (publicSetting != null && publicSetting.enableGraspPatTTS) {
                PlayerManager.playGraspPay(message.amount)
            }
        }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.dialog_member_adjust_money
    }

    override fun getDialogHeight(): Int {
        // Fixed height of 450dp, converted to pixels for the current screen.
        return AutoSizeUtils.dp2px(context, 450f)
    }

    override fun initView() {
        // Drops payment ways by code prefix or exact code; for example "YH01" and "00003" are
        // removed and "00001" is kept. A null or empty list skips the whole block, so the adapter
        // stays uninitialized.
        DbHelper.getPaymentWayList()?.takeIf { it.isNotEmpty() }?.filterNot {
            it.code.startsWith("YH")
                    || it.code.startsWith("YS")
                    || it.code == "00003"
                    || it.code == "00004"
                    || it.code == "00002"
                    || it.code == "PS00005"
        }?.let { paymentWayList ->
            //未绑定支付账号时不展示任我行支付
            val enableGraspPay = !DataManager.bindData?.payAccount.isNullOrEmpty()
            // With no bound pay account, entries with code "00002" are removed as well.
            val realPaymentWayList =
                if (!enableGraspPay) {
                    paymentWayList.filter { it.code != "00002" }
                } else {
                    paymentWayList
                }

            //有支付方式设置时按设置的顺序筛选
            val memberPaymentWayList = arrayListOf<MemberPaymentWay>()
            val paymentSetting = DataManager.getPayWaySetting()
            if (paymentSetting == null) {
                realPaymentWayList.forEach { paymentWay ->
                    memberPaymentWayList.add(
                            MemberPaymentWay(
                                    id = paymentWay.id,
                                    code = paymentWay.code,
                                    name = paymentWay.name,
                                    type = paymentWay.paymentWayType,
                                    false
                            )
                    )
                }
            } else {
                // When a setting exists, the output follows the setting's order. Payment ways it
                // does not mention are left out, and one matched by several entries is added once
                // per match.
                paymentSetting.data.forEach { payWay ->
                    realPaymentWayList.forEach { paymentWay ->
                        if (paymentWay.id == payWay.categoryId) {
                            memberPaymentWayList.add(
                                    MemberPaymentWay(
                                            id = paymentWay.id,
                                            code = paymentWay.code,
                                            name = paymentWay.name,
                                            type = paymentWay.paymentWayType,
                                            false
                                    )
                            )
                        }
                    }
                }
            }
            //选中第一个
            if (memberPaymentWayList.isNotEmpty()) {
                // Preselects the first entry so confirm has a payment way without a tap.
                memberPaymentWayList.first().apply {
                    isSelected = true
                }
            }

            memberActionPaymentAdapter = MemberActionPaymentAdapter(memberPaymentWayList)
            view!!.findViewById<RecyclerView>(R.id.rvMemberAdjustMoneyPayWay).apply {
                adapter = memberActionPaymentAdapter
            }
        }

        //退出
        view!!.findViewById<TextView>(R.id.btnMemberDialogCancel).apply {
            setOnClickListener {
                dismiss()
            }
        }

        //确认
        view!!.findViewById<TextView>(R.id.btnMemberDialogConfirm).setOnClickListener {
            // Both the local and the general network flags must be true before a request is sent.
            if (!SettingManager.localNetWorkAvailable || !SettingManager.netWorkAvailable) {
                showShortToast(context, "网络连接异常")
                return@setOnClickListener
            }

            // Passes if either field has text; values that parse to zero are caught further down.
            if (view!!.findViewById<EditText>(R.id.etAdjustMoney).text.isNullOrEmpty()
                    && view!!.findViewById<EditText>(R.id.etAdjustMoneyGift).text.isNullOrEmpty()) {

                showShortToast(context, "请输入储值金额或赠送金额")

                return@setOnClickListener
            }

            // Null when no list was built or nothing is selected, and in both cases the click ends
            // with a toast.
            val selectedPaymentWay = (if (::memberActionPaymentAdapter.isInitialized) memberActionPaymentAdapter.getSelectedPaymentWay() else null) ?: run {
                showShortToast(context, "请选择支付方式")
                return@setOnClickListener
            }

            // Text that does not parse, such as ".", counts as 0.00.
            val money = view!!.findViewById<EditText>(R.id.etAdjustMoney).text.let {
                if (it.isNullOrEmpty()) {
                    0.00
                } else {
                    it.toString().toDoubleOrNull() ?: 0.00
                }
            }

            val moneyGift = view!!.findViewById<EditText>(R.id.etAdjustMoneyGift).text.let {
                if (it.isNullOrEmpty()) {
                    0.00
                } else {
                    it.toString().toDoubleOrNull() ?: 0.00
                }
            }

            // For example, "0" with an empty gift field gives 0.00 and 0.00, which is rejected.
            if (money == 0.00 && moneyGift == 0.00) {
                showShortToast(context, "储值金额和赠送金额不能同时为0")
                return@setOnClickListener
            }

            // paramMap comes from the base dialog and is kept so onGraspPaySuccess can send it
            // after payment.
            paramMap["MemberUserId"] = mMember.memberUser.id
            paramMap["Money"] = numberRound(money)
            paramMap["GivenMoney"] = numberRound(moneyGift)
            paramMap["PaymentWayId"] = selectedPaymentWay.id
            paramMap["ClientShiftKey"] = DataManager.currentShift?.shiftKey ?: ""

            // Read back as Double, relying on numberRound returning a Double.
            val payMoney = paramMap["Money"] as Double
            // Scan payment is used only when the stored amount is positive; a gift-only adjustment
            // goes straight to the presenter.
            if (selectedPaymentWay.code == "00002" && payMoney > 0) {

                //任我行支付需要扫码，先申请相机权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // requestEach emits one Permission result for the camera request.
                    RxPermissions(this@MemberAdjustMoneyDialog)
                            .requestEach(Manifest.permission.CAMERA)
                            .subscribe(object : Consumer<Permission> {
                                override fun accept(permission: Permission) {

                                    if (permission.granted) {
                                        // 用户已经同意该权限
                                        GraspPayActivity.start(context!!, 2001, payMoney, "MemberAdjustMoneyDialog")
                                    }
                                    // Shows the toast only when the user denied the request
                                    // without choosing never ask again; after a permanent denial
                                    // nothing happens.
                                    if (permission.shouldShowRequestPermissionRationale) {
                                        // 用户拒绝了该权限，但未选中『不再询问』
                                        showShortToast(context!!, "未允许权限申请，不能使用扫码功能")
                                    }
                                }
                            })
                } else {
                    // Below Android M the camera permission is granted at install time, so the
                    // payment screen opens directly.
                    GraspPayActivity.start(context!!, 2001, payMoney, "MemberAdjustMoneyDialog")
                }
            } else {
                showLoading()

                presenter.memberAdjustMoney(paramMap)
            }
        }

        //充值金额变更
        view!!.findViewById<EditText>(R.id.etAdjustMoney).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {

            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                val money = p0.toString().toDoubleOrNull() ?: 0.00

                // substringAfter returns "" when there is no dot. For "12.345" it returns "345",
                // which has three digits, so the last character of the field is deleted, giving
                // "12.34".
                if (p0.toString().substringAfter('.', "").length > 2) {
                    val s = view!!.findViewById<EditText>(R.id.etAdjustMoney)?.text?.run {
                        val length = this.length
                        delete(length - 1, length)
                    }

                    // setText runs this watcher again, but the text now has two decimals and the
                    // check stops. The caret is moved to the end of the text.
                    view!!.findViewById<EditText>(R.id.etAdjustMoney)?.setText(s)
                    view!!.findViewById<EditText>(R.id.etAdjustMoney)?.setSelection(s?.length ?: 0)
                }
            }

        })

        //赠送金额变更
        view!!.findViewById<EditText>(R.id.etAdjustMoneyGift).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {

            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                val money = p0.toString().toDoubleOrNull() ?: 0.00

                // Same two-decimal limit as the stored-value field: "5.678" becomes "5.67".
                if (p0.toString().substringAfter('.', "").length > 2) {
                    val s = view!!.findViewById<EditText>(R.id.etAdjustMoneyGift)?.text?.run {
                        val length = this.length
                        delete(length - 1, length)
                    }

                    view!!.findViewById<EditText>(R.id.etAdjustMoneyGift)?.setText(s)
                    view!!.findViewById<EditText>(R.id.etAdjustMoneyGift)?.setSelection(s?.length ?: 0)
                }
            }

        })

    }
}
