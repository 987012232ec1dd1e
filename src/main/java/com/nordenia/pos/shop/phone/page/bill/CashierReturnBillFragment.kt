/*
 * Lists bills of type 5 for a date range, ten per page, through a BillPresenter that answers with
 * setBillInfo or getBillFailed. initRlv wires the list and the pull gestures, and loadData fetches
 * today's first page. A date-selection event from the EventBus restarts the query at offset 0. The
 * isRefresh and isLoadMore flags are set before each request, and setBillInfo reads them to decide
 * whether to replace or append the items.
 */
package com.nordenia.pos.shop.phone.page.bill

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.BillAdapter
import com.nordenia.pos.shop.phone.message.SelectDateMessage
import com.nordenia.pos.shop.phone.net.entity.ServerBill
import com.nordenia.pos.shop.phone.net.entity.ServerBillList
import com.nordenia.pos.shop.phone.page.base.BaseFragment

import java.text.SimpleDateFormat
import java.util.Calendar

import kotlinx.android.synthetic.main.fragment_bill_info.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CashierReturnBillFragment : BaseFragment(), BillContract.View {

    override var presenter: BillContract.Presenter = BillPresenter(this)

    private var dataList = ArrayList<ServerBill>()

    /**
     * Page size sent with every getBill call. It is also the step by which the load-more offset
     * grows, for example 10 and then 20.
     */
    private val maxResult = 10

    private var isRefresh = false

    private var isLoadMore = false

    private var mStartTime = 0L

    private var mEndTime = 0L

    private val billType = 5

    private var billAdapter: BillAdapter ?= null

    /**
     * Dates are sent as day strings in this pattern, so any time of day held in mStartTime or
     * mEndTime is dropped.
     */
    val sdf = SimpleDateFormat("yyyy-MM-dd")

    override fun initView() {
        initRlv()
    }

    private fun initRlv() {
        billAdapter = BillAdapter(
            R.layout.item_bill_info,
            dataList
        )
        rvBill.layoutManager =
            LinearLayoutManager(context!!)
        rvBill.adapter = billAdapter
        refreshLayout.setOnRefreshListener {
            isRefresh = true
            isLoadMore = false
            val startTime = sdf.format(mStartTime)
            val endTime = sdf.format(mEndTime)
            // A pull-to-refresh always asks for the first page, at offset 0.
            presenter.getBill("", startTime, endTime, maxResult, 0, billType)
        }

        refreshLayout.setOnLoadMoreListener {
            isRefresh = false
            isLoadMore = true
            val startTime = sdf.format(mStartTime)
            val endTime = sdf.format(mEndTime)
            // The offset is the number of rows already shown, so with 10 rows loaded the next
            // request starts at 10.
            presenter.getBill("", startTime, endTime, maxResult, billAdapter!!.itemCount, billType)
        }
    }

    override fun loadData() {
        initTime()
        val startTime = sdf.format(mStartTime)
        val endTime = sdf.format(mEndTime)
        showLoading()
        // Relies on initRlv having created the adapter, or the !! throws. The offset is 0 while
        // the list is empty.
        presenter.getBill("", startTime, endTime, maxResult, billAdapter!!.itemCount,  billType)
    }

    // Start and end both default to the beginning of today
    private fun initTime() {
        val cal = Calendar.getInstance()
        val todayString = sdf.format(cal.timeInMillis)
        mStartTime = sdf.parse(todayString).time
        mEndTime = sdf.parse(todayString).time
    }

    override fun setBillInfo(data: ServerBillList) {
        dismissLoading()
        // When neither flag is set, as after loadData or after a failure, the returned items
        // simply become the list.
        if (!isRefresh && !isLoadMore) {
            billAdapter!!.data = data.items
            billAdapter!!.notifyDataSetChanged()
        } else if (isRefresh) {
            refreshLayout.finishRefresh()
            isRefresh = false
            billAdapter!!.data.clear()
            billAdapter!!.data = data.items
            billAdapter!!.notifyDataSetChanged()
        } else if (isLoadMore) {
            refreshLayout.finishLoadMore()
            // Load-more appends, so earlier pages stay in place.
            billAdapter!!.data.addAll(data.items)
            billAdapter!!.notifyDataSetChanged()
            isLoadMore = false
        }
    }

    override fun getBillFailed() {
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        // Once both flags are cleared, the next result is handled as a plain load.
        isRefresh = false
        isLoadMore = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun searchBillByDate(message: SelectDateMessage) {
        // Each subscribed bill fragment receives the same message, and only the visible one runs
        // the query.
        if (isVisible) {
            mStartTime = message.startTime
            mEndTime = message.endTime
            isRefresh = true
            isLoadMore = false
            // Stops any load-more indicator, because the new range starts at offset 0 and
            // isRefresh makes its result replace the list.
            refreshLayout.finishLoadMore()
            val startTime = sdf.format(mStartTime)
            val endTime = sdf.format(mEndTime)
            showLoading()
            presenter.getBill("", startTime, endTime, maxResult, 0, billType)
        }
    }

    override fun getLayoutResourceId(): Int = R.layout.fragment_bill_info

    override fun onDestroy() {
        // Matches the register call in onCreate, so the destroyed fragment stops receiving
        // SelectDateMessage.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }
}
