/*
 * Builds three statement reports for a view: product sales ranking, takings per payment way, and
 * daily totals. Each method takes rows either from ReportDataSource (when isCloud is true) or from
 * DbHelper, turns them into display models plus a running total, and passes both to one view
 * callback with a success flag. Cloud requests are asynchronous and tied to the view's
 * lifecycleOwner, while the local path runs synchronously in the calling thread. All sums go
 * through the add, sub, mul and div helpers rather than plain arithmetic operators.
 */
package com.nordenia.pos.shop.phone.page.statement

import com.nordenia.pos.shop.phone.adapter.model.CashierStatisticsModel
import com.nordenia.pos.shop.phone.adapter.model.CashierStatisticsTotal
import com.nordenia.pos.shop.phone.adapter.model.DailyStatementModel
import com.nordenia.pos.shop.phone.adapter.model.DailyStatementTotal
import com.nordenia.pos.shop.phone.adapter.model.ProductSaleRankingModel
import com.nordenia.pos.shop.phone.adapter.model.ProductSaleRankingTotal
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.db.entity.DbDailyCashierStatistics
import com.nordenia.pos.shop.phone.db.entity.DbDailyProductSalesRanking
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.net.datasource.ReportDataSource
import com.nordenia.pos.shop.phone.net.entity.CashierStatistics
import com.nordenia.pos.shop.phone.net.entity.DailyReport
import com.nordenia.pos.shop.phone.net.entity.ProductSaleRanking
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.utils.add
import com.nordenia.pos.shop.phone.utils.div
import com.nordenia.pos.shop.phone.utils.getSubNumber
import com.nordenia.pos.shop.phone.utils.mul
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.sub
import com.tencent.bugly.crashreport.BuglyLog

/**
 * Keeps no state besides the view, so every result goes out only through the view's onGet
 * callbacks, once per request on every path shown.
 */
class StatementPresenter(override var view: StatementContract.View) : StatementContract.Presenter {
    /**
     * Cloud rows are used one-to-one, but local rows are first merged per product and standard, so
     * one product can span several stored rows.
     */
    override fun getProductSaleRanking(isCloud: Boolean, startDate: String, endDate: String) {
        BuglyLog.i("getProductSaleRanking","getCashierStatistics  startDate: $startDate, endDate: $endDate")
        if (isCloud) {
            ReportDataSource.getInstance().getProductSaleRanking(
                view.lifecycleOwner,
                startDate,
                endDate,
                object : HttpObserver<List<ProductSaleRanking>>() {
                    override fun onResult(result: List<ProductSaleRanking>) {
                        // An empty cloud result still reports success with this zeroed total,
                        // while an empty local result reports a null total instead.
                        val total = ProductSaleRankingTotal(0.0, 0.0, 0.0, 0.0)
                        if (result.isEmpty()) {
                            view.onGetProductSaleRanking(true, arrayListOf(), total)
                        } else {
                            val list = arrayListOf<ProductSaleRankingModel>()
                            result.forEach {
                                total.qty = add(total.qty, it.salesCount)
                                total.originalTotal = add(total.originalTotal, it.originalTotal)
                                total.discountTotal = add(total.discountTotal, it.discountTotal)
                                total.finalTotal = add(total.finalTotal, it.finalTotal)
                                // Rows keep the server's order; the total is accumulated in the
                                // same pass as the list.
                                list.add(ProductSaleRankingModel( it.productName, it.standardName, it.productCode, it.productCategoryName, it.salesCount, it.originalTotal, it.discountTotal, it.finalTotal))
                            }
                            view.onGetProductSaleRanking(true, list, total)
                        }
                    }

                    override fun onError(errorCode: Int, message: String) {
                        sendCrashReport("getProductSaleRanking errorCode: $errorCode, message: $message")
                        // Failures are logged to the crash report and sent as success false, an
                        // empty list and a null total, so the view must handle a null total.
                        view.onGetProductSaleRanking(false, arrayListOf(), null)
                    }

                })
        } else {
            // With no bound data the query uses id 0L.
            val result = DbHelper.getProductSalesRanking(DataManager.bindData?.id?: 0L ,startDate, endDate)
            if (result == null || result.isEmpty()) {
                view.onGetProductSaleRanking(true, arrayListOf(), null)
                return
            }
            val total = ProductSaleRankingTotal(0.0, 0.0, 0.0, 0.0)
            val map = hashMapOf<String, DbDailyProductSalesRanking>()
            result.forEach {
                // Rows sharing product id and standard id collapse into one entry; for example two
                // rows keyed 5_2 with qty 3 and 4 become a single entry with qty 7.
                val key = "${it.productId}_${it.standardId}"
                if(map.containsKey(key)) {
                    // Sums are written into the first row object stored for the key, so that
                    // entity returned by DbHelper is mutated in place.
                    map[key]?.apply {
                        qty = add(qty, it.qty)
                        originalTotal = add(originalTotal, it.originalTotal)
                        discountTotal = add(discountTotal, it.discountTotal)
                        finalTotal = add(finalTotal, it.finalTotal)
                    }
                } else {
                    map[key] = it
                }
            }
            val list = arrayListOf<ProductSaleRankingModel>()
            // HashMap iteration order is unspecified, so the local list order is not tied to the
            // query order and nothing here sorts it.
            map.values.forEach {
                total.qty = add(total.qty, it.qty)
                total.originalTotal = add(total.originalTotal, it.originalTotal)
                total.discountTotal = add(total.discountTotal, it.discountTotal)
                total.finalTotal = add(total.finalTotal, it.finalTotal)
                list.add(ProductSaleRankingModel(it.productName, it.standardName, it.productCode, it.categoryName, it.qty, it.originalTotal, it.discountTotal, it.finalTotal))
            }
            view.onGetProductSaleRanking(true, list, total)
        }
    }

