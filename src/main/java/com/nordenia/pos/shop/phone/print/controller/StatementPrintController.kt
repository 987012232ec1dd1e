/*
 * Prints three store reports on a receipt printer: cashier statistics by payment method, product
 * sales ranking and a daily sales statement. Each public doPrint method asks PrinterProvider for a
 * bill printer asynchronously, and when the printer arrives it starts a new thread that lays out
 * the report. printerType 5 selects the compact N910 layout; any other value selects the spaced
 * layout that ends with a partial paper cut. The worker thread closes the printer in a finally
 * block. Failures are sent to the crash report, and toasts are posted back through a handler bound
 * to the main looper.
 */
package com.nordenia.pos.shop.phone.print.controller

import android.os.Handler
import android.os.Looper
import com.nordenia.pos.shop.phone.PosApp
import com.nordenia.pos.shop.phone.adapter.model.CashierStatisticsModel
import com.nordenia.pos.shop.phone.adapter.model.CashierStatisticsTotal
import com.nordenia.pos.shop.phone.adapter.model.DailyStatementModel
import com.nordenia.pos.shop.phone.adapter.model.DailyStatementTotal
import com.nordenia.pos.shop.phone.adapter.model.ProductSaleRankingModel
import com.nordenia.pos.shop.phone.adapter.model.ProductSaleRankingTotal
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.print.config.PrinterProvider
import com.nordenia.pos.shop.phone.print.printer.Printer
import com.nordenia.pos.shop.phone.print.printexcuteter.PrinterListener
import com.nordenia.pos.shop.phone.utils.getCurrentTime
import com.nordenia.pos.shop.phone.utils.getShowPrice
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showShortToast

object StatementPrintController {
    /**
     * Bound to the main looper, so the toasts posted from the listener callbacks run on the UI
     * thread whatever thread delivers the callback; the object shares this one handler across all
     * three reports.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Returns at once; the printing happens later on a thread started from onPrinterCallback, so
     * callers get no result or error back from this call.
     */
    fun doPrintDailyCashierStatistics(dateString: String, modelList: List<CashierStatisticsModel>, total: CashierStatisticsTotal?, printerType: Int) {
        PrinterProvider.getBillPrinterAsync(object : PrinterListener {
            override fun onPrinterCallback(printer: Printer?) {
                // Layout calls run on a new thread for each printer callback, keeping the printer
                // work (including the N910 wait loop) off the caller's thread.
                Thread(Runnable {
                    try {
                        // Only the N910 path rewrites the date range, so "A ~ B" prints as "A--B"
                        // there, while other printers get dateString unchanged.
                        if (printerType == 5) {//N910 打印机
                            execN910PrintDailyCashierStatistics(dateString.replace(" ~ ", "--"), modelList, total, printer!!)
                        } else {
                            execPrintDailyCashierStatistics(dateString, modelList, total, printer!!)
                        }
                    } catch (exception: Exception) {
                        // Any exception from the layout, including the one raised by printer!!
                        // when the callback passes null, is printed and sent as a crash report
                        // rather than escaping the thread.
                        exception.printStackTrace()
                        sendCrashReport(exception)
                    } finally {
                        // Close runs after success or failure; an exception from close itself is
                        // only printed, not reported.
                        try {
                            printer?.close()
                        } catch (exception: Exception) {
                            exception.printStackTrace()
                        }
                    }
                }).start()
            }

            override fun onStatusChange(printerStatus: Int, errorMsg: String?) {
                // Only status -200 is acted on; every other status is ignored here.
                if (printerStatus == -200) {
                    sendCrashReport("doPrintDailyCashierStatistics status: $printerStatus   message: $errorMsg")
                    handler.post(object : Runnable {
                        override fun run() {
                            PosApp.app?.let {
                                // Shows the printer's own message when one is given, otherwise the
                                // fixed connection-failure text; nothing is shown if PosApp.app is
                                // null.
                                showShortToast(it, errorMsg ?: "小票打印失败，请检查打印机连接")
                            }
                        }
                    })
                }
            }

            override fun onPrintResult(result: Int, msg: String?) {
                // Only result -201 reports and toasts; other results, success included, pass
                // silently.
                if (result == -201) {
                    sendCrashReport("doPrintDailyCashierStatistics onPrintResult result: $result   message: $msg")
                    handler.post(object : Runnable {
                        override fun run() {
                            showShortToast(PosApp.app, "小票打印失败")
                        }
                    })
                }
            }
        })
    }

