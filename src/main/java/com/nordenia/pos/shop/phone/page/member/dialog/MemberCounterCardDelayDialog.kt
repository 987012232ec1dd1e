/*
 * Dialog for moving a member's counter card end date to a later day. onCreate rebuilds the member
 * and card from the JSON arguments written by buildArgs, and initView fills the labels and opens
 * the date picker at the card's current end date. Picker changes store the chosen day's start in
 * mSelectTime. Confirm checks network state and that the day is after today, then sends the
 * request through the presenter. counterCardDelaySuccess passes the result to listener and closes
 * the dialog.
 */
package com.nordenia.pos.shop.phone.page.member.dialog

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.DatePicker

import com.google.gson.Gson
import com.nordenia.pos.shop.phone.PosApp
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.manager.SettingManager
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.net.entity.MemberCounterCardEntity
import com.nordenia.pos.shop.phone.page.member.MemberContract
import com.nordenia.pos.shop.phone.utils.getDayStartTimestamp
import com.nordenia.pos.shop.phone.utils.getNormalDayDate
import com.nordenia.pos.shop.phone.utils.getTimeMillis
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showShortToast

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.dialog_member_counter_card_delay.*

import me.jessyan.autosize.utils.AutoSizeUtils

class MemberCounterCardDelayDialog : BaseMemberDialog(), MemberContract.View{

    private lateinit var mMember : Member
    private lateinit var counterCardInfo: MemberCounterCardEntity
    /**
     * Epoch millis of the picked day's start, parsed with sdf. Starts at 0, is written only by the
     * date listener, and is read by confirm and the success callback.
     */
    private var mSelectTime = 0L

    private val sdf = SimpleDateFormat("yyyy-MM-dd")
    private lateinit var startDateChangedListener: DatePicker.OnDateChangedListener

    lateinit var listener: OnDelayListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // Keys must match those written by buildArgs. Any exception here is sent as a crash
            // report, shown as a toast, and the dialog is dismissed.
            mMember = Gson().fromJson(arguments?.getString("member"), Member::class.java)
            counterCardInfo = Gson().fromJson(arguments?.getString("counterCardInfo"), MemberCounterCardEntity::class.java)
        }catch (e : Exception){
            e.sendCrashReport()
            showShortToast(context, "获取会员失败,请退出重试")
            dismiss()
        }
    }

    companion object{
        /**
         * Serialises both objects to JSON under the keys that onCreate reads back.
         */
        fun buildArgs(member : Member,counterCardInfo:MemberCounterCardEntity) : Bundle{
            val bundle = Bundle()
            bundle.putString("member",Gson().toJson(member))
            bundle.putString("counterCardInfo",Gson().toJson(counterCardInfo))
            return bundle
        }
    }

    override fun initView() {
        tvCounterCardName.text = counterCardInfo.name
        tvCurrentEffectDate.text = counterCardInfo.endDate
        tvCounterCardTotal.text = "¥ ${counterCardInfo.total}"
        // Only cards of type 1 show a times count. For every other type the times row is hidden.
        if(counterCardInfo.counterCardType == 1){
            tvCounterCardTimes.text = "${counterCardInfo.times}次"
        }else{
            tvCounterCardTimes.visibility = View.GONE
        }
        //默认开始时间
        val calendar = Calendar.getInstance()
        calendar.time = Date(counterCardInfo.endDate.getTimeMillis())
        //初始日期为有效期的日期
        val effectDate = counterCardInfo.endDate.split("-");
        // endDate is split as yyyy-MM-dd into three parts and rejoined with 年, 月 and 日. A value
        // with fewer than three parts throws here.
        tvChooseDate.text = effectDate[0] + "年" + effectDate[1] + "月" + effectDate[2] + "日"

        //日期选择
        startDateChangedListener = DatePicker.OnDateChangedListener { view, startYear, startMonth, startDay ->
            Log.i("startDate", "startYear: " + startYear + "startMonth: " + startMonth + "startDay: " + startDay)
            // DatePicker months are zero-based, so 1 is added. Month and day are padded to two
            // digits to fit sdf, e.g. month index 2 and day 7 become "-03-07".
            val selectDate = "${dpStartDate.year}-${if (dpStartDate.month + 1 < 10) "0${dpStartDate.month + 1}" else dpStartDate.month + 1}-${if (dpStartDate.dayOfMonth < 10) "0" + dpStartDate.dayOfMonth else dpStartDate.dayOfMonth}"
            try {
                // If parsing fails, mSelectTime keeps its previous value.
                mSelectTime = sdf.parse(selectDate).time
            } catch (e: ParseException) {
                showShortToast(PosApp.app, "解析时间出错")
            }
            tvChooseDate.text = "${dpStartDate.year}年${if (dpStartDate.month + 1 < 10) "0${dpStartDate.month + 1}" else dpStartDate.month + 1}月${if (dpStartDate.dayOfMonth < 10) "0" + dpStartDate.dayOfMonth else dpStartDate.dayOfMonth}日"
        }
        // Calendar months are zero-based, like DatePicker's, so they can be passed straight
        // through.
        dpStartDate.init(calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH], startDateChangedListener)

        btnMemberDialogCancel.setOnClickListener {
            dismiss()
        }
        btnMemberDialogConfirm.setOnClickListener {
            // The request is sent only when both the local and the general network flags are true.
            if (!SettingManager.localNetWorkAvailable || !SettingManager.netWorkAvailable) {
                showShortToast(context, "网络连接异常")
                return@setOnClickListener
            }
            val now = Date().getDayStartTimestamp()
            // The picked day must be strictly after the start of today. Choosing today gives equal
            // timestamps and is refused.
            if (mSelectTime <= now) {
                showShortToast(context, "延期日期在有效天数之前，延期无效")
                return@setOnClickListener
            }
            showLoading()
            paramMap["MemberUserId"] = mMember.memberUser.id
            paramMap["DelayTime"] = mSelectTime.getNormalDayDate()
            paramMap["Id"] = counterCardInfo.id
            presenter.memberCounterCardDelayTime(paramMap)
        }
    }

    override fun getDialogHeight(): Int = AutoSizeUtils.dp2px(context, 460F)

    override fun getLayoutResourceId(): Int = R.layout.dialog_member_counter_card_delay


    /**
     * The listener is optional. Loading is hidden whether or not the delay succeeded, and the
     * dialog stays open on failure.
     */
    override fun counterCardDelaySuccess(isSuccess : Boolean){
        if (isSuccess) {
            if(::listener.isInitialized){
                listener.delaySuccess(mSelectTime.getNormalDayDate())
            }
            dismiss()
        }
        dismissLoading()

    }

    interface OnDelayListener{
        fun delaySuccess(time : String)
    }
}
