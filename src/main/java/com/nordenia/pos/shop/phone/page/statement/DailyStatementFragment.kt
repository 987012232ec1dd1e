/*
 * Shows a sales daily report for a chosen date range and prints it on request. The range comes
 * either from the quick-range radio buttons or from an interval dialog. Both paths set mStartTime
 * and mEndTime, update the two date labels and call queryData, which checks the permission, clears
 * the cached rows and total, and asks the presenter for the report. The presenter answers through
 * onGetDailyReport, which sorts and shows the rows, fills the totals and caches them. A
 * StatementPrintMessage of type 0 prints those cached rows, so a query must succeed before
 * anything can be printed.
 */
package com.nordenia.pos.shop.phone.page.statement

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.nordenia.pos.shop.phone.PosApp
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.DailyStatementAdapter
import com.nordenia.pos.shop.phone.adapter.model.DailyStatementModel
import com.nordenia.pos.shop.phone.adapter.model.DailyStatementTotal
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.message.StatementPrintMessage
import com.nordenia.pos.shop.phone.page.base.BaseFragment
import com.nordenia.pos.shop.phone.page.dialog.IntervalDateSelectDialog
import com.nordenia.pos.shop.phone.print.PrintManager
import com.nordenia.pos.shop.phone.utils.getSubNumber
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.tencent.bugly.crashreport.BuglyLog
import kotlinx.android.synthetic.main.fragment_daily_statement.*