    /**
     * N910 打印机 收银统计
     * */
    private fun execN910PrintDailyCashierStatistics(dateString: String, modelList: List<CashierStatisticsModel>, total: CashierStatisticsTotal?, printer: Printer?) {
        // On null the report is skipped after a crash report, so nothing is printed and the
        // caller's finally has nothing to close.
        if (printer == null) {
            sendCrashReport("BillPrintController doPrint printer is null")
            return
        }
        // Spins with no sleep while newLandPrinterState equals 3, holding the worker thread until
        // the state changes before any layout starts.
        while (printer!!.newLandPrinterState == 3) {

        }
        // reset comes first so the size and style set next are not mixed with settings left from
        // an earlier job; the title is printed at size and style 2, then both go back to 1 for the
        // body.
        printer.reset()
        printer.setTextSize(2)
        printer.setTextStyle(2)
        printer.printCenterLine("收银统计")
        printer.setTextSize(1)
        printer.setTextStyle(1)
        printer.printLineFeed()
        printer.printDottedLine()
        printer.printLine("店铺名称：${DataManager.bindData?.storeName ?: ""}")
        printer.printLine("报表时间：$dateString")
        printer.printLineFeed()
        printer.printDottedLine()

        // One block per model in list order; an empty list prints the header followed directly by
        // the totals.
        modelList.forEach {
            printer.printLine("支付方式：${it.paymentWayName}")
            printer.printLine("收款金额：${getShowPrice(it.receivedTotal)}")
            printer.printLine("退款金额：${getShowPrice(it.returnTotal)}")
            printer.printLine("实收金额：${getShowPrice(it.finalTotal)}")
            // percent is printed as given; it is not computed here.
            printer.printLine("占百分比：${it.percent}")
            printer.printLineFeed()
            printer.printDottedLine()
        }

        //合计
        printer.printLine("合计")
        // A null total prints each sum as getShowPrice(0.0) instead of failing.
        printer.printLine("收款金额：${getShowPrice(total?.receivedTotal ?: 0.0)}")
        printer.printLine("退款金额：${getShowPrice(total?.returnTotal ?: 0.0)}")
        printer.printLine("实收金额：${getShowPrice(total?.finalTotal ?: 0.0)}")
        printer.printLineFeed()
        printer.printDottedLine()
        // The print time comes from getCurrentTime at the moment of printing, not from the report
        // data.
        printer.printLine("打印时间", getCurrentTime(), 1, 2, 1, 2)
        // flush is the last call on this path; the N910 layout issues no extra feeds and no cut.
        printer.flush()
    }

    /**
     * 打印收银统计
     * */
    private fun execPrintDailyCashierStatistics(dateString: String, modelList: List<CashierStatisticsModel>, total: CashierStatisticsTotal?, printer: Printer?) {
        if (printer == null) {
            sendCrashReport("BillPrintController doPrint printer is null")
            return
        }
        // Same content as the N910 layout, but every printed line is followed by printLineFeed,
        // giving double spacing on this printer.
        printer.reset()
        printer.setTextSize(2)
        printer.setTextStyle(2)
        printer.printCenterLine("收银统计")
        printer.setTextSize(1)
        printer.setTextStyle(1)
        printer.printLineFeed()
        printer.printLineFeed()
        printer.printDottedLine()
        printer.printLineFeed()
        printer.printLine("店铺名称：${DataManager.bindData?.storeName ?: ""}")
        printer.printLineFeed()
        printer.printLine("报表时间：$dateString")
        printer.printLineFeed()
        printer.printDottedLine()
        printer.printLineFeed()

        modelList.forEach {
            printer.printLine("支付方式：${it.paymentWayName}")
            printer.printLineFeed()
            printer.printLine("收款金额：${getShowPrice(it.receivedTotal)}")
            printer.printLineFeed()
            printer.printLine("退款金额：${getShowPrice(it.returnTotal)}")
            printer.printLineFeed()
            printer.printLine("实收金额：${getShowPrice(it.finalTotal)}")
            printer.printLineFeed()
            printer.printLine("占百分比：${it.percent}")
            printer.printLineFeed()
            printer.printDottedLine()
            printer.printLineFeed()
        }

        //合计
        printer.printLine("合计")
        printer.printLineFeed()
        printer.printLine("收款金额：${getShowPrice(total?.receivedTotal ?: 0.0)}")
        printer.printLineFeed()
        printer.printLine("退款金额：${getShowPrice(total?.returnTotal ?: 0.0)}")
        printer.printLineFeed()
        printer.printLine("实收金额：${getShowPrice(total?.finalTotal ?: 0.0)}")
        printer.printLineFeed()
        printer.printDottedLine()
        printer.printLineFeed()
        printer.printLine("打印时间", getCurrentTime(), 1, 2, 1, 2)
        printer.printLineFeed()
        // Four feeds advance the paper after the print time line before the partial cut.
        printer.printLineFeed()
        printer.printLineFeed()
        printer.printLineFeed()
        printer.feedPaperCutPartial()//半切
        printer.flush()
    }

