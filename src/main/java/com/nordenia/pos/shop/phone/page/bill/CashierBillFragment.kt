/*
 * Lists cashier bills in pages of 10 for a date range that defaults to today. The first load,
 * pull-to-refresh, load-more and date events from EventBus all call presenter.getBill. The
 * isRefresh and isLoadMore flags tell setBillInfo whether to replace the list or append to it.
 * getBillFailed clears both flags and stops the refresh and load-more indicators.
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

/**
 * 收银流水--账单
 */
class CashierBillFragment : BaseFragment(), BillContract.View {
    private var billAdapter: BillAdapter? = null
    private var isLoadMore: Boolean = false
    private var isRefresh: Boolean = false
    private var mEndTime: Long = 0
    private var mStartTime: Long = 0
    override var presenter: BillContract.Presenter = BillPresenter(this)
    private var dataList: ArrayList<ServerBill> = arrayListOf()
    private val maxResult = 10

    /**
     * This value is sent unchanged as BillType on every query.
     */
    private val billType = 4
    val sdf = SimpleDateFormat("yyyy-MM-dd")

    override fun initView() {
        initRlv()
    }

    private fun initRlv() {
        billAdapter = BillAdapter(R.layout.item_bill_info, dataList)
        rvBill.layoutManager = LinearLayoutManager(context!!)
        rvBill.adapter = billAdapter

        refreshLayout.setOnRefreshListener {
            isRefresh = true
            isLoadMore = false
            val beginDate = sdf.format(mStartTime)
            val endDate = sdf.format(mEndTime)
            // A refresh always restarts at SkipCount 0.
            presenter.getBill("", beginDate, endDate, maxResult, 0, billType)
        }
        refreshLayout.setOnLoadMoreListener {
            isRefresh = false
            isLoadMore = true

            val beginDate = sdf.format(mStartTime)
            val endDate = sdf.format(mEndTime)
            // The skip count is the number of rows already shown. For example, with 20 rows loaded
            // it asks for the next 10 starting at 20.
            presenter.getBill("", beginDate, endDate, maxResult, billAdapter!!.itemCount, billType)
        }
    }

    override fun loadData() {
        initTime()
        val beginDate = sdf.format(mStartTime)
        val endDate = sdf.format(mEndTime)
        showLoading()
        // billAdapter must already exist, since initView creates it. On the first load itemCount
        // is 0, so this fetches the first page.
        presenter.getBill("", beginDate, endDate, maxResult, billAdapter!!.itemCount, billType)
    }

    /**
     * Formatting and then reparsing with a date-only pattern drops the time of day. Both ends are
     * set to the same day, so the default range is today only.
     */
    private fun initTime() {
        val instance = Calendar.getInstance()
        val s = sdf.format(instance.timeInMillis)
        mStartTime = sdf.parse(s).time
        mEndTime = sdf.parse(s).time
    }

    override fun setBillInfo(data: ServerBillList) {
        dismissLoading()
        // With neither flag set this is the first load, so the adapter data is replaced.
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
            // Load-more appends the new page to the rows already shown.
            billAdapter!!.data.addAll(data.items)
            billAdapter!!.notifyDataSetChanged()
            isLoadMore = false
        }
    }

    override fun getBillFailed() {
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        isRefresh = false
        isLoadMore = false
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun searchBillByDate(message: SelectDateMessage) {
        // Date events that arrive while the fragment is not visible are ignored, and the current
        // range stays as it is.
        if (!isVisible) {
            return
        }
        mStartTime = message.startTime
        mEndTime = message.endTime
        // A new date range is handled like a refresh: the results replace the list from SkipCount
        // 0, and any load-more in progress is finished first.
        isRefresh = true
        isLoadMore = false
        refreshLayout.finishLoadMore()
        val beginDate = sdf.format(mStartTime)
        val endDate = sdf.format(mEndTime)
        showLoading()
        presenter.getBill("", beginDate, endDate, maxResult, 0, billType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here and unregistering in onDestroy keeps the subscription tied to the
        // fragment's lifetime.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun getLayoutResourceId() = R.layout.fragment_bill_info
}
