/*
 * Shows sale bills (type 1) for a date range in a paged list, and reloads it when a
 * SelectDateMessage arrives over EventBus. loadData fetches today's bills first. Pull-to-refresh
 * and the date message ask again from 0, while load-more passes the current row count. isRefresh
 * and isLoadMore record which kind of request is in flight, so setBillInfo knows whether to
 * replace or append rows, and both are cleared on success or failure. The fragment is registered
 * with EventBus from onCreate to onDestroy, which is the only time searchBillByDate can be called.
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
销售单界面
 */
class SaleBillFragment : BaseFragment(), BillContract.View {

    /**
     * Range bounds in epoch milliseconds; only the date part reaches the presenter, because each
     * bound is formatted through sdf first.
     */
    private var mStartTime: Long = 0
    private var mEndTime: Long = 0

    private var billAdapter: BillAdapter? = null
    private var dataList = ArrayList<ServerBill>()
    /**
     * At most one of these is set at a time; both false means the first load started by loadData.
     */
    private var isRefresh = false
    private var isLoadMore = false
    private val maxResult = 10
    private val billType = 1 //销售类型是1

    val sdf = SimpleDateFormat("yyyy-MM-dd")
    override var presenter: BillContract.Presenter = BillPresenter(this)

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_bill_info
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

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
            val startTime = sdf.format(mStartTime)
            val endTime = sdf.format(mEndTime)
            // Refresh sends 0 where load-more sends the row count, and isRefresh makes the
            // response replace the list.
            presenter.getBill("", startTime, endTime, maxResult, 0, billType)
        }
        refreshLayout.setOnLoadMoreListener {
            isRefresh = false
            isLoadMore = true
            val startTime = sdf.format(mStartTime)
            val endTime = sdf.format(mEndTime)
            presenter.getBill(
                "",
                startTime,
                endTime,
                maxResult,
                billAdapter?.itemCount!!,
                billType
            )
        }
    }

    override fun loadData() {
        initTime()
        val startTime = sdf.format(mStartTime)
        val endTime = sdf.format(mEndTime)
        showLoading()
        presenter.getBill("", startTime, endTime, maxResult, billAdapter?.itemCount!!, billType)
    }

    //获得当天的日期
    private fun initTime() {
        // Formatting and re-parsing with a date-only pattern drops the time of day: 15:30 today
        // becomes 00:00 today in the default time zone. Start and end both become that same
        // instant.
        val calendar = Calendar.getInstance()
        val time = sdf.format(calendar.timeInMillis)
        mStartTime = sdf.parse(time).time
        mEndTime = sdf.parse(time).time
    }

    override fun setBillInfo(data: ServerBillList) {
        dismissLoading()
        if (!isRefresh && !isLoadMore) {
            // First load: neither flag is set, so the adapter's list is replaced outright.
            billAdapter!!.data = data.items
            billAdapter!!.notifyDataSetChanged()
        } else if (isRefresh) {
            refreshLayout.finishRefresh()
            isRefresh = false

            billAdapter?.data!!.clear()
            billAdapter!!.data = data.items
            billAdapter!!.notifyDataSetChanged()
        } else if (isLoadMore) {
            //是否加载
            refreshLayout.finishLoadMore()

            // Appends to whatever list the adapter now holds, which after a replace is the
            // previous response's items.
            billAdapter?.data!!.addAll(data.items)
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

    //搜索指定时间的订单
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun searchBillByDate(message: SelectDateMessage) {
        // A message that arrives while the fragment is not visible is ignored, and the stored
        // range stays unchanged.
        if (isVisible) {
            mStartTime = message.startTime
            mEndTime = message.endTime
            // The request is marked as a refresh so the rows are replaced. Because isLoadMore is
            // cleared, a pending load-more reply would also take the refresh branch, so its
            // indicator is stopped here.
            isRefresh = true
            isLoadMore = false
            refreshLayout.finishLoadMore()

            val startTime = sdf.format(mStartTime)
            val endTime = sdf.format(mEndTime)
            showLoading()
            presenter.getBill("", startTime, endTime, maxResult, 0, billType)
        }
    }
}
