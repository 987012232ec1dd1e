/*
 * Shows bills for a date range and loads more of them page by page. loadData sets the range to
 * today and fetches the first page. Pull-to-refresh and the date message start again at skip 0,
 * while load-more skips as many items as the adapter already holds. isRefresh and isLoadMore
 * record which kind of request is running, so setBillInfo knows whether to replace or append the
 * result and which refresh-layout animation to stop. billType stays 0 in this class.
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

class BillFragment : BaseFragment(), BillContract.View {

    private var billAdapter: BillAdapter? = null

    private var dataList = mutableListOf<ServerBill>()

    private var isRefresh = false

    private var isLoadMore = false

    /**
     * Page size: each request asks for at most 10 bills.
     */
    private val maxResult = 10

    private var mStartTime: Long = 0

    private var mEndTime: Long = 0

    val sdf = SimpleDateFormat("yyyy-MM-dd")

    private var billType = 0

    override fun getLayoutResourceId() = R.layout.fragment_bill_info

    override var presenter: BillContract.Presenter = BillPresenter(this)

    override fun initView() {
        initRlv()
    }

    private fun initRlv() {
        billAdapter = BillAdapter(R.layout.item_bill_info, dataList)

        rvBill.layoutManager = LinearLayoutManager(context!!)
        rvBill.adapter = billAdapter

        refreshLayout?.setOnRefreshListener {
            isRefresh = true
            isLoadMore = false

            val beginDate = sdf.format(mStartTime)

            val endDate = sdf.format(mEndTime)
            presenter.getBill("", beginDate, endDate, maxResult, 0, billType)
        }
        refreshLayout?.setOnLoadMoreListener {
            isRefresh = false
            isLoadMore = true

            val beginDate = sdf.format(mStartTime)

            val endDate = sdf.format(mEndTime)

            // Skip is the number of bills already shown; for example, after two full pages
            // itemCount is 20, so the next request starts at the 21st bill.
            presenter.getBill("", beginDate, endDate, maxResult, billAdapter!!.itemCount, billType)
        }
    }

    override fun loadData() {
        initTime()

        // Only the yyyy-MM-dd day of each bound reaches the presenter, so the time of day in
        // mStartTime and mEndTime has no effect.
        val beginDate = sdf.format(mStartTime)

        val endDate = sdf.format(mEndTime)

        showLoading()
        presenter.getBill("", beginDate, endDate, maxResult, billAdapter!!.itemCount, billType)
    }

    // Sets both start and end time to the start of today.
    private fun initTime () {
        val calendar = Calendar.getInstance()
        val todayString = sdf.format(calendar.timeInMillis)
        mStartTime = sdf.parse(todayString).time
        mEndTime = sdf.parse(todayString).time
    }

    override fun setBillInfo(data: ServerBillList) {
        dismissLoading()
        // When neither flag is set, this is the first load and the list is replaced. A refresh
        // also replaces the list and stops the refresh animation, while load-more appends and
        // stops the load-more animation. Each branch clears its own flag, so the next response is
        // not handled the wrong way.
        if (isRefresh || isLoadMore) {
            if (isRefresh) {
                refreshLayout?.finishRefresh()
                isRefresh = false

                billAdapter!!.data.clear()
                billAdapter!!.data = data.items
                billAdapter!!.notifyDataSetChanged()
            } else if (isLoadMore) {
                refreshLayout?.finishLoadMore()

                billAdapter!!.data.addAll(data.items)
                billAdapter!!.notifyDataSetChanged()
                isLoadMore = false
            }

        } else {
            billAdapter!!.data = data.items
            billAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Stops both animations and resets both flags, so the next successful response takes the
     * replace path used for a first load.
     */
    override fun getBillFailed() {
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()
        isRefresh = false
        isLoadMore = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun searchBillByDate(message: SelectDateMessage) {
        // Only the visible tab reacts. Tabs kept alive off-screen keep their old range and list
        // until they are refreshed.
        if (this.isVisible) {
            mStartTime = message.startTime
            mEndTime = message.endTime

            isRefresh = true
            isLoadMore = false
            // A load-more that is still running is stopped, because this request is now handled as
            // a refresh that replaces the list.
            refreshLayout?.finishLoadMore()

            val beginDate = sdf.format(mStartTime)

            val endDate = sdf.format(mEndTime)

            showLoading()
            presenter.getBill("", beginDate, endDate, maxResult, 0, billType)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The subscription lasts from onCreate to onDestroy, so the fragment still receives date
        // messages while off-screen; the isVisible check in searchBillByDate filters them.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

}
