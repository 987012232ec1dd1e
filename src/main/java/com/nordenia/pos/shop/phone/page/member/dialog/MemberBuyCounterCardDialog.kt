/*
 * Sells a counter card to a member: it decodes the member and card from JSON arguments, shows the
 * card's price, validity and times, and offers a filtered list of payment ways. Confirm checks the
 * network, the payment selection and the gift times, then fills the inherited paramMap. It then
 * either posts the purchase through the presenter or, for payment code 00002, first opens
 * GraspPayActivity and resumes when a matching GraspPaySuccessMessage arrives on the EventBus. The
 * presenter answers through buyCounterCardSuccess, which prints a receipt, may build and upload a
 * bill, notifies listener and closes the dialog. paramMap is shared by the confirm click and the
 * EventBus callback, so it must be filled before the external payment returns.
 */
package com.nordenia.pos.shop.phone.page.member.dialog

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.nordenia.pos.shop.phone.PosApp
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.MemberActionPaymentAdapter
import com.nordenia.pos.shop.phone.adapter.model.MemberPaymentWay
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.manager.BillState
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.manager.SettingManager
import com.nordenia.pos.shop.phone.message.GraspPaySuccessMessage
import com.nordenia.pos.shop.phone.message.MemberFunctionResultMessage
import com.nordenia.pos.shop.phone.net.datasource.CheckOutDataSource
import com.nordenia.pos.shop.phone.net.entity.CounterCardEntity
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.net.entity.PostBillResult
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.page.paymentway.GraspPayActivity
import com.nordenia.pos.shop.phone.player.PlayerManager
import com.nordenia.pos.shop.phone.print.PrintManager
import com.nordenia.pos.shop.phone.utils.buildBuyCounterCardModel
import com.nordenia.pos.shop.phone.utils.buildCounterCardDbScBill
import com.nordenia.pos.shop.phone.utils.buildServerBill
import com.nordenia.pos.shop.phone.utils.getSubNumber
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.tencent.bugly.crashreport.BuglyLog
import com.tbruyelle.rxpermissions2.RxPermissions
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 购买计次卡
 *
 */

class MemberBuyCounterCardDialog : BaseMemberDialog() {
    /**
     * Called after a purchase completes, including when the follow-up bill upload fails.
     */
    interface OnBuyCounterCardSuccess {
        fun onSuccess()
    }

    private lateinit var mMember: Member
    private lateinit var counterCardInfo: CounterCardEntity
    private lateinit var memberActionPaymentAdapter: MemberActionPaymentAdapter
    /**
     * Setting it is optional, because each call site checks isInitialized before calling it.
     */
    lateinit var listener: OnBuyCounterCardSuccess

    companion object {
        /**
         * Stores both objects as JSON under the keys member and counterCardInfo, which onCreate
         * reads back, so the key names must match on both sides.
         */
        fun buildArgs(member: Member, counterCardInfo: CounterCardEntity): Bundle {
            return Bundle().apply {
                putString("member", Gson().toJson(member))
                putString("counterCardInfo", Gson().toJson(counterCardInfo))
            }
        }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.dialog_member_buy_counter_card
    }

    override fun getDialogHeight(): Int {
        return AutoSizeUtils.dp2px(context, 500f)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so onGraspPaySuccess receives payment
        // results for as long as the dialog exists.
        EventBus.getDefault().register(this)
        // If either argument fails to parse, the error is reported, a toast is shown and the
        // dialog is dismissed.
        try {
            mMember = Gson().fromJson(arguments?.getString("member"), Member::class.java)
            counterCardInfo = Gson().fromJson(
                arguments?.getString("counterCardInfo"),
                CounterCardEntity::class.java
            )
        } catch (e: Exception) {
            sendCrashReport(e)
            showShortToast(context, "获取会员失败,请退出重试")
            dismiss()
        }
    }

