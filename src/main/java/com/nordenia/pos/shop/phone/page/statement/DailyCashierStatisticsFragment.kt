/*
 * Loads and shows a cashier statistics report for a range of days, and prints it when asked. The
 * range comes from three preset radio buttons (today, last 7 days, last 30 days) or from an
 * interval date dialog. Each choice stores the start and end millis, fills the two date labels and
 * calls queryData. queryData checks the report permission and the span limit, clears cached
 * results and asks the presenter. The presenter answers through onGetCashierStatistics, which
 * fills the list, the total labels and the cache. A print event of type 2 reads that cache, so
 * printing works only after a query returned rows.
 */
package com.nordenia.pos.shop.phone.page.statement

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.nordenia.pos.shop.phone.PosApp
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.CashierStatisticsAdapter
import com.nordenia.pos.shop.phone.adapter.model.CashierStatisticsModel
import com.nordenia.pos.shop.phone.adapter.model.CashierStatisticsTotal
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.message.StatementPrintMessage
import com.nordenia.pos.shop.phone.page.base.BaseFragment
import com.nordenia.pos.shop.phone.page.dialog.IntervalDateSelectDialog
import com.nordenia.pos.shop.phone.print.PrintManager
import com.nordenia.pos.shop.phone.utils.getSubNumber
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.tencent.bugly.crashreport.BuglyLog
import kotlinx.android.synthetic.main.fragment_daily_cashier_statistics.*
import java.text.SimpleDateFormat
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DailyCashierStatisticsFragment : BaseFragment(), StatementContract.View {

    override var presenter: StatementContract.Presenter = StatementPresenter(this)
    /**
     * Epoch millis of the range ends. The presets store local midnight, because they format to a
     * day string and parse it back; the dialog path stores whatever the dialog returns.
     */
    private var mStartTime = 0L
    private var mEndTime = 0L

    /**
     * The pattern has no time part. It is used for the labels, for the midnight truncation above
     * and for the date strings sent to the presenter.
     */
    val sdf = SimpleDateFormat("yyyy-MM-dd")


    private val radioGroupCheckedListener = RadioGroup.OnCheckedChangeListener { group, checkId ->
        BuglyLog.e(TAG, "cashier statistics date click: ${group.checkedRadioButtonId}")
        when (checkId) {
            R.id.rbStatementDateToday -> {
                //今天
                val now = sdf.format(System.currentTimeMillis())
                // Start and end are the same midnight, so the span is 0 and the query covers one
                // day.
                mStartTime = sdf.parse(now).time
                mEndTime = sdf.parse(now).time
                tvStatementStartDate.text = now
                tvStatementEndDate.text = now
                queryData()
            }
            R.id.rbStatementDateWeek -> {
                //近7天
                val end = sdf.format(System.currentTimeMillis())
                val calendar = Calendar.getInstance()
                // -6 plus today gives seven calendar days; for example, today the 10th gives a
                // begin of the 4th.
                calendar.add(Calendar.DATE, -6)
                val begin = sdf.format(calendar.timeInMillis)
                mStartTime = sdf.parse(begin).time
                mEndTime = sdf.parse(end).time
                tvStatementStartDate.text = begin
                tvStatementEndDate.text = end
                queryData()
            }
            R.id.rbStatementDateMonth -> {
                //近30天
                val end = sdf.format(System.currentTimeMillis())
                val calendar = Calendar.getInstance()
                // -29 gives 30 calendar days, with end minus start of 29 days (2,505,600,000 ms),
                // which passes the limit in queryData.
                calendar.add(Calendar.DATE, -29)
                val begin = sdf.format(calendar.timeInMillis)
                mStartTime = sdf.parse(begin).time
                mEndTime = sdf.parse(end).time
                tvStatementStartDate.text = begin
                tvStatementEndDate.text = end
                queryData()
            }
        }

    }

    /**
     * Created once and kept. switchUI and onGetCashierStatistics replace its list instead of
     * creating a new adapter.
     */
    private var cashierStatisticsAdapter: CashierStatisticsAdapter = CashierStatisticsAdapter(ArrayList())

    override fun initView() {
        tvStatementStartDate.setOnClickListener { selectStatementDate() }
        tvStatementEndDate.setOnClickListener { selectStatementDate() }
        rgStatementDate.setOnCheckedChangeListener(radioGroupCheckedListener)
        rvCashierStatistics.layoutManager = LinearLayoutManager(context)
        rvCashierStatistics.adapter = cashierStatisticsAdapter
    }

    private fun selectStatementDate() {
        val dialog = IntervalDateSelectDialog()
        // Passes the current range so the dialog opens on it.
        val args = IntervalDateSelectDialog.buildArgs(mStartTime, mEndTime, false)
        dialog.arguments = args
        dialog.setDateCallback(object : IntervalDateSelectDialog.DateCallback {
            override fun onSelected(start: Long, end: Long) {
                mStartTime = start
                mEndTime = end
                try {
                    val startStr = sdf.format(mStartTime)
                    val endStr = sdf.format(mEndTime)
                    tvStatementStartDate.text = startStr
                    tvStatementEndDate.text = endStr

                    // Clear the preset selection without re-triggering a query
                    rgStatementDate.setOnCheckedChangeListener(null)
                    rgStatementDate.clearCheck()
                    rgStatementDate.setOnCheckedChangeListener(radioGroupCheckedListener)
                    // Runs only after the labels are set, so a formatting error jumps to the toast
                    // without querying.
                    queryData()
                } catch (e: Exception) {
                    e.printStackTrace()
                    showShortToast(PosApp.app, "时间筛选错误，请重新选择")
                }

            }

        })
        dialog.show(childFragmentManager, "")
    }

    private fun queryData() {
        if (DataManager.loginUser?.permission?.contains("PosRight.Report.CashierStatistics") == true) {
            // 2,592,600,000 ms is 30 days plus 10 minutes. A midnight-to-midnight difference of
            // exactly 30 days still passes; anything longer gets the toast and no query.
            if (mEndTime - mStartTime > 2592600000L) {
                showShortToast(context, "最多只能查询30天的数据")
                return
            }
            showLoading()
            // Shows the data area and empties the list, so rows from the previous range are not
            // visible while loading.
            switchUI(false, "")
            // Clearing the cache here means a failed or empty answer leaves nothing for print to
            // use from an earlier range.
            mModelList.clear()
            mTotal = null
            presenter.getCashierStatistics(true, sdf.format(mStartTime), sdf.format(mEndTime))
        } else {
            switchUI(true, "没有查看收银统计权限")
        }

    }

    override fun loadData() {
        BuglyLog.d("CashierStatistics", "loadData")
        if (DataManager.loginUser?.permission?.contains("PosRight.Report.CashierStatistics") == true) {
            // Checking the radio fires radioGroupCheckedListener, which runs the today query. If
            // it is already checked, no change event fires and no query runs.
            rbStatementDateToday.isChecked = true
        } else {
            switchUI(true, "没有查看收银统计权限")
        }

    }


    /**
     * true shows the no-data panel with the message and hides the data; false does the opposite
     * and clears the list.
     */
    private fun switchUI(showError: Boolean, error: String) {
        if (showError) {
            tvCashierStatisticsError.text = error
            llCashierStatisticsNoData.visibility = View.VISIBLE
            llDailyCashierStatisticsDataInfo.visibility = View.GONE
        } else {
            llCashierStatisticsNoData.visibility = View.GONE
            llDailyCashierStatisticsDataInfo.visibility = View.VISIBLE
            cashierStatisticsAdapter.refreshDataList(ArrayList())

        }
    }

    /**
     * An empty success shows the no-data message and leaves the cache empty, so print refuses. The
     * total labels change only when total is non-null. dismissLoading runs on every branch.
     */
    override fun onGetCashierStatistics(isSuccess: Boolean, modelList: List<CashierStatisticsModel>, total: CashierStatisticsTotal?) {
        if (isSuccess) {
            if (modelList.isEmpty()) {
                switchUI(true, "没有该日期内的数据")
            } else {
                mModelList.addAll(modelList)
                cashierStatisticsAdapter.refreshDataList(modelList)
                if (total != null) {
                    mTotal = total
                    tvCashierStatisticsTotalPay.text = total.receivedTotal.getSubNumber()
                    tvCashierStatisticsTotalReturn.text = total.returnTotal.getSubNumber()
                    tvCashierStatisticsTotalFinal.text = total.finalTotal.getSubNumber()
                }
            }

        } else {
            switchUI(true, "查询数据失败，请稍后重试")
        }


        dismissLoading()
    }

    override fun getLayoutResourceId() = R.layout.fragment_daily_cashier_statistics

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The guard avoids a second registration if this runs again. The registration lasts until
        // onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Filled only by onGetCashierStatistics and cleared by queryData; read by print.
     */
    private var mModelList: MutableList<CashierStatisticsModel> = ArrayList()
    private var mTotal: CashierStatisticsTotal? = null

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    fun print(message: StatementPrintMessage) {
        // Only type 2 is handled; other types are ignored. The print title is the two label texts
        // joined by " ~ ".
        if (message.type == 2) {
            if (mModelList.isEmpty()) {
                showShortToast(context, "请先查询收银统计数据")
            } else {
                PrintManager.printDailyCashierStatistics(tvStatementStartDate.text.toString() + " ~ " + tvStatementEndDate.text.toString(), mModelList, mTotal)
            }
        }
    }
}
