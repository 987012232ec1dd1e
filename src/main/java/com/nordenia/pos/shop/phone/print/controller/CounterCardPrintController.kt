/*
 * Prints counter-card receipts for two cases, buying a card and consuming from one, and both
 * follow the same pattern. A public print method builds a PrinterListener and asks PrinterProvider
 * for the bill printer asynchronously. When a printer arrives in onPrinterCallback, the matching
 * private layout method writes pieceCount copies and flushes, and a finally block then closes the
 * printer whether or not printing failed. Status -200 and print result -201 are sent as crash
 * reports and shown as toasts, which go through the shared main-thread handler.
 */
package com.nordenia.pos.shop.phone.print.controller

import android.os.Handler
import android.os.Looper
import com.nordenia.pos.shop.phone.PosApp
import com.nordenia.pos.shop.phone.print.config.PrinterProvider
import com.nordenia.pos.shop.phone.print.model.CounterCardPrintModel
import com.nordenia.pos.shop.phone.print.printer.Printer
import com.nordenia.pos.shop.phone.print.printexcuteter.PrinterListener
import com.nordenia.pos.shop.phone.utils.privateCardNumber
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showShortToast
import java.io.IOException

/**
 * 计次卡小票打印
 */
object CounterCardPrintController {
    /**
     * Bound to the main looper so that toasts posted from the listener run on the main thread,
     * whichever thread invokes the callbacks.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Returns at once, and printing happens later in the listener after getBillPrinterAsync
     * delivers a printer. The model and pieceCount are captured by the anonymous listener.
     */
    fun printBuyCounterCard(counterCardPrintModel: CounterCardPrintModel, pieceCount: Int) {
        val listener = object : PrinterListener {
            override fun onStatusChange(status: Int, message: String?) {
                // Only status -200 is acted on; every other status is ignored here.
                if (status == -200) {
                    sendCrashReport("doPrintCounter status: $status   message: $message")
                    handler.post(Runnable {
                        PosApp.app?.showShortToast("小票打印失败，请检查打印机连接")
                    })

                }
            }

            override fun onPrinterCallback(printer: Printer?) {
                try {
                    // A null printer is turned into an exception so it takes the same catch path:
                    // it is logged and reported with no toast, and the safe call in finally then
                    // skips close.
                    printer ?: throw NullPointerException()
                    doPrintBuyCounterCard(counterCardPrintModel, printer,pieceCount)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    ex.sendCrashReport()
                } finally {
                    // Close runs after both success and failure, so the printer is released even
                    // when the layout throws. Only an IOException from close is caught; any other
                    // exception from close escapes the callback.
                    try {
                        printer?.close()
                    } catch (ex: IOException) {
                        ex.printStackTrace()
                        ex.sendCrashReport()
                    }
                }
            }

            override fun onPrintResult(result: Int, message: String?) {
                // Only result -201 raises a toast; other results pass silently.
                if (result == -201) {
                    sendCrashReport("doPrintCounter onPrintResult result: $result   message: $message")
                    handler.post(Runnable {
                        PosApp.app.showShortToast("小票打印失败")
                    })
                }
            }
        }
        // This one listener instance receives the status, printer and result callbacks for this
        // request.
        PrinterProvider.getBillPrinterAsync(listener)
    }

    /**
     * 打印计次卡购买小票
     */
    private fun doPrintBuyCounterCard(counterCardPrintModel: CounterCardPrintModel, printer: Printer?,pieceCount: Int) {
        printer ?: return
        // Reset runs once before all copies. Each copy sets text size and style again at its top,
        // because the dotted-line section leaves them at size 1 and style 1.
        printer.reset()
        var pieceCountLocal=pieceCount
        // The post-decrement loop runs exactly pieceCount times. For 2 it tests 2>0 and then 1>0,
        // and 0>0 ends it. Zero or a negative count prints nothing, yet reset and flush still run.
        while (pieceCountLocal-->0) {
            printer.setTextSize(2)
            printer.setTextStyle(2)
            printer.printCenterLine("计次卡购买")
            printer.printLineFeed()
            printer.setTextSize(1)
            printer.setTextStyle(1)
            printer.printLineFeed()
            printer.printDottedLine()
            printer.printLineFeed()
            printer.printLine("订单编号：${counterCardPrintModel.billNumber}")
            printer.printLineFeed()
            printer.printLine(" POS机号：${counterCardPrintModel.posCode}")
            printer.printLineFeed()
            printer.printLine("制单时间：${counterCardPrintModel.createTime}")
            printer.printLineFeed()
            printer.printLine("  收银员：${counterCardPrintModel.cashierName}")
            printer.printLineFeed()
            // The card number is passed through privateCardNumber before printing rather than
            // printed as stored.
            printer.printLine("会员卡号：${privateCardNumber(counterCardPrintModel.memberCardNo)}")
            printer.printLineFeed()
            printer.printLine("会员名称：${counterCardPrintModel.memberName}")
            printer.printLineFeed()
            printer.printDottedLine()
            printer.printLineFeed()
            printer.printLine("计次卡名称：${counterCardPrintModel.counterCardName}")
            printer.printLineFeed()
            printer.printLine("计次卡次数：${counterCardPrintModel.counterCardCount}")
            printer.printLineFeed()
            printer.printLine("  购卡金额：${counterCardPrintModel.buyMoney}")
            printer.printLineFeed()
            printer.printLine("  有效天数：${counterCardPrintModel.validPeriod}")
            printer.printLineFeed()
            //绑定商品
            printer.printLine("计次卡项目：")
            printer.printLineFeed()
            // Prints one line per bound product, with an empty left column and "name(standard)" on
            // the right. An empty list leaves only the heading.
            counterCardPrintModel.productList.forEach { cardProduct ->
                printer.printLine(
                    "",
                    "${cardProduct.productName}(${cardProduct.standardName})",
                    1,
                    3,
                    1,
                    2
                )
                printer.printLineFeed()
            }
            //结算方式
            if (counterCardPrintModel.payDetails.isNotEmpty()) {
                printer.printLineFeed()
                printer.printDottedLine()
                printer.printLineFeed()
                counterCardPrintModel.payDetails.forEach { payDetail ->
                    printer.printLine(
                        payDetail.name,
                        payDetail.amount,
                        1,
                        1,
                        1,
                        2
                    )
                    printer.printLineFeed()
                }
            }
            printer.printLineFeed()
            printer.printDottedLine()
            printer.printLineFeed()
            printer.printLine("打印时间", counterCardPrintModel.printTime, 1, 2, 1, 2)
            printer.printLineFeed()
            printer.printLineFeed()
            printer.printLineFeed()
            // Each copy ends with extra feeds and a partial cut, so the copies come out separated.
            printer.feedPaperCutPartial()
        }
        // A single flush after the loop sends every copy together, so printing is not requested
        // copy by copy.
        printer.flush()
    }

