/*
 * A dialog for returning a member's counter card for a refund. The member and card arrive as JSON
 * strings from buildArgs. initView shows the card and lists the payment ways allowed for the
 * return, with the first one preselected. Confirm checks the network and the selected way, then
 * sends the request through the presenter. The reply comes back in counterCardBackSuccess, which
 * notifies the listener and closes the dialog on success.
 */
package com.nordenia.pos.shop.phone.page.member.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.MemberActionPaymentAdapter
import com.nordenia.pos.shop.phone.adapter.model.MemberPaymentWay
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.manager.SettingManager
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.net.entity.MemberCounterCardEntity
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showShortToast
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * Returns a member's counter card (退次卡) through the chosen payment way, calling
 * MemberApi.memberBackCounterCard (POST /api/services/app/Member/MemberBackCounterCard).
 */
class MemberReturnCounterCardDialog : BaseMemberDialog() {

    /**
     * Both are parsed from the JSON in onCreate; if parsing fails, the dialog is dismissed.
     */
    private lateinit var mMember: Member
    private lateinit var counterCardInfo: MemberCounterCardEntity

    private lateinit var memberActionPaymentAdapter: MemberActionPaymentAdapter

    /**
     * Optional; counterCardBackSuccess only calls it when it has been set.
     */
    private lateinit var listener: OnBackCounterCardSuccess

    fun setListener(listener: OnBackCounterCardSuccess) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // Gson reads the same keys that buildArgs writes.
            mMember = Gson().fromJson(arguments?.getString("member"), Member::class.java)
            counterCardInfo = Gson().fromJson(arguments?.getString("counterCardInfo"), MemberCounterCardEntity::class.java)
        } catch (e: Exception) {
            e.sendCrashReport()
            context.showShortToast("获取会员失败,请退出重试")
            dismiss()
        }
    }

    override fun getLayoutResourceId(): Int = R.layout.dialog_member_return_counter_card

    /**
     * The height is fixed in dp and converted to pixels for the screen.
     */
    override fun getDialogHeight(): Int = AutoSizeUtils.dp2px(context, 450f)

    override fun initView() {
        requireView().findViewById<TextView>(R.id.tvCounterCardName).text = counterCardInfo.name
        // The total is shown as stored, with no number formatting.
        requireView().findViewById<TextView>(R.id.tvCounterCardTotal).text = "¥ ${counterCardInfo.total}"
        // Only counterCardType 1 counts times.
        if (counterCardInfo.counterCardType == 1) {
            requireView().findViewById<TextView>(R.id.tvCounterCardTimes).text = "剩余${counterCardInfo.surplusTimes}次"
        } else {
            // Other card types hide the times line instead of showing a count.
            requireView().findViewById<TextView>(R.id.tvCounterCardTimes).visibility = View.GONE
        }

        // The same payment ways as the member card return
        val ways = DbHelper.getPaymentWayList()
        // With no payment ways at all, the adapter is never made, and confirm asks the user to
        // choose one.
        if (!ways.isNullOrEmpty()) {
            // Codes starting with YH or YS, and the four codes listed, are dropped from the
            // choice.
            val paymentWays = ways.filter {
                !it.code.startsWith("YH") &&
                        !it.code.startsWith("YS") &&
                        it.code != "00003" &&
                        it.code != "00002" &&
                        it.code != "00004" &&
                        it.code != "PS00005"
            }
            val memberActionPaymentWays = mutableListOf<MemberPaymentWay>()
            val payWaySetting = DataManager.getPayWaySetting()
            if (payWaySetting == null) {
                // Without a pay way setting, every remaining way is offered in database order.
                paymentWays.forEach {
                    memberActionPaymentWays.add(MemberPaymentWay(it.id, it.code, it.name, it.paymentWayType, false))
                }
            } else {
                // With a setting, only ways whose id matches a categoryId in the setting are kept,
                // in the setting's order. A way listed twice in the setting appears twice.
                payWaySetting.data.forEach { model ->
                    paymentWays.forEach { p ->
                        if (p.id == model.categoryId) {
                            memberActionPaymentWays.add(MemberPaymentWay(p.id, p.code, p.name, p.paymentWayType, false))
                        }
                    }
                }
            }
            if (memberActionPaymentWays.isNotEmpty()) {
                // Preselecting the first way lets a user confirm without choosing.
                memberActionPaymentWays.first().isSelected = true
            }
            memberActionPaymentAdapter = MemberActionPaymentAdapter(memberActionPaymentWays)
            requireView().findViewById<RecyclerView>(R.id.rvMemberReturnCounterCardPayWay).adapter = memberActionPaymentAdapter
        }

        requireView().findViewById<TextView>(R.id.btnMemberDialogCancel).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.btnMemberDialogConfirm).setOnClickListener {
            // Both flags must be true; if either is false, no request is made.
            if (!SettingManager.localNetWorkAvailable || !SettingManager.netWorkAvailable) {
                context.showShortToast("网络连接异常")
                return@setOnClickListener
            }
            // The adapter stays uninitialised when there were no payment ways, and then no way
            // counts as selected.
            val paymentWay = if (::memberActionPaymentAdapter.isInitialized) memberActionPaymentAdapter.getSelectedPaymentWay() else null
            if (paymentWay == null) {
                context.showShortToast("请选择支付方式")
                return@setOnClickListener
            }
            showLoading()
            // paramMap is filled with the member, the card and the chosen way before the request.
            paramMap["MemberUserId"] = mMember.memberUser.id
            paramMap["Id"] = counterCardInfo.id
            paramMap["PaymentWayId"] = paymentWay.id
            // An empty shift key is sent when there is no current shift.
            paramMap["ClientShiftKey"] = DataManager.currentShift?.shiftKey ?: ""
            // The reply comes back through counterCardBackSuccess.
            presenter.memberBackCounterCard(paramMap)
        }
    }

    override fun counterCardBackSuccess(isSuccess: Boolean) {
        // On success, the listener is told before the dialog closes.
        if (isSuccess) {
            if (::listener.isInitialized) {
                listener.onSuccess()
            }
            dismiss()
        }
        // On failure the dialog stays open for another try.
        dismissLoading()
    }

    companion object {
        /**
         * Both objects are stored as JSON strings, which onCreate parses back.
         */
        fun buildArgs(member: Member, counterCardInfo: MemberCounterCardEntity): Bundle {
            val bundle = Bundle()
            bundle.putString("member", Gson().toJson(member))
            bundle.putString("counterCardInfo", Gson().toJson(counterCardInfo))
            return bundle
        }
    }

    /**
     * Called once after a successful return, before the dialog dismisses itself.
     */
    interface OnBackCounterCardSuccess {
        fun onSuccess()
    }
}