    /**
     * Reports received, refunded and net amounts per payment way, plus each way's share shown as a
     * percent string.
     */
    override fun getCashierStatistics(isCloud: Boolean, startDate: String, endDate: String) {
        BuglyLog.i("StatementPresenter","getCashierStatistics  startDate: $startDate, endDate: $endDate")
        if (isCloud) {
            ReportDataSource.getInstance().getCashierStatistics(
                view.lifecycleOwner,
                startDate,
                endDate,
                object : HttpObserver<List<CashierStatistics>>() {
                    override fun onResult(result: List<CashierStatistics>) {
                        val total = CashierStatisticsTotal(0.0, 0.0, 0.0)
                        if (result.isEmpty()) {
                            view.onGetCashierStatistics(true, arrayListOf(), total)
                        } else {
                            val list = arrayListOf<CashierStatisticsModel>()
                            result.forEach {
                                // The server's originalTotal and refundTotal fill the received and
                                // return columns of the model and total.
                                total.receivedTotal = add(total.receivedTotal, it.originalTotal)
                                total.returnTotal = add(total.returnTotal, it.refundTotal)
                                total.finalTotal = add(total.finalTotal, it.finalTotal)
                                // The server sends the share as a fraction; for example 0.25 is
                                // multiplied by 100 to two decimals and the percent sign appended.
                                val percent = "${mul(it.percent, 100.0, 2)}%"
                                list.add(CashierStatisticsModel(it.paymentWayName, it.originalTotal, it.refundTotal, it.finalTotal, percent))
                            }
                            view.onGetCashierStatistics(true, list, total)
                        }
                    }

                    override fun onError(errorCode: Int, message: String) {
                        sendCrashReport("getCashierStatistics errorCode: $errorCode, message: $message")
                        view.onGetCashierStatistics(false, arrayListOf(), null)
                    }
                })
        } else {
            val result = DbHelper.getCashierStatistics(DataManager.bindData?.id?: 0L ,startDate, endDate)
            if (result == null || result.isEmpty()) {
                view.onGetCashierStatistics(true, arrayListOf(), null)
                return
            }
            val total = CashierStatisticsTotal(0.0, 0.0, 0.0)
            // Sum of the positive net amounts, used as the base for each payment way's percentage
            var receivedTotal = 0.0
            val map = hashMapOf<String, DbDailyCashierStatistics>()
            result.forEach {
                // The percentage base is summed per raw row before merging, and rows whose net is
                // zero or negative add nothing; rows (100, 20) and (50, 60) give a base of 80, not
                // 70.
                if(it.receivedTotal > it.returnTotal) {
                    receivedTotal = add(receivedTotal, sub(it.receivedTotal, it.returnTotal))
                }
                // Only received and returned amounts are merged per paymentWayCode; net is always
                // derived later as received minus returned.
                if(map.containsKey(it.paymentWayCode)) {
                    map[it.paymentWayCode]?.apply {
                        this.receivedTotal = add(this.receivedTotal, it.receivedTotal)
                        returnTotal = add(returnTotal, it.returnTotal)
                    }
                } else {
                    map[it.paymentWayCode] = it
                }

            }
            val list = arrayListOf<CashierStatisticsModel>()
            map.values.forEach {
                total.receivedTotal = add(total.receivedTotal, it.receivedTotal)
                total.returnTotal = add(total.returnTotal, it.returnTotal)
                // The total net includes negative nets, so it can be lower than the percentage
                // base built above.
                total.finalTotal = add(total.finalTotal, sub(it.receivedTotal, it.returnTotal))
                val diff = sub(it.receivedTotal, it.returnTotal)
                val percent: String = when {
                    // A payment way whose merged net is zero or negative shows 0% instead of a
                    // negative share.
                    diff <= 0 -> {
                        "0%"
                    }
                    else -> {
                        // The share is divided to four decimals and then scaled to two; a net of
                        // 30 on a base of 80 gives 0.375 and then 37.5, which getSubNumber formats
                        // before the sign is added.
                        val diff1 = div(diff, receivedTotal, 4)
                        val per = mul(100.0, diff1, 2)
                        "${getSubNumber(per)}%"
                    }
                }
                list.add(CashierStatisticsModel(it.paymentWayName, it.receivedTotal, it.returnTotal, sub(it.receivedTotal, it.returnTotal), percent))
            }
            view.onGetCashierStatistics(true, list, total)
        }
    }