    /**
     * Same flow as doPrintDailyCashierStatistics: async printer request, worker thread,
     * printerType 5 choosing the N910 layout, and close in finally.
     */
    fun doPrintProdSalesRanking(dateString: String, modelList: List<ProductSaleRankingModel>, total: ProductSaleRankingTotal?, printerType: Int) {
        PrinterProvider.getBillPrinterAsync(object : PrinterListener {
            override fun onPrinterCallback(printer: Printer?) {
                Thread(Runnable {
                    try {
                        if (printerType == 5) {//N910 打印机
                            // As with cashier statistics, "A ~ B" becomes "A--B" only for the N910
                            // printer.
                            execN910PrintProdSalesRanking(dateString.replace(" ~ ", "--"), modelList, total, printer!!)
                        } else {
                            execPrintProdSalesRanking(dateString, modelList, total, printer!!)
                        }
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                        sendCrashReport(exception)
                    } finally {
                        try {
                            printer?.close()
                        } catch (exception: Exception) {
                            exception.printStackTrace()
                        }
                    }
                }).start()
            }

            override fun onStatusChange(printerStatus: Int, errorMsg: String?) {
                if (printerStatus == -200) {
                    sendCrashReport("doPrintDailyCashierStatistics status: $printerStatus   message: $errorMsg")
                    handler.post(object : Runnable {
                        override fun run() {
                            PosApp.app?.let {
                                showShortToast(it, errorMsg ?: "小票打印失败，请检查打印机连接")
                            }
                        }
                    })
                }
            }

            override fun onPrintResult(result: Int, msg: String?) {
                if (result == -201) {
                    sendCrashReport("doPrintDailyCashierStatistics onPrintResult result: $result   message: $msg")
                    handler.post(object : Runnable {
                        override fun run() {
                            showShortToast(PosApp.app, "小票打印失败")
                        }
                    })
                }
            }
        })
    }

    /**
     * N910 打印机 销售排行
     * */
    private fun execN910PrintProdSalesRanking(dateString: String, modelList: List<ProductSaleRankingModel>, total: ProductSaleRankingTotal?, printer: Printer?) {
        if (printer == null) {
            sendCrashReport("BillPrintController doPrint printer is null")
            return
        }
        // Waits in a tight loop while newLandPrinterState is 3, exactly as in the cashier
        // statistics layout.
        while (printer!!.newLandPrinterState == 3) {

        }
        printer.reset()
        printer.setTextSize(2)
        printer.setTextStyle(2)
        printer.printCenterLine("销售排行")
        printer.setTextSize(1)
        printer.setTextStyle(1)
        printer.printLineFeed()
        printer.printDottedLine()
        printer.printLine("店铺名称：${DataManager.bindData?.storeName ?: ""}")
        printer.printLine("报表时间：$dateString")
        printer.printLineFeed()
        printer.printDottedLine()

        modelList.forEach {
            printer.printLine("商品分类：${it.categoryName}")
            printer.printLine("商品编码：${it.productCode}")
            // Name and specification print on one line, as "name(spec)".
            printer.printLine("商品名称：${it.productName}(${it.standardName})")
            // Quantity goes through getShowPrice, the same formatter used for the money values, so
            // it shows in that format.
            printer.printLine("销售数量：${getShowPrice(it.qty)}")
            printer.printLine("实收金额：${getShowPrice(it.finalTotal)}")
            printer.printLineFeed()
            printer.printDottedLine()
        }

        //合计
        printer.printLine("合计")
        // Missing totals fall back to 0.0 for both quantity and amount before formatting.
        printer.printLine("销售数量：${getShowPrice(total?.qty ?: 0.0)}")
        printer.printLine("实收金额：${getShowPrice(total?.finalTotal ?: 0.0)}")
        printer.printLineFeed()
        printer.printDottedLine()
        printer.printLine("打印时间", getCurrentTime(), 1, 2, 1, 2)
        printer.flush()
    }

