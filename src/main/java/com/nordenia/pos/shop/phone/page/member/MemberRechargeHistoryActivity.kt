/*
 * Lists a member's recharge history for a chosen date range and lets staff reprint a recharge
 * receipt from any row. The member comes in through the launching intent under "Member". The range
 * starts as the last seven days and can be changed by the day, week and month radio buttons or by
 * a custom interval dialog. Each range change clears the adapter and calls loadData, which fetches
 * the member's records for the bound store and fills the list. A row's print action builds a
 * MemberPrintModel from that row and the member, then hands it to PrintManager.
 */
package com.nordenia.pos.shop.phone.page.member

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RadioGroup
import com.nordenia.pos.shop.phone.PosApp
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.MemberRechargeHistoryAdapter
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.net.datasource.MemberDataSource
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.net.entity.MemberRechargeHistoryResult
import com.nordenia.pos.shop.phone.net.entity.MemberRechargeHistoryResult.ItemsBean
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.page.base.BaseActivity
import com.nordenia.pos.shop.phone.page.dialog.IntervalDateSelectDialog
import com.nordenia.pos.shop.phone.print.PrintManager
import com.nordenia.pos.shop.phone.print.model.MemberPrintModel
import com.nordenia.pos.shop.phone.utils.click
import com.nordenia.pos.shop.phone.utils.privateCardNumber
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.tencent.bugly.crashreport.BuglyLog
import kotlinx.android.synthetic.main.activity_member_recharge_history.*
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * description : 会员充值历史记录页面
 */
class MemberRechargeHistoryActivity : BaseActivity() {

