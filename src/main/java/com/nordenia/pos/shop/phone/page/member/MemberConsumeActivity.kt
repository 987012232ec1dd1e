/*
 * Shows one member's consumption history for a chosen day range, as a paged list with summary
 * totals for consumption, discount, recharge, points and gifts. The range comes from three preset
 * radio buttons (today, last 7 days, last 30 days) or from a custom interval dialog. Every path
 * writes mStartTime and mEndTime, updates the two date labels, empties the adapter and then calls
 * queryConsumeInfo(0). Scrolling loads further pages at the offset the load-more listener passes
 * in. onCreate must run initView, initRlv and initData in that order, so the list and listeners
 * exist before the first query.
 */
package com.nordenia.pos.shop.phone.page.member

import android.os.Bundle
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.phone.PosApp
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.MemberConsumeAdapter
import com.nordenia.pos.shop.phone.adapter.RecyclerViewLoadMoreListener
import com.nordenia.pos.shop.phone.net.datasource.MemberDataSource
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.net.entity.MemberConsumeEntity
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.page.base.BaseActivity
import com.nordenia.pos.shop.phone.page.dialog.IntervalDateSelectDialog
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.getSubNumber
import com.nordenia.pos.shop.phone.utils.numberRound
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.tencent.bugly.crashreport.BuglyLog
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import java.text.SimpleDateFormat
import java.util.Calendar
import me.jessyan.autosize.utils.AutoSizeUtils