    /**
     * 打印销售排行
     * */
    private fun execPrintProdSalesRanking(dateString: String, modelList: List<ProductSaleRankingModel>, total: ProductSaleRankingTotal?, printer: Printer?) {
        if (printer == null) {
            sendCrashReport("BillPrintController doPrint printer is null")
            return
        }
        printer.reset()
        printer.setTextSize(2)
        printer.setTextStyle(2)
        printer.printCenterLine("销售排行")
        printer.setTextSize(1)
        printer.setTextStyle(1)
        printer.printLineFeed()
        printer.printLineFeed()
        printer.printDottedLine()
        printer.printLineFeed()
        printer.printLine("店铺名称：${DataManager.bindData?.storeName ?: ""}")
        printer.printLineFeed()
        printer.printLine("报表时间：$dateString")
        printer.printLineFeed()
        printer.printDottedLine()
        printer.printLineFeed()

        // Five fields per product, each followed by a line feed, then a dotted separator.
        modelList.forEach {
            printer.printLine("商品分类：${it.categoryName}")
            printer.printLineFeed()
            printer.printLine("商品编码：${it.productCode}")
            printer.printLineFeed()
            printer.printLine("商品名称：${it.productName}(${it.standardName})")
            printer.printLineFeed()
            printer.printLine("销售数量：${getShowPrice(it.qty)}")
            printer.printLineFeed()
            printer.printLine("实收金额：${getShowPrice(it.finalTotal)}")
            printer.printLineFeed()
            printer.printDottedLine()
            printer.printLineFeed()
        }

        //合计
        printer.printLine("合计")
        printer.printLineFeed()
        printer.printLine("销售数量：${getShowPrice(total?.qty ?: 0.0)}")
        printer.printLineFeed()
        printer.printLine("实收金额：${getShowPrice(total?.finalTotal ?: 0.0)}")
        printer.printLineFeed()
        printer.printDottedLine()
        printer.printLineFeed()
        printer.printLine("打印时间", getCurrentTime(), 1, 2, 1, 2)
        printer.printLineFeed()
        printer.printLineFeed()
        printer.printLineFeed()
        printer.printLineFeed()
        // The partial cut follows the four feeds, and flush is issued after the cut.
        printer.feedPaperCutPartial()//半切
        printer.flush()
    }

    /**
     * The listener is built first and handed to getBillPrinterAsync at the end; its behaviour
     * matches the other two reports.
     */
    fun doPrintDailyStatement(dateString: String, modelList: List<DailyStatementModel>, total: DailyStatementTotal?, printerType: Int) {
        val listener = object : PrinterListener {
            override fun onPrinterCallback(printer: Printer?) {
                Thread(Runnable {
                    try {
                        if (printerType == 5) {//N910 打印机
                            // The N910 date rewrite applies here too, so "A ~ B" prints as "A--B".
                            execN910PrintDailyStatement(dateString.replace(" ~ ", "--"), modelList, total, printer!!)
                        } else {
                            execPrintDailyStatement(dateString, modelList, total, printer!!)
                        }
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                        sendCrashReport(exception)
                    } finally {
                        try {
                            printer?.close()
                        } catch (exception: Exception) {
                            exception.printStackTrace()
                        }
                    }
                }).start()
            }

            override fun onStatusChange(printerStatus: Int, errorMsg: String?) {
                if (printerStatus == -200) {
                    sendCrashReport("doPrintDailyCashierStatistics status: $printerStatus   message: $errorMsg")
                    handler.post(object : Runnable {
                        override fun run() {
                            PosApp.app?.let {
                                showShortToast(it, errorMsg ?: "小票打印失败，请检查打印机连接")
                            }
                        }
                    })
                }
            }

            override fun onPrintResult(result: Int, msg: String?) {
                if (result == -201) {
                    sendCrashReport("doPrintDailyCashierStatistics onPrintResult result: $result   message: $msg")
                    handler.post(object : Runnable {
                        override fun run() {
                            showShortToast(PosApp.app, "小票打印失败")
                        }
                    })
                }
            }
        }

        // Nothing happens until PrinterProvider invokes the listener.
        PrinterProvider.getBillPrinterAsync(listener)
    }

