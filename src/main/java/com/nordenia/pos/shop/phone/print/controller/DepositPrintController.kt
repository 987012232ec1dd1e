/*
 * Prints deposit and pickup receipts on the bill printer. doPrintDeposit asks PrinterProvider for
 * a printer asynchronously. The listener reports status -200 and result -201 with a crash report
 * and a main-thread toast, and passes any printer it receives to doPrint, closing it afterwards.
 * doPrint resets the printer and writes one full receipt per copy from the template config and the
 * model, cutting paper after each copy and flushing once at the end.
 */
package com.nordenia.pos.shop.phone.print.controller

import android.os.Handler
import android.os.Looper
import com.nordenia.pos.shop.phone.PosApp
import com.nordenia.pos.shop.phone.print.config.PrinterProvider
import com.nordenia.pos.shop.phone.print.config.ReceiptTemplateConfig
import com.nordenia.pos.shop.phone.print.model.DepositPrintModel
import com.nordenia.pos.shop.phone.print.printer.Printer
import com.nordenia.pos.shop.phone.print.printexcuteter.PrinterListener
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showShortToast

object DepositPrintController {

    /**
     * Bound to the main looper so that toasts posted from printer callbacks run on the UI thread,
     * whatever thread delivers the callback.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Returns at once, and printing happens later in the listener. priceCount is the number of
     * copies, so 2 prints the receipt twice and 0 prints nothing.
     */
    fun doPrintDeposit(
        receiptTemplateConfig: ReceiptTemplateConfig,
        depositPrintModel: DepositPrintModel,
        priceCount: Int
    ) {
        PrinterProvider.getBillPrinterAsync(object : PrinterListener {

            override fun onStatusChange(status: Int, message: String?) {
                // Only status -200 is handled, and every other status is ignored.
                if (status == -200) {
                    sendCrashReport("doPrintMemberPay status: $status   message: $message")
                    handler.post {
                        showShortToast(PosApp.app, "会员小票打印失败")
                    }
                }
            }

            override fun onPrinterCallback(printer: Printer?) {
                try {

                    // A null printer is turned into an exception so it follows the report-and-log
                    // path below, which shows no toast.
                    printer ?: throw NullPointerException()
                    doPrint(
                        receiptTemplateConfig,
                        depositPrintModel,
                        printer,
                        priceCount
                    )


                } catch (e: Exception) {
                    sendCrashReport(e)
                    e.printStackTrace()
                } finally {
                    // Closing runs after both success and failure, and a close error is only
                    // logged so it cannot escape the callback.
                    printer?.let {
                        try {
                            printer.close()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            override fun onPrintResult(result: Int, message: String?) {
                // Only result -201 is reported, and other results pass silently.
                if (result == -201) {
                    sendCrashReport("doPrintMemberPay onPrintResult result: $result   message: $message")
                    handler.post {
                        showShortToast(PosApp.app, "会员小票打印失败")
                    }
                }
            }
        })
    }

    private fun doPrint(
        receiptTemplateConfig: ReceiptTemplateConfig,
        depositPrintModel: DepositPrintModel,
        printer: Printer?,
        priceCount: Int
    ) {
        printer ?: return
        // Reset runs once before all copies, not once per copy.
        printer.reset()

        // Counts down from priceCount to 1, so for 3 the body runs three times. For zero or less
        // it never runs, but the flush below still does.
        for (i in priceCount downTo 1) {
            val receiptConfig = receiptTemplateConfig.depositReceiptConfig
            //头
            printer.setTextSize(2)
            printer.setTextStyle(2)
            printer.printCenterLine(receiptConfig.title)

            printer.setTextSize(1)
            printer.setTextStyle(1)
            printer.printLineFeed()
            // isDeposit picks this subtitle, the time label and the product table, so one model
            // prints either a deposit receipt or a pickup receipt.
            printer.printCenterLine(if (depositPrintModel.isDeposit) "(寄存小票)" else "(取货小票)")
            printer.printLineFeed()
            printer.printLineFeed()
            // Blank ads are skipped. Otherwise each newline-separated piece is centered on its own
            // line, so "A\nB" prints two lines.
            if (receiptConfig.topAd.isNotBlank()) {
                receiptConfig.topAd.split("\n").forEach { content ->
                    printer.printCenterLine(content)
                    printer.printLineFeed()
                }
            }


            printer.printDottedLine()


            //寄存信息
            printer.printLineFeed()
            // Each header field is printed only when its own flag in the deposit receipt config is
            // set.
            if (receiptConfig.printPosCode) {
                printer.printLine(" POS机号：${depositPrintModel.posCode}")
                printer.printLineFeed()
            }

            if (receiptConfig.printDepositTime) {
                printer.printLine("${if (depositPrintModel.isDeposit) "寄存时间" else "取货时间"}：${depositPrintModel.depositTime}")
                printer.printLineFeed()
            }

            if (receiptConfig.printCashier) {
                printer.printLine("  收银员：${depositPrintModel.cashier}")
                printer.printLineFeed()
            }

            if (receiptConfig.printMemberInfo) {
                printer.printLine("会员卡号：${depositPrintModel.showMemberCardNo}")
                printer.printLineFeed()
                printer.printLine("会员名称：${depositPrintModel.showMemberName}")
                printer.printLineFeed()
            }


            printer.printDottedLine()
            //产品信息
            printer.printLineFeed()
            if (depositPrintModel.isDeposit) {
                // Deposit receipts use three columns: product, unit and deposit quantity.
                printer.printLine("商品", "单位", "寄存数量", 1, 1, 1, 1, 3, 2)
                printer.printLineFeed()
                depositPrintModel.products.forEach {
                    printer.printLine(it.productName, it.standardName, it.depositQty, 1, 1, 1, 1, 3, 2)
                    printer.printLineFeed()
                }
            } else {
                // Pickup receipts add a fourth column for the remaining quantity.
                printer.printLine("商品", "单位", "取货数量", "剩余数量", 1, 1, 1, 1, 1, 1, 1, 1)
                printer.printLineFeed()
                depositPrintModel.products.forEach {
                    printer.printLine(it.productName, it.standardName, it.pickUpQty, it.leftDepositQty, 1, 1, 1, 1, 1, 1, 1, 1)
                    printer.printLineFeed()
                }
            }

            //底
            if (receiptConfig.printTime) {
                // The print-time row brings its own dotted separator, so when the flag is off, the
                // product table runs straight into the ad or the final feeds.
                printer.printLineFeed()
                printer.printDottedLine()
                printer.printLineFeed()
                printer.printLine("打印时间", depositPrintModel.printTime, 1, 2, 1, 2)
            }

            if (receiptConfig.bottomAd.isNotBlank()) {
                printer.printLineFeed()
                printer.printLineFeed()
                receiptConfig.bottomAd.split("\n").forEach { content ->
                    printer.printCenterLine(content)
                    printer.printLineFeed()
                }
            }

            // Each copy ends with five line feeds and a partial cut.
            printer.printLineFeed()
            printer.printLineFeed()
            printer.printLineFeed()
            printer.printLineFeed()
            printer.printLineFeed()
            printer.feedPaperCutPartial()
        }
        // Flush runs once, after all copies are written.
        printer.flush()
    }
}