    /**
     * Fills the card summary, hides the gift row when giving is not allowed, builds the payment
     * list and wires the two buttons.
     */
    override fun initView() {
        requireView().findViewById<TextView>(R.id.tvCardMoney).text =
            counterCardInfo.total.getSubNumber()
        requireView().findViewById<TextView>(R.id.tvCounterCardName).text = counterCardInfo.name
        // An effectiveDays of 0.0 means no expiry; any other value is formatted by getSubNumber
        // with a day suffix.
        requireView().findViewById<TextView>(R.id.tvEndTime).text =
            "有效天数: ${if (counterCardInfo.effectiveDays == 0.0) "不限期" else "${counterCardInfo.effectiveDays.getSubNumber()}" + "天"}"
        // Only counterCardType 1 shows a count of times; every other type is labelled unlimited.
        requireView().findViewById<TextView>(R.id.tvTimes).text =
            if (counterCardInfo.counterCardType == 1) "${counterCardInfo.times.getSubNumber()}" + "次" else "不限次"
        requireView().findViewById<TextView>(R.id.tvCounterCardMoney).text =
            "¥" + counterCardInfo.total.getSubNumber()

        // Hiding the row does not stop confirm from reading etGiftTimes, and empty text there
        // counts as 0.0.
        if (!counterCardInfo.isIsAllowedGive) {
            requireView().findViewById<LinearLayout>(R.id.llGiftCount).visibility = View.GONE
            requireView().findViewById<View>(R.id.viewGiftCount).visibility = View.GONE
        }

        // Codes starting with YH or YS and the codes 00003, 00004 and PS00005 are always excluded.
        // If the stored list is null or empty, nothing is built, the adapter stays uninitialized
        // and confirm asks for a payment way.
        DbHelper.getPaymentWayList()?.takeIf { it.isNotEmpty() }?.let { list ->
            val paymentWays =
                list.filterNot { it.code.startsWith("YH") || it.code.startsWith("YS") || it.code == "00003" || it.code == "00004" || it.code == "PS00005" }
                    .toMutableList()


            // Without a payAccount on the bound data, code 00002 is removed so it cannot be
            // picked.
            if (TextUtils.isEmpty(DataManager.bindData?.payAccount)) {
                val filterList =
                    paymentWays.filterNot { paymentWay -> paymentWay.code == "00002" }
                        .toMutableList()
                paymentWays.clear()
                paymentWays.addAll(filterList)
            }

            val memberPaymentWays = arrayListOf<MemberPaymentWay>()
            // When pay-way settings exist, only ways whose id matches a setting's categoryId are
            // offered, in settings order, and a way matched by two settings is added twice.
            // Without settings, every remaining way is offered in list order.
            DataManager.getPayWaySetting()?.let { settingData ->
                settingData.data.forEach { setting ->
                    paymentWays.forEach { paymentWay ->
                        if (paymentWay.id == setting.categoryId) {
                            memberPaymentWays.add(
                                MemberPaymentWay(
                                    paymentWay.id,
                                    paymentWay.code,
                                    paymentWay.name,
                                    paymentWay.paymentWayType,
                                    false
                                )
                            )
                        }
                    }
                }
            } ?: kotlin.run {
                paymentWays.forEach { paymentWay ->
                    memberPaymentWays.add(
                        MemberPaymentWay(
                            paymentWay.id,
                            paymentWay.code,
                            paymentWay.name,
                            paymentWay.paymentWayType,
                            false
                        )
                    )
                }
            }

            // Preselects the first entry so that confirm has a default payment way.
            if (memberPaymentWays.isNotEmpty()) {
                memberPaymentWays.first().isSelected = true
            }
            memberActionPaymentAdapter = MemberActionPaymentAdapter(memberPaymentWays)
            requireView().findViewById<RecyclerView>(R.id.rvPayWay).adapter =
                memberActionPaymentAdapter
        }



        requireView().findViewById<TextView>(R.id.btnMemberDialogCancel)
            .setOnClickListener { dismiss() }

        requireView().findViewById<TextView>(R.id.btnMemberDialogConfirm).setOnClickListener {
            // Both the local and the general network flags must be true before anything is sent.
            if (!SettingManager.localNetWorkAvailable || !SettingManager.netWorkAvailable) {
                showShortToast(context, "网络连接异常")
                return@setOnClickListener
            }

            // The adapter is uninitialized when no payment list was built, and that case is
            // treated as no selection.
            val selectedPaymentWay =
                if (::memberActionPaymentAdapter.isInitialized) memberActionPaymentAdapter.getSelectedPaymentWay() else null
            if (selectedPaymentWay == null) {
                showShortToast(context, "请选择支付方式")
                return@setOnClickListener
            }

            // Blank input becomes 0.0, and text that is not a number, such as 2a, is rejected.
            val giftTimes =
                if (requireView().findViewById<EditText>(R.id.etGiftTimes).text.toString().isEmpty()
                ) "0.0" else requireView().findViewById<EditText>(R.id.etGiftTimes).text.toString()
            if (giftTimes.toDoubleOrNull() == null) {
                showShortToast(context, "请输入正确的赠送次数")
                return@setOnClickListener
            }

            // A maxAddTimes of 0.0 means there is no cap; with a cap of 5.0, entering 6 is refused
            // and 5 passes.
            if (giftTimes.toDouble() > counterCardInfo.maxAddTimes && counterCardInfo.maxAddTimes != 0.0) {
                showShortToast(context, "赠送次数大于最大赠送次数")
                return@setOnClickListener
            }

            // The map is filled before either branch runs because onGraspPaySuccess later sends
            // this same map.
            paramMap["MemberUserId"] = mMember.memberUser.id
            paramMap["PaymentWayId"] = selectedPaymentWay.id
            paramMap["CounterCardId"] = counterCardInfo.id
            paramMap["Total"] = counterCardInfo.total
            paramMap["GivenTime"] = giftTimes.toDouble()
            // An empty string is sent when there is no current shift.
            paramMap["ClientShiftKey"] = DataManager.currentShift?.shiftKey ?: ""

            // Code 00002 defers the purchase: GraspPayActivity is opened with 2001, the card total
            // and this dialog's source tag. The purchase is posted only when the matching success
            // message arrives.
            if (selectedPaymentWay.code == "00002") {
                // From API 23 on, camera permission is requested at runtime first; on older
                // versions it is granted at install, so the activity opens directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    RxPermissions(this@MemberBuyCounterCardDialog)
                        .requestEach(Manifest.permission.CAMERA)
                        .subscribe { permission ->
                            if (permission.granted) {
                                GraspPayActivity.start(
                                    context!!,
                                    2001,
                                    counterCardInfo.total,
                                    "MemberBuyCounterCardDialog"
                                )
                            }

                            // A denial that can still be asked again shows a toast, while a
                            // permanent denial ends silently.
                            if (permission.shouldShowRequestPermissionRationale) {
                                showShortToast(context, "未允许权限申请，不能使用扫码功能")
                            }
                        }
                } else {
                    GraspPayActivity.start(
                        context!!,
                        2001,
                        counterCardInfo.total,
                        "MemberBuyCounterCardDialog"
                    )
                }
            } else {
                // Other payment ways post the purchase at once, and buyCounterCardSuccess clears
                // the loading state.
                showLoading()
                presenter.memberBuyCounterCard(paramMap)
            }


        }
    }

    /**
     * A bill is built only when the card has product standards and isNeedCreateBill is set;
     * otherwise the receipt is printed with an empty bill number. On failure only the loading
     * state is cleared, and the dialog stays open so the user can retry.
     */
    override fun buyCounterCardSuccess(isSuccess: Boolean, member: Member?, givenTimes: Double) {
        if (isSuccess) {
            if (counterCardInfo.counterCardProductStandardList.isNotEmpty() && counterCardInfo.isNeedCreateBill) {
                val memberBuyCounterCardBill = buildCounterCardDbScBill(counterCardInfo, member!!)
                // The receipt's bill number comes from the server bill built from the local bill.
                val printBillModel =
                    buildServerBill(memberBuyCounterCardBill).apply { isCounterCard = true }
                // Printing comes before the upload, so a receipt is printed even if the upload
                // fails.
                PrintManager.printBuyCounterCard(
                    buildBuyCounterCardModel(
                        printBillModel.billNumber,
                        member,
                        counterCardInfo,
                        givenTimes,
                        memberActionPaymentAdapter.getSelectedPaymentWay()!!
                    )
                )

                CheckOutDataSource.getInstance().postBill(
                    lifecycleOwner,
                    printBillModel,
                    object : HttpObserver<PostBillResult>() {
                        // After an upload error the error is reported and toasted, but the
                        // listener still fires and the dialog closes, and the local bill is not
                        // saved on this path.
                        override fun onError(errorCode: Int, message: String) {
                            dismissLoading()
                            sendCrashReport("MemberBuyCounterCardDialog buyCounterCardSuccess onError  " + "errorCode: " + errorCode + "   message: " + message)
                            showShortToast(PosApp.app, message)


                            if (::listener.isInitialized) {
                                listener.onSuccess()
                            }

                            dismiss()
                        }

                        override fun onResult(result: PostBillResult) {
                            dismissLoading()
                            // Only a successful upload marks the bill as uploaded and saves it
                            // locally.
                            memberBuyCounterCardBill.state = BillState.STATE_UPLOADED
                            DbHelper.saveDbScBill(memberBuyCounterCardBill)
                            if (::listener.isInitialized) {
                                listener.onSuccess()
                            }
                            dismiss()
                        }

                    })
            } else {
                PrintManager.printBuyCounterCard(
                    buildBuyCounterCardModel(
                        "",
                        member!!,
                        counterCardInfo,
                        givenTimes,
                        memberActionPaymentAdapter.getSelectedPaymentWay()!!
                    )
                )
                dismissLoading()
                if (::listener.isInitialized) {
                    listener.onSuccess()
                }
                dismiss()
            }
        } else {
            dismissLoading()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGraspPaySuccess(message: GraspPaySuccessMessage) {
        // Messages from other pay sources are ignored; this tag matches the one passed to
        // GraspPayActivity.start.
        if (message.paySource == "MemberBuyCounterCardDialog") {
            BuglyLog.i(
                "MemberBuyCounterCardDialog onGraspPaySuccess",
                "任我行支付成功,购买计次卡"
            )
            showLoading()
            // Sends the paramMap that the confirm click filled before the activity was launched.
            presenter.memberBuyCounterCard(paramMap)
            // The amount is announced only when enableGraspPatTTS is true; a null setting counts
            // as off.
            if (DataManager.getPublicSetting()?.enableGraspPatTTS == true) {
                PlayerManager.playGraspPay(message.amount)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMemberFuncResult(message: MemberFunctionResultMessage) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the register call in onCreate.
        EventBus.getDefault().unregister(this)
    }
}