    /**
     * 打印计次卡消费小票
     */
    fun printConsumeCounterCard(counterCardPrintModel: CounterCardPrintModel,pieceCount: Int) {
        // Has the same listener shape as the purchase flow and differs only in calling
        // doPrintConsumeCounterCard. Changes to error handling have to be made in both places.
        val listener = object : PrinterListener {
            override fun onStatusChange(status: Int, message: String?) {
                if (status == -200) {
                    sendCrashReport("doPrintCounter status: $status   message: $message")
                    handler.post(Runnable {
                        PosApp.app?.showShortToast("小票打印失败，请检查打印机连接")
                    })
                }
            }

            override fun onPrinterCallback(printer: Printer?) {
                try {
                    // A null printer follows the same report-only path as in the purchase flow.
                    printer ?: throw NullPointerException()
                    doPrintConsumeCounterCard(counterCardPrintModel, printer,pieceCount)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    ex.sendCrashReport()
                } finally {
                    try {
                        printer?.close()
                    } catch (ex: IOException) {
                        ex.printStackTrace()
                        ex.sendCrashReport()
                    }
                }
            }

            override fun onPrintResult(result: Int, message: String?) {
                if (result == -201) {
                    sendCrashReport("doPrintCounter onPrintResult result: $result   message: $message")
                    handler.post(Runnable {
                        PosApp.app.showShortToast("小票打印失败")
                    })
                }
            }
        }
        PrinterProvider.getBillPrinterAsync(listener)
    }

    /**
     * 打印计次卡消费小票
     */
    private fun doPrintConsumeCounterCard(counterCardPrintModel: CounterCardPrintModel, printer: Printer?,pieceCount: Int) {
        printer ?: return
        printer.reset()
        var pieceCountLocal=pieceCount
        // Follows the same count rule as the purchase loop: pieceCount copies, and none for zero
        // or less.
        while (pieceCountLocal-->0) {
            printer.setTextSize(2)
            printer.setTextStyle(2)
            // Unlike the purchase receipt, no line feed follows the title before size and style
            // drop back to 1.
            printer.printCenterLine("计次卡消费")
            printer.setTextSize(1)
            printer.setTextStyle(1)
            printer.printDottedLine()
            printer.printLineFeed()
            printer.printLine("订单编号：${counterCardPrintModel.billNumber}")
            printer.printLineFeed()
            printer.printLine(" POS机号：${counterCardPrintModel.posCode}")
            printer.printLineFeed()
            printer.printLine("制单时间：${counterCardPrintModel.createTime}")
            printer.printLineFeed()
            printer.printLine("  收银员：${counterCardPrintModel.cashierName}")
            printer.printLineFeed()
            printer.printLine("会员卡号：${privateCardNumber(counterCardPrintModel.memberCardNo)}")
            printer.printLineFeed()
            printer.printLine("会员名称：${counterCardPrintModel.memberName}")
            printer.printLineFeed()
            printer.printDottedLine()
            printer.printLineFeed()
            printer.printLine("计次卡名称：${counterCardPrintModel.counterCardName}")
            printer.printLineFeed()
            printer.printLine("计次卡次数：${counterCardPrintModel.counterCardCount}")
            printer.printLineFeed()
            // This receipt shows consumed and remaining counts in place of price, validity, bound
            // products and payments.
            printer.printLine("  消费次数：${counterCardPrintModel.consumeCount}")
            printer.printLineFeed()
            printer.printLine("  剩余次数：${counterCardPrintModel.remainingCount}")
            printer.printLineFeed()
            printer.printLineFeed()
            printer.printDottedLine()
            printer.printLineFeed()
            printer.printLine("打印时间", counterCardPrintModel.printTime, 1, 2, 1, 2)
            printer.printLineFeed()
            printer.printLineFeed()
            printer.printLineFeed()
            printer.printLineFeed()
            printer.feedPaperCutPartial()
        }
        // A single flush after all copies, as in the purchase flow.
        printer.flush()
    }
}
