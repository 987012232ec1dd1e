/*
 * Shows a dialog that refunds a member's card. It lists the eligible payment ways and shows the
 * member's remaining money, gift money and points, and on confirm sends a return-card request
 * through the presenter. The member arrives as JSON made by buildArgs and is parsed in onCreate
 * before initView reads it. The result comes back later as a MemberFunctionResultMessage on the
 * EventBus, which also clears the loading indicator shown on confirm.
 */
package com.nordenia.pos.shop.phone.page.member.dialog

import android.os.Bundle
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
import com.nordenia.pos.shop.phone.message.MemberFunctionResultMessage
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.utils.getSubNumber
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showShortToast
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MemberReturnCardDialog: BaseMemberDialog() {

    /**
     * Set in onCreate from the "member" argument and read by initView and the confirm handler.
     */
    private lateinit var mMember: Member

    private lateinit var memberActionPaymentAdapter: MemberActionPaymentAdapter

    override fun getLayoutResourceId(): Int {
        return R.layout.dialog_member_return_card
    }

    override fun initView() {

        val ways = DbHelper.getPaymentWayList()
        if (!ways.isNullOrEmpty()) {

            // Payment ways that cannot be used for a card refund are left out
            val paymentWays = ways.filter {
                // A way is dropped if its code starts with either prefix or equals any of the four
                // listed codes.
                !it.code.startsWith("YH") &&
                        !it.code.startsWith("YS") &&
                        it.code != "00003" &&
                        it.code != "00002" &&
                        it.code != "00004" &&
                        it.code != "PS00005"
            }

            val memberActionPaymentWays = mutableListOf<MemberPaymentWay>()

            val paywaysetting = DataManager.getPayWaySetting()

            // Without a pay-way setting, every remaining way is offered in database order.
            if (paywaysetting == null) {
                paymentWays.forEach {
                    memberActionPaymentWays.add(MemberPaymentWay(it.id, it.code, it.name, it.paymentWayType, false))
                }
            } else {
                // With a setting, the list follows the setting's order and keeps only ways whose
                // id matches a categoryId. For example, categoryIds [5, 3] against ways 3 and 5
                // yield 5 then 3, and a way matched by two entries is added twice.
                paywaysetting.data.forEach { model ->
                    paymentWays.forEach { p ->
                        if (p.id == model.categoryId) {
                            memberActionPaymentWays.add(MemberPaymentWay(p.id, p.code, p.name, p.paymentWayType, false))
                        }
                    }
                }
            }

            // Preselects the first way, so a confirm without touching the list still has a choice.
            if (memberActionPaymentWays.isNotEmpty()) {
                memberActionPaymentWays.first().isSelected = true
            }

            memberActionPaymentAdapter = MemberActionPaymentAdapter(memberActionPaymentWays)
            val rvPayWay = requireView().findViewById<RecyclerView>(R.id.rvMemberReturnCardPayWay)
            rvPayWay.adapter = memberActionPaymentAdapter

        }

        requireView().findViewById<TextView>(R.id.btnMemberDialogCancel).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.tvReturnCardMoney).text = getSubNumber(mMember.memberUser.leftMoney)
        requireView().findViewById<TextView>(R.id.tvReturnCardGiftMoney).text = getSubNumber(mMember.memberUser.leftGivenMoney)
        requireView().findViewById<TextView>(R.id.tvReturnCardPoints).text = getSubNumber(mMember.memberUser.leftPoint)

        requireView().findViewById<TextView>(R.id.btnMemberDialogConfirm).setOnClickListener {
            // Both network flags must be true, and either one being false stops before any request
            // is sent.
            if (!SettingManager.localNetWorkAvailable || !SettingManager.netWorkAvailable) {
                context.showShortToast("网络连接异常")
                return@setOnClickListener
            }
            // The adapter is only created when payment ways exist
            val paymentWay = if (::memberActionPaymentAdapter.isInitialized) memberActionPaymentAdapter.getSelectedPaymentWay() else null
            if (paymentWay == null) {
                context.showShortToast("请选择支付方式")
                return@setOnClickListener
            }
            // The loading indicator stays until onMemberFuncResult calls dismissLoading.
            showLoading()
            // The request carries the member user id, the chosen way's id and the current shift
            // key, which falls back to an empty key when currentShift is null.
            paramMap["MemberUserId"] = mMember.memberUser.id
            paramMap["PaymentWayId"] = paymentWay.id
            paramMap["ClientShiftKey"] = DataManager.currentShift?.shiftKey ?: ""
            presenter.memberReturnCard(paramMap)
        }
    }

    override fun getDialogHeight(): Int {
        // Fixed height of 450 dp, converted to pixels for the current screen.
        return AutoSizeUtils.dp2px(context, 450f)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here, before onStart, so the check in onStart only re-registers after onStop
        // has unregistered.
        EventBus.getDefault().register(this)
        try {
            mMember = Gson().fromJson(arguments?.getString("member"), Member::class.java)
        } catch (e: Exception) {
            e.sendCrashReport()
            context.showShortToast("获取会员失败,请退出重试")
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMemberFuncResult(message: MemberFunctionResultMessage) {
        dismissLoading()
        if (message.isSuccess) {
            context.showShortToast("会员退卡成功")
            dismiss()
            EventBus.getDefault().post(ClearMemberMessage())
        } else {
            context.showShortToast(message.failedMessage)
        }
    }

    companion object {
        /**
         * Serializes the member to JSON under the "member" key that onCreate parses back.
         */
        fun buildArgs(member: Member): Bundle  {
            val bundle = Bundle()
            bundle.putString("member", Gson().toJson(member))
            return bundle
        }
    }

}