class MemberConsumeActivity : BaseActivity() {
    private var mMember: Member? = null
    private var mMemberConsumeAdapter = MemberConsumeAdapter(ArrayList())
    private lateinit var memberConsumeLoadMoreListener: RecyclerViewLoadMoreListener
    /**
     * Each preset turns the range into local-midnight timestamps. It formats a day string, then
     * parses that string back, which drops the time of day. For example, at 15:30 the value parsed
     * back is 00:00 of the same day.
     */
    private val radioGroupCheckedListener=object: RadioGroup.OnCheckedChangeListener{
        override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
            BuglyLog.e(TAG, "cashier statistics date click: ${group.checkedRadioButtonId}")
            when (checkedId) {
                R.id.rbStatementDateToday -> {
                    val today = sdf.format(System.currentTimeMillis())

                    // Start and end are both today's midnight. queryConsumeInfo formats them back
                    // to day strings, so the request names the same day twice.
                    mStartTime = sdf.parse(today).time
                    mEndTime = sdf.parse(today).time

                    val tvStartDate = findViewById<TextView>(R.id.tvStatementStartDate)
                    tvStartDate.text = today

                    val tvEndDate = findViewById<TextView>(R.id.tvStatementEndDate)
                    tvEndDate.text = today

                    mMemberConsumeAdapter.clearData()
                    queryConsumeInfo(0)
                }

                R.id.rbStatementDateWeek -> {
                    //从6天前的0:0:0开始
                    val today = sdf.format(System.currentTimeMillis())
                    val calendar = Calendar.getInstance()
                    // Going back 6 days and keeping today gives a window of 7 calendar days.
                    calendar.add(Calendar.DATE, -6)
                    val firstDayOfWeek = sdf.format(calendar.timeInMillis)
                    mStartTime = sdf.parse(firstDayOfWeek).time
                    mEndTime = sdf.parse(today).time

                    val tvStartDate = findViewById<TextView>(R.id.tvStatementStartDate)
                    tvStartDate.text = firstDayOfWeek

                    val tvEndDate = findViewById<TextView>(R.id.tvStatementEndDate)
                    tvEndDate.text = today

                    mMemberConsumeAdapter.clearData()
                    queryConsumeInfo(0)
                }

                R.id.rbStatementDateMonth -> {
                    //从29天前的0:0:0开始
                    val today = sdf.format(System.currentTimeMillis())
                    val calendar = Calendar.getInstance()
                    // Going back 29 days gives 30 calendar days including today. The variable
                    // keeps its week name here too.
                    calendar.add(Calendar.DATE, -29)
                    val firstDayOfWeek = sdf.format(calendar.timeInMillis)
                    mStartTime = sdf.parse(firstDayOfWeek).time
                    mEndTime = sdf.parse(today).time

                    val tvStartDate = findViewById<TextView>(R.id.tvStatementStartDate)
                    tvStartDate.text = firstDayOfWeek

                    val tvEndDate = findViewById<TextView>(R.id.tvStatementEndDate)
                    tvEndDate.text = today

                    mMemberConsumeAdapter.clearData()
                    queryConsumeInfo(0)
                }
            }
        }

    }

    //最大能有多少笔数据
    private var maxResultCount: Int = 30
    /**
     * Holds the server's totalCount from the last successful page. It stays 0 until a result
     * arrives, so load-more requests made before then are ignored.
     */
    private var itemTotalCount: Int = 0
    val sdf = SimpleDateFormat("yyyy-MM-dd")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_consume)
        // The caller must put a Member under "member". The cast to a non-null type throws if the
        // extra is missing or of another type.
        mMember = intent.getSerializableExtra("member") as Member

        initView()
        initRlv()
        initData()

    }

    /**
     * Opens on today's range with no radio button checked, then fetches the first page.
     */
    private fun initData() {
        val today = sdf.format(System.currentTimeMillis())


        mStartTime = sdf.parse(today).time
        mEndTime = sdf.parse(today).time

        val tvStartDate = findViewById<TextView>(R.id.tvStatementStartDate)
        tvStartDate.text = today

        val tvEndDate = findViewById<TextView>(R.id.tvStatementEndDate)
        tvEndDate.text = today


        mMemberConsumeAdapter.clearData()
        queryConsumeInfo(0)
    }

    private fun initView() {
        val rgDate = findViewById<RadioGroup>(R.id.rgStatementDate)
        rgDate.setOnCheckedChangeListener(radioGroupCheckedListener)

        findViewById<TextView>(R.id.tvStatementStartDate).setOnClickListener {
            selectStatementDate()
        }

        findViewById<TextView>(R.id.tvStatementEndDate).setOnClickListener {
            selectStatementDate()
        }

        findViewById<ImageView>(R.id.ivMemberConsumeBack).setOnClickListener { finish() }
    }

    private fun initRlv() {
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvMemberConsume).layoutManager = layoutManager
        // Adds a gap of 5 dp between rows, converted to pixels for this screen.
        findViewById<RecyclerView>(R.id.rvMemberConsume).addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .size(AutoSizeUtils.dp2px(this, 5F))
                .color(ContextCompat.getColor(this, R.color.bg_color_17))
                .build()
        )
        findViewById<RecyclerView>(R.id.rvMemberConsume).adapter = mMemberConsumeAdapter
        // Asks for the next page at the offset the listener reports. Once that offset reaches the
        // server's total, no more requests are made.
        memberConsumeLoadMoreListener = object : RecyclerViewLoadMoreListener(layoutManager, 10) {
            override fun onLoadMore(offset: Int) {
                if (offset >= itemTotalCount) return
                queryConsumeInfo(offset)
            }
        }

        findViewById<RecyclerView>(R.id.rvMemberConsume).addOnScrollListener(memberConsumeLoadMoreListener)

    }


    /**
     * Seeds the dialog with the current range. A confirmed choice replaces it and restarts paging
     * from offset 0.
     */
    private fun selectStatementDate() {
        val dialog = IntervalDateSelectDialog()

        dialog.arguments =
            IntervalDateSelectDialog.buildArgs(
                mStartTime,
                mEndTime,
                true
            )

        dialog.setDateCallback(object : IntervalDateSelectDialog.DateCallback {
            override fun onSelected(start: Long, end: Long) {
                mStartTime = start
                mEndTime = end

                try {
                    val startDate = sdf.format(mStartTime)
                    val endDate = sdf.format(mEndTime)
                    val tvStartDate = findViewById<TextView>(R.id.tvStatementStartDate)
                    tvStartDate.text = startDate

                    val tvEndDate = findViewById<TextView>(R.id.tvStatementEndDate)
                    tvEndDate.text = endDate

                    // Unhooks the listener before clearCheck so clearing the group only logs and
                    // does not re-query. It is reattached so later preset taps work. Clearing the
                    // check also matters because RadioGroup reports only changes: a preset that
                    // stayed checked could not be tapped again to return from a custom range.
                    findViewById<RadioGroup>(R.id.rgStatementDate).setOnCheckedChangeListener(null)
                    findViewById<RadioGroup>(R.id.rgStatementDate).clearCheck()
                    findViewById<RadioGroup>(R.id.rgStatementDate).setOnCheckedChangeListener(radioGroupCheckedListener)

                    mMemberConsumeAdapter.clearData()
                    queryConsumeInfo(0)
                } catch (e: Exception) {
                    e.printStackTrace()
                    showShortToast(PosApp.app, "时间筛选错误，请重新选择")
                }
            }

        })
        dialog.show(supportFragmentManager, "")
    }

    /**
     * Range bounds in epoch milliseconds. They are only sent as day strings, so any time of day is
     * ignored.
     */
    private var mStartTime = 0L
    private var mEndTime = 0L
    private fun queryConsumeInfo(offset: Int) {
        showLoading()
        val startTime = sdf.format(mStartTime)
        val endTime = sdf.format(mEndTime)
        // The page size is maxResultCount (30). mMember is non-null because onCreate has already
        // set it.
        MemberDataSource.getInstance()
            .getMemberTransactionDetail(mMember!!.memberUser.id, startTime, endTime, offset, maxResultCount, lifecycleOwner, object : HttpObserver<MemberConsumeEntity>() {
                override fun onResult(result: MemberConsumeEntity) {
                    // Items are appended to the list, so callers that start a new range must clear
                    // the adapter first. The summary labels are overwritten by the sum sent with
                    // each page.
                    itemTotalCount = result.totalCount
                    mMemberConsumeAdapter.addDataList(result.items)
                    findViewById<TextView>(R.id.tvConsumeTotal).text =
                        getSubNumber(numberRound(result.sum.consumAmount.toDouble()))
                    findViewById<TextView>(R.id.tvDiscountTotal).text =
                        getSubNumber(numberRound(result.sum.discountAmount.toDouble()))
                    findViewById<TextView>(R.id.tvRechargeTotal).text =
                        getSubNumber(numberRound(result.sum.depositAmount.toDouble()))
                    findViewById<TextView>(R.id.tvPointTotal).text =
                        getSubNumber(numberRound(result.sum.point.toDouble()))
                    findViewById<TextView>(R.id.tvGiftTotal).text =
                        getSubNumber(numberRound(result.sum.givenMoney.toDouble()))

                    dismissLoading()
                }

                // On failure the list and itemTotalCount are left as they were. Only a toast, a
                // crash report and the end of the loading indicator follow.
                override fun onError(errorCode: Int, message: String) {
                    showShortToast(this@MemberConsumeActivity, message)
                    sendCrashReport("MemberConsumeInfoActivity queryConsumeInfo onError  errorCode: $errorCode   message: $message")
                    dismissLoading()
                }
            })
    }

    /**
     * Requests dark status bar icons for this screen.
     */
    override fun setStatusBarDarkFont() = true
}