    /**
     * Reports per-day amounts and bill counts together with a summed total for the whole range.
     */
    override fun getDailyReport(isCloud: Boolean, startDate: String, endDate: String) {
        BuglyLog.i("StatementPresenter","getDailyReport  startDate: $startDate, endDate: $endDate")
        if (isCloud) {
            ReportDataSource.getInstance().getDailyReport(
                view.lifecycleOwner,
                startDate,
                endDate,
                object : HttpObserver<List<DailyReport>>() {
                    override fun onResult(result: List<DailyReport>) {
                        val total = DailyStatementTotal(0.0, 0.0, 0.0, 0)
                        if (result.isEmpty()) {
                            view.onGetDailyReport(true, arrayListOf(), total)
                        } else {
                            val list = arrayListOf<DailyStatementModel>()
                            result.forEach {
                                total.originalTotal = add(total.originalTotal, it.originalTotal)
                                total.discountTotal = add(total.discountTotal, it.discountTotal)
                                total.finalTotal = add(total.finalTotal, it.finalTotal)
                                // Bill counts are integers and are added directly rather than
                                // through add.
                                total.billCount += it.billCount
                                // The average bill price is taken as the server computed it.
                                list.add(DailyStatementModel(it.date, it.originalTotal, it.discountTotal, it.finalTotal, it.billCount, it.billAvgPrice))
                            }
                            view.onGetDailyReport(true, list, total)
                        }
                    }

                    override fun onError(errorCode: Int, message: String) {
                        sendCrashReport("getDailyReport errorCode: $errorCode, message: $message")
                        view.onGetDailyReport(false, arrayListOf(), null)
                    }
                })
        } else {
            // As in the other local queries, a missing bound id becomes 0L.
            val result = DbHelper.getDailyReport( DataManager.bindData?.id?: 0L,startDate, endDate)
            if (result == null || result.isEmpty()) {
                view.onGetDailyReport(true, arrayListOf(), null)
                return
            }
            val total = DailyStatementTotal(0.0, 0.0, 0.0, 0)
            val list = arrayListOf<DailyStatementModel>()
            result.forEach {
                total.originalTotal = add(total.originalTotal, it.originalTotal)
                total.discountTotal = add(total.discountTotal, it.discountTotal)
                total.finalTotal = add(total.finalTotal, it.finalTotal)
                total.billCount += it.billQty
                // The local average is originalTotal divided by billQty to two decimals, so 300
                // over 4 bills gives 75, based on amounts before discount rather than finalTotal.
                list.add(DailyStatementModel(it.date, it.originalTotal, it.discountTotal, it.finalTotal, it.billQty, div(it.originalTotal, it.billQty.toDouble(),2)))
            }
            view.onGetDailyReport(true, list, total)
        }
    }

}
