/*
 * Hosts a pager of five bill-list tabs and sends the chosen date range to them. onCreate builds
 * five fragments and five titles in the same order and passes both lists to the inner pager
 * adapter. It then links the tab layout to the pager. A range picked in the interval dialog is
 * stored in the activity and posted as a SelectDateMessage on the default EventBus. The activity
 * also listens on that bus from onCreate to onDestroy, and it closes itself when a
 * PayFinishedMessage arrives.
 */
package com.nordenia.pos.shop.phone.page.bill

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.nordenia.pos.shop.phone.PosApp
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.message.PayFinishedMessage
import com.nordenia.pos.shop.phone.message.SelectDateMessage
import com.nordenia.pos.shop.phone.page.base.BaseActivity
import com.nordenia.pos.shop.phone.page.dialog.IntervalDateSelectDialog
import com.nordenia.pos.shop.phone.utils.showShortToast

import java.text.SimpleDateFormat

import kotlinx.android.synthetic.main.activity_bill.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BillActivity : BaseActivity() {

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    /**
     * Start of the last picked range in epoch millis; it stays 0 until a range is picked, and it
     * goes back into the dialog arguments each time the dialog opens.
     */
    private var mStartTime: Long = 0

    private var mEndTime: Long = 0

    val sdf = SimpleDateFormat("yyyy-MM-dd")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_bill)

        EventBus.getDefault().register(this)

        val fragmentList: MutableList<Fragment> = mutableListOf()
        fragmentList.add(BillFragment())
        fragmentList.add(SaleBillFragment())
        fragmentList.add(ReturnBillFragment())
        fragmentList.add(PointChangeBillFragment())
        fragmentList.add(PointChangeReturnBillFragment())

        // Titles must stay in the same order as fragmentList, because the adapter reads both lists
        // with the same position; a shorter title list would throw in getPageTitle.
        val tabTitle: MutableList<String> = mutableListOf()
        tabTitle.add("全部账单")
        tabTitle.add("销售单")
        tabTitle.add("退货单")
        tabTitle.add("积分兑换单")
        tabTitle.add("积分兑换退货单")

        val billViewPagerAdapter = BillViewPagerAdapter(supportFragmentManager, fragmentList, tabTitle);
        vpBill.adapter = billViewPagerAdapter

        tlBill.setupWithViewPager(vpBill)
        // Keeps up to two pages on each side of the current tab alive, so those fragments keep
        // their loaded lists when the user swipes back.
        vpBill.offscreenPageLimit = 2

        imgCalu.setOnClickListener {
            val intervalDateSelectDialog = IntervalDateSelectDialog()
            intervalDateSelectDialog.arguments = IntervalDateSelectDialog.buildArgs(mStartTime, mEndTime,
                    true)
            intervalDateSelectDialog.setDateCallback(object : IntervalDateSelectDialog.DateCallback {
                override fun onSelected(startTime: Long, endTime: Long) {
                    mStartTime = startTime
                    mEndTime = endTime

                    // A failure while posting is caught and shown as a toast, so the activity does
                    // not crash; the stored range still keeps the new values.
                    try {
                        EventBus.getDefault().post(SelectDateMessage(mStartTime, mEndTime))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        showShortToast(PosApp.app, "时间筛选错误，请重新选择")
                    }
                }
            })
            intervalDateSelectDialog.show(supportFragmentManager, "")
        }

        ivBack.setOnClickListener {
            finish()
        }

        search.setOnClickListener {
            val intent = Intent(this, SearchBillActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Returns fragments from the prebuilt list, so a position always gets the same instance; the
     * page count follows fragmentList, not tabTitles.
     */
    inner class BillViewPagerAdapter(fm: FragmentManager, private val fragmentList: List<Fragment>,
                               private val tabTitles: List<String>) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }

        override fun getCount(): Int {
            return fragmentList.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return tabTitles[position]
        }

    }

    /**
     * Delivered on the main thread; any finished payment closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayFinished(message: PayFinishedMessage) {
        finish()
    }

}
