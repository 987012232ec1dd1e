package com.nordenia.pos.shop.phone.statement

import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.page.statement.DailyCashierStatisticsFragment
import com.nordenia.pos.shop.phone.page.statement.DailyProductSalesRankingFragment
import com.nordenia.pos.shop.phone.page.statement.DailyStatementFragment
import com.nordenia.pos.shop.phone.support.PrintFixture
import com.nordenia.pos.shop.phone.support.ShiftFixture
import com.nordenia.pos.shop.phone.support.ShiftFixture.text
import com.nordenia.pos.shop.phone.support.Shop
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Date

/** A phone-sized screen tall enough to lay out every row the reports and the stock list show. */
@Config(qualifiers = "w360dp-h800dp")
@RunWith(RobolectricTestRunner::class)
class StatementTest {

    /**
     * Computed once per test instance in the yyyy-MM-dd form that the row dates and the printed
     * report range are compared against.
     */
    private val today = SimpleDateFormat("yyyy-MM-dd").format(Date())

    /** The shop manager (who may see all three reports) after two sales, on the report screen at [tab]. */
    private fun reportAfterTwoSales(tab: Int) = Shop.signIn("admin", "123456")
        .also { ShiftFixture.sellTwo(it) }
        .let { ShiftFixture.openStatement(it) }
        .also { it.findViewById<androidx.viewpager.widget.ViewPager>(R.id.vpReportPage).currentItem = tab }

    @Test
    fun theDailyStatementShowsTodaysTwoBillsAndPrintsThem() {
        val report = reportAfterTwoSales(0)
        val page = ShiftFixture.page<DailyStatementFragment>(report)
        // The wait is on the bill count; the other figures are read only once it shows 2.
        Shop.waitUntil("the daily statement") { text(page, R.id.tvDailyReportTotalBill) == "2" }
        assertEquals("8", text(page, R.id.tvDailyReportTotalFinal))
        val rows = page.findViewById<RecyclerView>(R.id.rvDailyReport)
        assertEquals(listOf(today), PrintFixture.rowTexts(rows, R.id.tvDailyReportBillDate))
        // One row for today: 8 taken over 2 bills gives an average of 4.
        assertEquals(listOf("4"), PrintFixture.rowTexts(rows, R.id.tvDailyReportBillAverage))

        val printer = PrintFixture.billPrinter(true)
        Shop.tap(report, R.id.imgStatementPrint)
        ShiftFixture.assertPrinted(printer, "报表时间：$today ~ $today", "实收金额：8.0", "账单数：2")
    }

    @Test
    fun theRankingListsTodaysProductsMostSoldFirstAndPrintsThem() {
        val report = reportAfterTwoSales(1)
        val page = ShiftFixture.page<DailyProductSalesRankingFragment>(report)
        val rows = page.findViewById<RecyclerView>(R.id.rvProdSalesRanking)
        Shop.waitUntil("the ranking") { rows.adapter!!.itemCount == 2 }
        // Most sold first: the cola line, 2 sold for 6, comes above the water line, which with 3
        // units in all was 1 sold for 2.
        assertEquals(listOf("可口可乐 330ml/听", "农夫山泉 550ml/瓶"), PrintFixture.rowTexts(rows, R.id.tvProdSalesRankingName))
        assertEquals(listOf("6", "2"), PrintFixture.rowTexts(rows, R.id.tvProdSalesRankingFinal))
        assertEquals("3", text(page, R.id.tvProdSalesRankTotalQty))

        val printer = PrintFixture.billPrinter(true)
        Shop.tap(report, R.id.imgStatementPrint)
        // The printed name shows the unit in parentheses, where the row shows it after a slash.
        ShiftFixture.assertPrinted(printer, "商品名称：可口可乐 330ml(听)", "销售数量：2")
    }

    @Test
    fun theCashierStatisticsShareTodaysTakingsByTenderAndPrintThem() {
        val report = reportAfterTwoSales(2)
        val page = ShiftFixture.page<DailyCashierStatisticsFragment>(report)
        val rows = page.findViewById<RecyclerView>(R.id.rvCashierStatistics)
        Shop.waitUntil("the cashier statistics") { rows.adapter!!.itemCount == 2 }
        assertEquals(listOf("现金", "银行卡"), PrintFixture.rowTexts(rows, R.id.tvCashierStatisticsPayWay))
        // Shares of the 8 taken: 6 in cash is 75.0%, and 2 by bank card is 25.0%.
        assertEquals(listOf("75.0%", "25.0%"), PrintFixture.rowTexts(rows, R.id.tvCashierStatisticsPercent))
        assertEquals("8", text(page, R.id.tvCashierStatisticsTotalFinal))

        val printer = PrintFixture.billPrinter(true)
        Shop.tap(report, R.id.imgStatementPrint)
        ShiftFixture.assertPrinted(printer, "支付方式：现金", "占百分比：75.0%")
    }

    @Test
    fun aCashierSeesOnlyTheReportsHisRightsAllow() {
        val report = ShiftFixture.openStatement(Shop.signIn())
        // Only the daily page is waited on; the other two pages' permission messages are read
        // straight after, without a wait of their own.
        Shop.waitUntil("the daily statement") { text(ShiftFixture.page<DailyStatementFragment>(report), R.id.tvDailyReportError).isNotEmpty() }
        assertEquals("没有该日期内的数据", text(ShiftFixture.page<DailyStatementFragment>(report), R.id.tvDailyReportError))
        assertEquals("没有查看商品销售排行榜权限", text(ShiftFixture.page<DailyProductSalesRankingFragment>(report), R.id.tvProdSalesRankingError))
        assertEquals("没有查看收银统计权限", text(ShiftFixture.page<DailyCashierStatisticsFragment>(report), R.id.tvCashierStatisticsError))
    }
}
