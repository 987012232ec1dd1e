/*
 * Shows a read-only summary of one member during billing and lets the cashier confirm that member.
 * buildArgs turns the member into JSON inside the fragment arguments. onCreate parses it back into
 * the member field, and onActivityCreated sizes the window and fills the views through initView.
 * Confirm posts a BillingInputMemberMessage with the member on the default EventBus and closes;
 * cancel only closes. Which extra rows appear depends on DataManager.bindData's companyVersion,
 * which must be non-null when the views are filled.
 */
package com.nordenia.pos.shop.phone.page.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.nordenia.pos.shop.dialog.BaseDialogFragment
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.MemberLabelGridAdapter
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.message.BillingInputMemberMessage
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.net.entity.MemberLabel
import com.nordenia.pos.shop.phone.utils.getSubNumber
import com.nordenia.pos.shop.phone.utils.privateCardNumber
import com.nordenia.pos.shop.phone.utils.privatePhoneNumber
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showShortToast
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus

class BillingMemberDetailDialog : BaseDialogFragment() {

    companion object {
        /**
         * The member travels as a JSON string under the key "member", the same key onCreate reads,
         * so both places must change together.
         */
        fun buildArgs(member: Member) = Bundle().apply {
            putString("member", Gson().toJson(member))
        }
    }

    /**
     * Assigned only in onCreate from the arguments; any read before that, or after a failed parse,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var member: Member

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after super so the dialog and its window already exist when the background and size
        // are set.
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_2)
        // The window is fixed at 300 by 540 dp, converted to pixels by AutoSizeUtils for the
        // current screen.
        dialog?.window?.setLayout(AutoSizeUtils.dp2px(context, 300f), AutoSizeUtils.dp2px(context, 540f))
        initView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // An absent key falls back to an empty string; any exception from parsing is reported,
            // shown as a toast and closes the dialog.
            member = Gson().fromJson(arguments?.getString("member", ""), Member::class.java)
        } catch (e: Exception) {
            e.sendCrashReport()
            context.showShortToast("获取会员失败,请退出重试")
            dismiss()
        }
    }

    private fun initView() {
        // initView uses requireView, so it must run only once the fragment view exists, as it does
        // from onActivityCreated.
        requireView().findViewById<TextView>(R.id.btnBillingMemberDetailCancel).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.btnBillingMemberDetailConfirm).setOnClickListener {
            // Subscribers to BillingInputMemberMessage receive false and this member; the dialog
            // is dismissed right after posting.
            EventBus.getDefault().post(BillingInputMemberMessage(false, member))
            dismiss()
        }
        //姓名
        requireView().findViewById<TextView>(R.id.tvBillingMemberName).text = member.personName

        //性别
        requireView().findViewById<TextView>(R.id.tvBillingMemberSex).text = "[${when(member.gender){1 -> "未知" 2 -> "先生" 3 -> "女士" else -> "未知"}}]"
        //卡号
        requireView().findViewById<TextView>(R.id.tvBillingMemberCardNum).text = privateCardNumber(member.memberUser.cardNumber)
        //会员类型
        requireView().findViewById<TextView>(R.id.tvBillingMemberType).text = member.memberUser.memberCardType.name
        //会员等级
        requireView().findViewById<TextView>(R.id.tvBillingMemberLevel).text = member.memberUser.memberCardTypeLevel.levelName
        //生日
        requireView().findViewById<TextView>(R.id.tvBillingMemberBirthday).text = member.birthday
        //手机号
        requireView().findViewById<TextView>(R.id.tvBillingMemberPhone).text = privatePhoneNumber(member.personPhone)
        //账户余额
        requireView().findViewById<TextView>(R.id.tvBillingMemberMoney).text = member.memberUser.leftMoney.getSubNumber()
        //账户赠送余额
        requireView().findViewById<TextView>(R.id.tvBillingMemberGiftMoney).text = member.memberUser.leftGivenMoney.getSubNumber()
        //剩余积分
        requireView().findViewById<TextView>(R.id.tvBillingMemberPoint).text = member.memberUser.leftPoint.getSubNumber()
        //消费次数
        requireView().findViewById<TextView>(R.id.tvBillingMemberPayCount).text = member.memberUser.payTimes.toString()
        //消费金额
        requireView().findViewById<TextView>(R.id.tvBillingMemberPayMoney).text = member.memberUser.payTotal.getSubNumber()

        //累计积分
        requireView().findViewById<TextView>(R.id.tvBillingMemberAllPoint).text = member.memberUser.point.getSubNumber()
        //充值次数
        requireView().findViewById<TextView>(R.id.tvBillingMemberRechargeCount).text = member.memberUser.depositTimes.toString()
        //充值金额
        requireView().findViewById<TextView>(R.id.tvBillingMemberRechargeMoney).text = member.memberUser.money.getSubNumber()
        //会员卡券
        requireView().findViewById<TextView>(R.id.tvMemberCouponNumber).text = member.couponNumber.getSubNumber()
        //储值卡
        requireView().findViewById<TextView>(R.id.tvBillingMemberCounterCardNumber).text = member.counterCardNumber.getSubNumber()
        //显示会员挂账金额
        if (DataManager.bindData!!.companyVersion == 1002 || DataManager.bindData!!.companyVersion == 2002
                || DataManager.bindData!!.companyVersion == 2003 || DataManager.bindData!!.companyVersion == 1004) {
            // Reached only for companyVersion 1002, 2002, 2003 or 1004; only then are the credit
            // label and the leftCredit value shown and filled.
            requireView().findViewById<TextView>(R.id.textView22).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvMemberLeftCreditMoney).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvMemberLeftCreditMoney).text = member.memberUser.leftCredit.getSubNumber()
        }
        //会员标签
        if (member.memberLabels.isNullOrEmpty()){
            // A null or empty label list shows this placeholder text, and the label grid is left
            // unset.
            requireView().findViewById<TextView>(R.id.tvMemberLabel).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvMemberLabel).text = "暂无标签"
        }else{
            requireView().findViewById<RecyclerView>(R.id.rvLabel).apply {
                var tem = StringBuffer()
                for (temp: MemberLabel in member.memberLabels){
                    tem.append(temp.name)
                    tem.append("  ")
                }
                // The adapter gets the member's labels together with 10 and false.
                val adapter = MemberLabelGridAdapter(member.memberLabels, 10 , false)
                // Five columns per row: for example, seven labels fill one row of five and a
                // second row of two.
                layoutManager = GridLayoutManager(this@BillingMemberDetailDialog.context, 5)
                this.adapter = adapter
            }
        }
        //版本1001不显示储值卡
        if (DataManager.bindData!!.companyVersion == 1001) {
            // For version 1001 the counter card label and count become INVISIBLE rather than GONE,
            // so they still keep their space in the layout.
            requireView().findViewById<TextView>(R.id.textView27).visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.tvBillingMemberCounterCardNumber).visibility = View.INVISIBLE
        }
    }

    /**
     * Returns true to BaseDialogFragment for its handling of taps outside the dialog.
     */
    override fun dismissByClickOutside() = true

    /**
     * This layout must contain every view id that initView looks up, or findViewById returns null
     * and the call on it fails.
     */
    override fun getLayoutResourceId() = R.layout.dialog_billing_member_detail

}