import java.text.SimpleDateFormat
import java.util.Calendar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DailyStatementFragment : BaseFragment(), StatementContract.View {

    override var presenter: StatementContract.Presenter = StatementPresenter(this)
    /**
     * Formats dates for the labels and the presenter, and also cuts timestamps down to day
     * precision by formatting and then parsing, which yields local midnight of that day.
     */
    val sdf = SimpleDateFormat("yyyy-MM-dd")
    private val dailyReportAdapter = DailyStatementAdapter(arrayListOf())
    /**
     * The range bounds in epoch milliseconds; they stay 0 until a range is first chosen, and they
     * are also passed to the dialog as its initial range.
     */
    private var mStartTime = 0L
    private var mEndTime = 0L
    /**
     * Rows of the last successful query, kept for printing; it is cleared when each query starts,
     * so printing during loading or after a failed or empty query finds nothing.
     */
    private val mModelList = mutableListOf<DailyStatementModel>()
    /**
     * Total of the last successful query, or null if the presenter returned none.
     */
    private var mTotal: DailyStatementTotal? = null

    override fun getLayoutResourceId(): Int = R.layout.fragment_daily_statement

    override fun initView() {
        // Both date labels open the same dialog, which edits the start and end together.
        tvStatementStartDate.setOnClickListener {
            selectStatementDate()
        }
        tvStatementEndDate.setOnClickListener {
            selectStatementDate()
        }
        rgStatementDate.setOnCheckedChangeListener(radioGroupCheckedListener)
        rvDailyReport.layoutManager = LinearLayoutManager(context)
        rvDailyReport.adapter = dailyReportAdapter
    }

    private fun selectStatementDate() {
        val dialog = IntervalDateSelectDialog()
        dialog.arguments = IntervalDateSelectDialog.buildArgs(mStartTime, mEndTime, false)
        dialog.setDateCallback(object : IntervalDateSelectDialog.DateCallback {
            override fun onSelected(start: Long, end: Long) {
                mStartTime = start
                mEndTime = end
                try {
                    val startStr = sdf.format(mStartTime)
                    val endStr = sdf.format(mEndTime)
                    tvStatementStartDate.text = startStr
                    tvStatementEndDate.text = endStr
                    // Clear the quick-range selection without triggering the listener
                    rgStatementDate.setOnCheckedChangeListener(null)
                    rgStatementDate.clearCheck()
                    rgStatementDate.setOnCheckedChangeListener(radioGroupCheckedListener)
                    queryData()
                } catch (e: Exception) {
                    e.printStackTrace()
                    PosApp.app.showShortToast("时间筛选错误，请重新选择")
                }
            }
        })
        dialog.show(childFragmentManager, "")
    }

    /**
     * Each quick range sets both bounds to local midnight, and the end is always today. Week goes
     * back 6 days, so on the 10th the range runs from the 4th to the 10th, seven days inclusive;
     * month goes back 29 days, giving thirty days inclusive. Any other id changes nothing.
     */
    private val radioGroupCheckedListener = RadioGroup.OnCheckedChangeListener { group, checkedId ->
        BuglyLog.e("DailyStatement", "daily statement date click: ${group.checkedRadioButtonId}")
        when(checkedId) {
            R.id.rbStatementDateToday -> {
                val today = sdf.format(System.currentTimeMillis())
                mStartTime = sdf.parse(today).time
                mEndTime = sdf.parse(today).time

                tvStatementStartDate.text = today
                tvStatementEndDate.text = today
                queryData()
            }R.id.rbStatementDateMonth -> {
                val today = sdf.format(System.currentTimeMillis())
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.DAY_OF_MONTH, -29)
                val day29Ago = sdf.format(calendar.timeInMillis)
                mStartTime = sdf.parse(day29Ago).time
                mEndTime = sdf.parse(today).time

                tvStatementStartDate.text = day29Ago
                tvStatementEndDate.text = today
                queryData()
            }R.id.rbStatementDateWeek -> {
                val today = sdf.format(System.currentTimeMillis())
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.DAY_OF_MONTH, -6)
                val day6Ago = sdf.format(calendar.timeInMillis)
                mStartTime = sdf.parse(day6Ago).time
                mEndTime = sdf.parse(today).time

                tvStatementStartDate.text = day6Ago
                tvStatementEndDate.text = today
                queryData()
            }else -> {

            }
        }
    }

    private fun queryData() {
        // The permission is checked here as well as in loadData, because the dialog path reaches
        // this method without passing through loadData.
        if (DataManager.loginUser?.permission?.contains("PosRight.Report.SalesDaily") == true) {
            switchUI(false)
            showLoading()
            mTotal = null
            mModelList.clear()
            presenter.getDailyReport(true, sdf.format(mStartTime), sdf.format(mEndTime))
        } else {
            switchUI(true, "没有查看销售日报权限")
        }
    }

    override fun loadData() {
        BuglyLog.d("DailyStatement", "loadData")
        if (DataManager.loginUser?.permission?.contains("PosRight.Report.SalesDaily") == true) {
            // Checking Today fires radioGroupCheckedListener, which runs the first query.
            rbStatementDateToday.isChecked = true
        } else {
            switchUI(true, "没有查看销售日报权限")
        }
    }

    /**
     * The error mode hides the data panel; the data mode empties the adapter, so rows from an
     * earlier range are not shown while the new query loads.
     */
    private fun switchUI(showError: Boolean, error: String = "") {
        if (showError) {
            tvDailyReportError.text = error
            llDailyReportNoData.visibility = View.VISIBLE
            llDailyReportDataInfo.visibility = View.GONE
        } else {
            llDailyReportNoData.visibility = View.GONE
            llDailyReportDataInfo.visibility = View.VISIBLE
            dailyReportAdapter.refreshDataList(arrayListOf())
        }
    }

    /**
     * An empty successful result counts as "no data". A null total leaves the total labels showing
     * their previous text, while mTotal stays null from queryData. dismissLoading runs on every
     * path.
     */
    override fun onGetDailyReport(
            isSuccess: Boolean,
            modelList: MutableList<DailyStatementModel>,
            total: DailyStatementTotal?
    ) {
        if (isSuccess) {
            if (modelList.isEmpty()) {
                switchUI(true, "没有该日期内的数据")
            } else {
                if (modelList.size > 1) {
                    // Sorts by date in ascending order, so the list and the printout run from the
                    // oldest day to the newest.
                    modelList.sortBy {
                        it.date
                    }
                }
                mModelList.addAll(modelList)
                dailyReportAdapter.refreshDataList(modelList)

                if (total != null) {
                    mTotal = total
                    tvDailyReportTotalOriginal.text = getSubNumber(total.originalTotal)
                    tvDailyReportTotalDiscount.text = getSubNumber(total.discountTotal)
                    tvDailyReportTotalFinal.text = getSubNumber(total.finalTotal)
                    tvDailyReportTotalBill.text = total.billCount.toString()
                }
            }
        } else {
            switchUI(true, "查询数据失败，请稍后重试")
        }
        dismissLoading()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // it already happened.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters so the bus no longer delivers print messages to a destroyed fragment.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because it reads the date labels. Only type 0 is handled; other
     * types are ignored here. The range printed is the label text, so it matches what the screen
     * shows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun print(message: StatementPrintMessage) {
        if (message.type == 0) {
            if (mModelList.isEmpty()) {
                context.showShortToast("请先查询销售日报数据")
            } else {
                PrintManager.printDailyStatement(
                        "${tvStatementStartDate.text} ~ ${tvStatementEndDate.text}",
                        mModelList,
                        mTotal
                )
            }
        }
    }
}
