/*
 * Hosts three report pages (daily sales, sales ranking and cashier statistics) in a swipeable
 * pager with matching tabs. The print button does no printing itself. It posts a
 * StatementPrintMessage over EventBus carrying the current pager index, so any subscriber, such as
 * the page fragments, decides what gets printed.
 */
package com.nordenia.pos.shop.phone.page.statement

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.ReportViewPagerAdapter
import com.nordenia.pos.shop.phone.message.StatementPrintMessage
import com.nordenia.pos.shop.phone.page.base.BaseActivity
import kotlinx.android.synthetic.main.activity_statement.*
import org.greenrobot.eventbus.EventBus

class StatementActivity : BaseActivity(), StatementContract.View {

    override var presenter: StatementContract.Presenter = StatementPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_statement)
        // The fragment order must match the tab title order below because the adapter pairs them
        // by index. Index 0 is the daily statement, 1 is the ranking and 2 is the cashier
        // statistics, and the print message carries that same index.
        val fragment = arrayListOf<Fragment>().apply {
            add(DailyStatementFragment())
            add(DailyProductSalesRankingFragment())
            add(DailyCashierStatisticsFragment())
        }
        val tab = arrayListOf<String>().apply {
            add("销售日报")
            add("销售排行")
            add("收银统计")
        }
        val adapter = ReportViewPagerAdapter(supportFragmentManager, fragment, tab)
        vpReportPage.adapter = adapter
        tlStatementCategory.setupWithViewPager(vpReportPage)
        //下面这个方法可以把每个 tab 都初始化缓存起来
        vpReportPage.offscreenPageLimit = 4

        ivStatementBack.setOnClickListener { finish() }
        imgStatementPrint.setOnClickListener {
            EventBus.getDefault().post(StatementPrintMessage(vpReportPage.currentItem))
        }
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }
}