    /**
     * Default start is now minus 6 days, so with today the range covers seven calendar days, the
     * same as the week button. It keeps the current time of day, but only the formatted date is
     * ever sent or shown.
     */
    private var mStartTime: Long = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -6) }.timeInMillis
    private var mEndTime = System.currentTimeMillis()

    // 会员信息
    private lateinit var mMember: Member

    /**
     * Shared by the labels and the request parameters; since only the date part is formatted,
     * every query is whole days.
     */
    val sdf = SimpleDateFormat("yyyy-MM-dd")

    /**
     * Built with an empty list at construction; each row's print action calls back into
     * printRechargeBill with that row's item.
     */
    private val adapter = MemberRechargeHistoryAdapter(arrayListOf(),
            object : MemberRechargeHistoryAdapter.RechargeHistoryActionListener {

                override fun onPrint(data: ItemsBean) {
                    printRechargeBill(data)
                }

            })

    // 初始化标记
    private var mIsFirstInit = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_recharge_history)

        val startDate = sdf.format(mStartTime)
        val endDate = sdf.format(mEndTime)
        tvStatementStartDate.text = startDate
        tvStatementEndDate.text = endDate

        // The cast throws if the extra is missing; startActivity in the companion always puts it
        // under this key.
        mMember = intent.getSerializableExtra("Member") as Member
        rvMemberRechargeHistory.adapter = adapter

        ivMemberRechargeHistoryBack.click {
            finish()
        }

        // The listener property is initialized at construction, so it is already set when onCreate
        // runs.
        rgStatementDate.setOnCheckedChangeListener(radioGroupCheckedListener)
        tvStatementStartDate.setOnClickListener {
            selectStatementDate()
        }
        tvStatementEndDate.setOnClickListener {
            selectStatementDate()
        }
    }

    override fun onStart() {
        super.onStart()
        // Loads only on the first onStart, so coming back from another screen keeps the current
        // list and range instead of refetching.
        if (mIsFirstInit) {
            mIsFirstInit = false
            loadData()
        }
    }

    private val radioGroupCheckedListener = RadioGroup.OnCheckedChangeListener { group, checkedId ->
        BuglyLog.e(TAG, "cashier statistics date click: ${group.checkedRadioButtonId}")
        // Each branch formats a date and parses it back, which sets the times to local midnight.
        // Month goes back 29 days, so with today it covers 30 days.
        when (checkedId) {
            R.id.rbStatementDateDay -> {
                val today = sdf.format(System.currentTimeMillis())
                mStartTime = sdf.parse(today).time
                // Start and end are the same midnight, so the request sends the same date twice
                // and gets a one-day range.
                mEndTime = sdf.parse(today).time
                tvStatementStartDate.text = today
                tvStatementEndDate.text = today
                // Cleared before reloading so old rows don't stay visible while the new range
                // loads or if the request fails.
                adapter.clearDataList()
                loadData()
            }
            R.id.rbStatementDateWeek -> {
                val dateEnd = sdf.format(System.currentTimeMillis())
                val cal = Calendar.getInstance()
                cal.add(Calendar.DAY_OF_MONTH, -6)
                val dateStart = sdf.format(cal.timeInMillis)
                mStartTime = sdf.parse(dateStart).time
                mEndTime = sdf.parse(dateEnd).time
                tvStatementStartDate.text = dateStart
                tvStatementEndDate.text = dateEnd
                adapter.clearDataList()
                loadData()
            }
            R.id.rbStatementDateMonth -> {
                val dateEnd = sdf.format(System.currentTimeMillis())
                val cal = Calendar.getInstance()
                cal.add(Calendar.DAY_OF_MONTH, -29)
                val dateStart = sdf.format(cal.timeInMillis)
                mStartTime = sdf.parse(dateStart).time
                mEndTime = sdf.parse(dateEnd).time
                tvStatementStartDate.text = dateStart
                tvStatementEndDate.text = dateEnd
                adapter.clearDataList()
                loadData()
            }
        }
    }

    private fun selectStatementDate() {
        val dialog = IntervalDateSelectDialog()
        // Opens the dialog on the current range.
        dialog.arguments = IntervalDateSelectDialog.buildArgs(mStartTime, mEndTime, true)
        dialog.setDateCallback(object : IntervalDateSelectDialog.DateCallback {
            override fun onSelected(start: Long, end: Long) {
                mStartTime = start
                mEndTime = end
                // mStartTime and mEndTime are already set before this block, so on an exception
                // they hold the picked values while the labels and list may not match them.
                try {
                    val tStart = sdf.format(mStartTime)
                    val tEnd = sdf.format(mEndTime)
                    tvStatementStartDate.text = tStart
                    tvStatementEndDate.text = tEnd

                    // clearCheck fires the listener with id -1. Detaching it first stops the log
                    // line. Reattaching lets the preset buttons work again. A custom range matches
                    // no preset, so no button stays checked.
                    rgStatementDate.setOnCheckedChangeListener(null)
                    rgStatementDate.clearCheck()
                    rgStatementDate.setOnCheckedChangeListener(radioGroupCheckedListener)

                    adapter.clearDataList()
                    loadData()
                } catch (e: Exception) {
                    e.printStackTrace()
                    showShortToast(PosApp.app, "时间筛选错误，请重新选择")
                }
            }
        })
        dialog.show(supportFragmentManager, "")
    }

    /**
     * 加载充值历史数据
     */
    fun loadData() {
        showLoading()
        // A missing bound store is sent as -1. The query asks for page 0 with size 1000, so at
        // most 1000 records of the range are shown.
        MemberDataSource.getInstance().getMemberDepositHistory(lifecycleOwner, mMember.memberUser.id, DataManager.bindData?.storeId
                ?: -1L, sdf.format(mStartTime), sdf.format(mEndTime),
                0, 1000,
                object : HttpObserver<MemberRechargeHistoryResult>() {

                    // On error the list stays as the caller left it, which after a range change is
                    // empty.
                    override fun onError(errorCode: Int, message: String) {
                        showShortToast(this@MemberRechargeHistoryActivity, message)
                        dismissLoading()
                    }

                    override fun onResult(result: MemberRechargeHistoryResult) {
                        // Replaces the adapter's contents with the returned items.
                        adapter.refreshDataList(result.items)
                        dismissLoading()
                    }

                })
    }

    /**
     * 打印充值小票
     */
    private fun printRechargeBill(itemsBean: ItemsBean) {
        val printModel = MemberPrintModel()
        val simpleDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

        printModel.printDate = itemsBean.depositDateTime
        printModel.type = 1
        printModel.memberName = mMember.personName ?: ""
        // The card number is passed through privateCardNumber before it goes on the receipt.
        printModel.memberCardNum = privateCardNumber(mMember.memberUser.cardNumber)
        printModel.memberType = mMember.memberUser.memberCardType.name ?: ""
        printModel.memberLevel = mMember.memberUser.memberCardTypeLevel.levelName ?: ""
        printModel.storeName = DataManager.bindData?.storeName ?: ""
        // The before, change and after amounts are copied from the row for both the main balance
        // and the given balance.
        printModel.originalMoney = itemsBean.beforMoney
        printModel.originalGivenMoney = itemsBean.beforGivenMoney
        printModel.changeMoney = itemsBean.money
        printModel.changeGivenMoney = itemsBean.givenMoney
        printModel.finalMoney = itemsBean.afterMoney
        printModel.finalGivenMoney = itemsBean.afterGivenMoney
        printModel.payWayName = itemsBean.paymentWayName
        // Points come as text. A null or non-numeric value prints as null instead of failing.
        printModel.point = itemsBean.point?.toDoubleOrNull()

        PrintManager.printMemberPay(printModel)
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    companion object {
        /**
         * Puts the member under the same "Member" key that onCreate reads back.
         */
        fun startActivity(context: Context, member: Member) {
            val intent = Intent(context, MemberRechargeHistoryActivity::class.java)
            intent.putExtra("Member", member)
            context.startActivity(intent)
        }
    }

}