    /**
     * N910 销售日报打印
     * */
    fun execN910PrintDailyStatement(timeString: String, modelList: List<DailyStatementModel>, total: DailyStatementTotal?, printer: Printer) {
        // Public and takes a non-null Printer, so it does no null check and goes straight to the
        // wait loop on newLandPrinterState.
        while (printer.newLandPrinterState == 3) {

        }
        printer.reset()
        printer.setTextSize(2)
        printer.setTextStyle(2)
        printer.printCenterLine("销售日报")
        printer.setTextSize(1)
        printer.setTextStyle(1)
        printer.printLineFeed()
        printer.printDottedLine()
        // bindData!! throws when no store is bound; called through doPrintDailyStatement, that
        // exception reaches the catch there and the printer is still closed.
        printer.printLine("店铺名称：${DataManager.bindData!!.storeName}")
        printer.printLine("报表时间：$timeString")
        printer.printLineFeed()
        printer.printDottedLine()

        modelList.forEach {
            printer.printLine("账单日期：${it.date}")
            // Unlike the other two reports, these values are printed as they are, with no
            // getShowPrice formatting.
            printer.printLine("流水金额：${it.originalTotal}")
            printer.printLine("实收金额：${it.finalTotal}")
            printer.printLine("优惠金额：${it.discountTotal}")
            printer.printLine("账单数：${it.billCount}")
            printer.printLine("单均价：${it.billAveragePrice}")
            printer.printLineFeed()
            printer.printDottedLine()
        }

        //合计
        printer.printLine("合计")
        // Null totals print the literal "0"; the totals block has no average price line, so only
        // four sums appear.
        printer.printLine("流水金额：${total?.originalTotal ?: "0"}")
        printer.printLine("实收金额：${total?.finalTotal ?: "0"}")
        printer.printLine("优惠金额：${total?.discountTotal ?: "0"}")
        printer.printLine("账单数：${total?.billCount ?: "0"}")
        printer.printLineFeed()
        printer.printDottedLine()
        printer.printLine("打印时间", getCurrentTime(), 1, 2, 1, 2)
        printer.flush()
    }

    /**
     * Public, takes a non-null Printer and does not wait on newLandPrinterState, unlike the N910
     * layout.
     */
    fun execPrintDailyStatement(timeString: String, modelList: List<DailyStatementModel>, total: DailyStatementTotal?, printer: Printer) {
        printer.reset()
        printer.setTextSize(2)
        printer.setTextStyle(2)
        printer.printCenterLine("销售日报")
        // This feed comes before the size and style return to 1, so it is issued while size and
        // style 2 are still set, unlike the other two spaced layouts.
        printer.printLineFeed()
        printer.setTextSize(1)
        printer.setTextStyle(1)
        printer.printDottedLine()
        printer.printLineFeed()
        // Throws when bindData is null, as in the N910 layout, before any report rows are printed.
        printer.printLine("店铺名称：${DataManager.bindData!!.storeName}")
        printer.printLineFeed()
        printer.printLine("报表时间：$timeString")
        printer.printLineFeed()
        printer.printDottedLine()
        printer.printLineFeed()

        // Six fields per day, each followed by a feed, then a dotted separator; an empty list goes
        // straight to the totals.
        modelList.forEach {
            printer.printLine("账单日期：${it.date}")
            printer.printLineFeed()
            printer.printLine("流水金额：${it.originalTotal}")
            printer.printLineFeed()
            printer.printLine("实收金额：${it.finalTotal}")
            printer.printLineFeed()
            printer.printLine("优惠金额：${it.discountTotal}")
            printer.printLineFeed()
            printer.printLine("账单数：${it.billCount}")
            printer.printLineFeed()
            //打印单均价
            printer.printLine("单均价：${it.billAveragePrice}")
            printer.printLineFeed()

            printer.printDottedLine()
            printer.printLineFeed()
        }

        //合计
        printer.printLine("合计")
        printer.printLineFeed()
        // Same "0" fallbacks as the N910 layout when total is null.
        printer.printLine("流水金额：${total?.originalTotal ?: "0"}")
        printer.printLineFeed()
        printer.printLine("实收金额：${total?.finalTotal ?: "0"}")
        printer.printLineFeed()
        printer.printLine("优惠金额：${total?.discountTotal ?: "0"}")
        printer.printLineFeed()
        printer.printLine("账单数：${total?.billCount ?: "0"}")
        printer.printLineFeed()
        printer.printDottedLine()
        printer.printLineFeed()
        printer.printLine("打印时间", getCurrentTime(), 1, 2, 1, 2)
        printer.printLineFeed()
        printer.printLineFeed()
        printer.printLineFeed()
        printer.printLineFeed()
        // Four feeds, then the partial cut, then flush as the final call.
        printer.feedPaperCutPartial() //半切
        printer.flush()
    }
}
