/*
 * Lists bills of type 2 in pages of 10, driving a RecyclerView through pull-to-refresh, load-more
 * and date-range events. Every fetch goes through presenter.getBill with formatted start and end
 * days, the page size, an offset and the type. Results return through setBillInfo, which replaces
 * or appends rows depending on which flag was set before the request. Failures go to
 * getBillFailed. The fragment subscribes to EventBus between onCreate and onDestroy to receive
 * SelectDateMessage.
 */
package com.nordenia.pos.shop.phone.page.bill

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.BillAdapter
import com.nordenia.pos.shop.phone.message.SelectDateMessage
import com.nordenia.pos.shop.phone.net.entity.ServerBill
import com.nordenia.pos.shop.phone.net.entity.ServerBillList
import com.nordenia.pos.shop.phone.page.base.BaseFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import java.text.SimpleDateFormat
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReturnBillFragment : BaseFragment(), BillContract.View {

    override var presenter: BillContract.Presenter = BillPresenter(this)

    private var dataList = arrayListOf<ServerBill>()
    /**
     * Number of bills requested per call, so one load-more adds up to 10 rows.
     */
    private val maxResult = 10

    private var billAdapter: BillAdapter? = null

    /**
     * Flags set before a request and cleared when its response or failure arrives; both false
     * means an initial load.
     */
    private var isRefresh = false
    private var isLoadMore = false

    private val billType = 2
    /**
     * Formats millisecond bounds into day strings for the presenter.
     */
    val sdf = SimpleDateFormat("yyyy-MM-dd")
    private var mStartTime = 0L
    private var mEndTime = 0L

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_bill_info
    }

    override fun initView() {
        initRlv()
    }

    private fun initRlv() {
        billAdapter = BillAdapter(R.layout.item_bill_info, dataList)

        requireView().findViewById<RecyclerView>(R.id.rvBill).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rvBill).adapter = billAdapter
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            isRefresh = true
            isLoadMore = false

            val startTime = sdf.format(mStartTime)
            val endTime = sdf.format(mEndTime)

            // Refresh restarts at offset 0 for the current date range.
            presenter.getBill("", startTime!!, endTime!!, maxResult, 0, billType)
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            isRefresh = false
            isLoadMore = true

            val startTime = sdf.format(mStartTime)
            val endTime = sdf.format(mEndTime)

            // Offset is the current row count, so with 20 rows the next page starts at 20.
            presenter.getBill(
                "",
                startTime!!,
                endTime!!,
                maxResult,
                billAdapter!!.itemCount,
                billType
            )
        }
    }

    /**
     * Assumes billAdapter was created in initRlv via initView, because of the !! dereference.
     */
    override fun loadData() {
        initTime()

        val startTime = sdf.format(mStartTime)
        val endTime = sdf.format(mEndTime)

        showLoading()
        presenter.getBill(
            "",
            startTime,
            endTime,
            maxResult,
            billAdapter!!.itemCount,
            billType
        )
    }

    /**
     * Format-then-parse yields today's local midnight, which becomes both range bounds.
     */
    private fun initTime() {
        var calendar = Calendar.getInstance()
        val startTime = sdf.format(calendar.timeInMillis)
        mStartTime = sdf.parse(startTime).time
        mEndTime = sdf.parse(startTime).time
    }

    override fun setBillInfo(data: ServerBillList) {

        dismissLoading()

        // With neither flag set, the response replaces the list outright.
        if (!isRefresh && !isLoadMore) {
            billAdapter!!.data = data.items
            billAdapter!!.notifyDataSetChanged()
        } else if (isRefresh) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            isRefresh = false
            billAdapter!!.data.clear()
            billAdapter!!.data = data.items
            billAdapter!!.notifyDataSetChanged()
        } else if (isLoadMore) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            billAdapter!!.data.addAll(data.items)
            billAdapter!!.notifyDataSetChanged()
            isLoadMore = false
        }
    }

    /**
     * Both finish calls stop whichever spinner was running; cleared flags make the next response
     * count as an initial load.
     */
    override fun getBillFailed() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        isRefresh = false
        isLoadMore = false
    }

    /**
     * Only a visible instance updates its range and refetches; hidden instances leave their state
     * alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun searchBillByDate(message: SelectDateMessage) {
        if (isVisible) {

            mStartTime = message.startTime
            mEndTime = message.endTime
            isRefresh = true
            isLoadMore = false
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()

            val startTime = sdf.format(mStartTime)
            val endTime = sdf.format(mEndTime)

            showLoading()
            // Starts at offset 0 with isRefresh set, so the response replaces the rows from the
            // previous range.
            presenter.getBill("", startTime, endTime, maxResult, 0, billType)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here and unregistering in onDestroy bounds event delivery to the fragment's
        // lifetime.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

}
