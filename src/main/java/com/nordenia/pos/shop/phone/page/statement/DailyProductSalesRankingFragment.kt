/*
 * Shows a ranking of product sales for a chosen date range, but only to a logged-in user whose
 * permission list contains the sales-ranking right. The range is set either by the quick-range
 * radio group or by an interval dialog. Both paths write mStartTime and mEndTime, update the two
 * date labels and call queryData, which asks the presenter for rows. The presenter replies through
 * onGetProductSaleRanking, which orders the rows by quantity from highest to lowest, shows them,
 * and keeps a copy plus the totals. An EventBus print message of type 1 later prints that kept
 * copy.
 */
package com.nordenia.pos.shop.phone.page.statement

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.phone.PosApp
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.ProductSalesRankingAdapter
import com.nordenia.pos.shop.phone.adapter.model.ProductSaleRankingModel
import com.nordenia.pos.shop.phone.adapter.model.ProductSaleRankingTotal
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.message.StatementPrintMessage
import com.nordenia.pos.shop.phone.page.base.BaseFragment
import com.nordenia.pos.shop.phone.page.dialog.IntervalDateSelectDialog
import com.nordenia.pos.shop.phone.print.PrintManager
import com.nordenia.pos.shop.phone.utils.getSubNumber
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.tencent.bugly.crashreport.BuglyLog
import java.text.SimpleDateFormat
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DailyProductSalesRankingFragment: BaseFragment(), StatementContract.View {

    /**
     * Created once with an empty list; every query replaces its contents through refreshDataList
     * rather than creating a new adapter.
     */
    private val saleProdRankingAdapter: ProductSalesRankingAdapter = ProductSalesRankingAdapter(mutableListOf())

    //合计数据
    private var mTotal: ProductSaleRankingTotal? = null

    /**
     * Rows of the last successful query, kept for printing; queryData clears it before each
     * request, so printing after an empty or failed query is refused.
     */
    private var mModelList: MutableList<ProductSaleRankingModel> = mutableListOf()

    override fun getLayoutResourceId(): Int = R.layout.fragment_daily_product_sales_ranking

    /**
     * Both date labels open the same dialog, which edits start and end together.
     */
    override fun initView() {
        requireView().findViewById<TextView>(R.id.tvStatementStartDate).setOnClickListener { selectStatementDate() }
        requireView().findViewById<TextView>(R.id.tvStatementEndDate).setOnClickListener { selectStatementDate() }
        requireView().findViewById<RadioGroup>(R.id.rgStatementDate).setOnCheckedChangeListener(radioGroupCheckedListener)
        requireView().findViewById<RecyclerView>(R.id.rvProdSalesRanking).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rvProdSalesRanking).adapter = saleProdRankingAdapter
    }

    /**
     * Epoch milliseconds of the chosen start and end days; zero until a range is picked, and
     * passed back into the dialog as its starting selection.
     */
    private var mStartTime: Long = 0
    private var mEndTime: Long = 0
    private fun selectStatementDate() {
        val dialog = IntervalDateSelectDialog()
        dialog.arguments = IntervalDateSelectDialog.buildArgs(mStartTime, mEndTime, false)
        dialog.dateCallback = object : IntervalDateSelectDialog.DateCallback {
            override fun onSelected(start: Long, end: Long) {
                mStartTime = start
                mEndTime = end
                // Formatting, the label updates or the query can throw here; any exception only
                // logs and toasts, leaving the new times stored but the labels possibly stale.
                try {
                    val startText = sdf.format(mStartTime)
                    val endText = sdf.format(mEndTime)

                    requireView().findViewById<TextView>(R.id.tvStatementStartDate).text = startText
                    requireView().findViewById<TextView>(R.id.tvStatementEndDate).text = endText

                    // clear the quick-date selection without triggering another query
                    requireView().findViewById<RadioGroup>(R.id.rgStatementDate).setOnCheckedChangeListener(null)
                    requireView().findViewById<RadioGroup>(R.id.rgStatementDate).clearCheck()
                    requireView().findViewById<RadioGroup>(R.id.rgStatementDate).setOnCheckedChangeListener(radioGroupCheckedListener)

                    // Runs after the radio group is cleared, so the list matches the dialog's
                    // range and not a stale quick-range button.
                    queryData()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    showShortToast(PosApp.app, "时间筛选错误，请重新选择")
                }
            }
        }
        dialog.show(childFragmentManager, "")
    }

    /**
     * Uses the device's default time zone; formatting and then parsing a time through it drops the
     * time of day, leaving local midnight of that date.
     */
    val sdf = SimpleDateFormat("yyyy-MM-dd")

    /**
     * clearCheck calls this with -1, which matches no branch; the dialog path still detaches the
     * listener around clearCheck.
     */
    private val radioGroupCheckedListener = RadioGroup.OnCheckedChangeListener { group, i ->
        BuglyLog.e("DailyStatement", "daily statement date click: ${group.checkedRadioButtonId}")
        when (i) {
            R.id.rbStatementDateToday -> {
                // Both bounds become midnight of today, so the request asks for the single day
                // today.
                val today = sdf.format(System.currentTimeMillis())

                mStartTime = sdf.parse(today).time
                mEndTime = sdf.parse(today).time

                requireView().findViewById<TextView>(R.id.tvStatementStartDate).text = today
                requireView().findViewById<TextView>(R.id.tvStatementEndDate).text = today

                queryData()
            }

            R.id.rbStatementDateWeek -> {
                val end = sdf.format(System.currentTimeMillis())
                val calendar = Calendar.getInstance()
                // Going back 6 days gives a seven-day span that includes today, e.g. today the
                // 10th gives start the 4th.
                calendar.add(Calendar.DATE, -6)
                val start = sdf.format(calendar.timeInMillis)


                mStartTime = sdf.parse(start).time
                mEndTime = sdf.parse(end).time

                requireView().findViewById<TextView>(R.id.tvStatementStartDate).text = start
                requireView().findViewById<TextView>(R.id.tvStatementEndDate).text = end

                queryData()
            }

            R.id.rbStatementDateMonth -> {
                val end = sdf.format(System.currentTimeMillis())
                val calendar = Calendar.getInstance()
                // Going back 29 days gives a thirty-day span that includes today, e.g. today the
                // 30th gives start the 1st.
                calendar.add(Calendar.DATE, -29)
                val start = sdf.format(calendar.timeInMillis)


                mStartTime = sdf.parse(start).time
                mEndTime = sdf.parse(end).time

                requireView().findViewById<TextView>(R.id.tvStatementStartDate).text = start
                requireView().findViewById<TextView>(R.id.tvStatementEndDate).text = end

                queryData()
            }
        }
    }

    /**
     * Resets the display, totals and kept rows before the request so a failed reply cannot leave
     * the previous range's data behind.
     */
    private fun queryData() {
        if (DataManager.loginUser?.permission?.contains("PosRight.Report.ProductSalesRanking") == true) {
            switchUI(false, "")
            showLoading()
            mTotal = null
            mModelList.clear()
            val start = sdf.format(mStartTime)
            val end = sdf.format(mEndTime)
            presenter.getProductSaleRanking(true, start, end)
        } else {
            switchUI(true, "没有查看商品销售排行榜权限")
        }
    }

    override var presenter: StatementContract.Presenter = StatementPresenter(this)

    /**
     * Checking the today button fires radioGroupCheckedListener, which runs the first query; if
     * the button is already checked, no change event fires and nothing is requeried.
     */
    override fun loadData() {
        if (DataManager.loginUser?.permission?.contains("PosRight.Report.ProductSalesRanking") == true) {
            requireView().findViewById<RadioButton>(R.id.rbStatementDateToday).isChecked = true
        } else {
            switchUI(true, "没有查看商品销售排行榜权限")
        }
    }

    /**
     * Sorting ascending by qty and then reading through asReversed yields descending order, e.g.
     * quantities 3, 10, 5 sort to 3, 5, 10 and display as 10, 5, 3.
     */
    override fun onGetProductSaleRanking(isSuccess: Boolean, modelList: MutableList<ProductSaleRankingModel>, total: ProductSaleRankingTotal?) {
        if (isSuccess) {
            if (modelList.isEmpty()) {
                switchUI(true, "没有该日期内的数据")
            } else {
                if (modelList.size > 1) {
                    modelList.sortBy {
                        it.qty
                    }
                }

                // addAll copies the reversed view's elements, so mModelList keeps the descending
                // order for printing.
                mModelList.addAll(modelList.asReversed())
                saleProdRankingAdapter.refreshDataList(modelList.asReversed())

                // With a null total the two total labels keep their previous text while mTotal
                // stays null from queryData.
                if (total != null) {
                    mTotal = total
                    requireView().findViewById<TextView>(R.id.tvProdSalesRankTotalQty).text = getSubNumber(total.qty)
                    requireView().findViewById<TextView>(R.id.tvProdSalesRankTotalFinal).text = getSubNumber(total.finalTotal)
                }
            }
        } else {
            switchUI(true, "查询数据失败，请稍后重试")

        }
        // Runs on success, empty and failure alike, closing the loading indicator opened in
        // queryData.
        dismissLoading()
    }

    /**
     * Error mode shows the message panel and hides the data panel; normal mode does the reverse
     * and empties the adapter so old rows vanish while loading.
     */
    private fun switchUI(showError: Boolean, error: String) {
        if (showError) {
            requireView().findViewById<TextView>(R.id.tvProdSalesRankingError).text = error
            requireView().findViewById<LinearLayout>(R.id.llSalesRankingNoData).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.llProductSalesRankingDataInfo).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.llSalesRankingNoData).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.llProductSalesRankingDataInfo).visibility = View.VISIBLE
            saleProdRankingAdapter.refreshDataList(mutableListOf())
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // EventBus rejects a second registration of the same subscriber, so the check prevents a
        // crash if this runs again before onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so the view lookups below run on the UI thread; messages of
     * any type other than 1 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun print(message: StatementPrintMessage) {
        if (message.type == 1) {
            if (mModelList.isEmpty()) {
                showShortToast(context, "请先查询销售排行数据")
            } else {
                // The printed range is the label text, so it matches what the user sees on screen.
                PrintManager.printProductSalesRanking("${requireView().findViewById<TextView>(R.id.tvStatementStartDate).text} ~ ${requireView().findViewById<TextView>(R.id.tvStatementEndDate).text}", mModelList, mTotal)
            }
        }
    }

}
