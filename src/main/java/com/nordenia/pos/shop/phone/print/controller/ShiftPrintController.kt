/*
 * Prints shift-handover receipts and a product-sales summary on a bill printer that
 * PrinterProvider supplies asynchronously. Each public entry point registers a PrinterListener.
 * The status and result callbacks report failure codes and post a toast through a main-thread
 * Handler, while the printer callback renders the receipt and then attempts to close the printer
 * in a finally block. doPrintShift chooses between two layouts by printerType: a fixed layout for
 * type 5 and a layout driven by ShiftReceiptConfig flags for any other value. Each renderer queues
 * its lines through Printer calls and ends with flush. The Handler is the only state shared across
 * calls.
 */
package com.nordenia.pos.shop.phone.print.controller

import android.os.Handler
import android.os.Looper
import com.nordenia.pos.shop.phone.PosApp
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.net.entity.Shift
import com.nordenia.pos.shop.phone.net.entity.ShiftDataDetail
import com.nordenia.pos.shop.phone.print.config.PrinterProvider
import com.nordenia.pos.shop.phone.print.config.ShiftReceiptConfig
import com.nordenia.pos.shop.phone.print.model.ShiftProdSalePrintModel
import com.nordenia.pos.shop.phone.print.printer.Printer
import com.nordenia.pos.shop.phone.print.printexcuteter.PrinterListener
import com.nordenia.pos.shop.phone.utils.getCurrentTime
import com.nordenia.pos.shop.phone.utils.getSubNumber
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showShortToast

/**
 *    desc   : 交班小票打印
 */
object ShiftPrintController {
    /**
     * Bound to the main Looper, so toast calls posted from printer callbacks or from the rendering
     * thread run on the UI thread, whichever thread the listener fires on.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Returns at once and does all work in the listener callbacks. count is the number of copies
     * and is passed straight to the renderer. shiftReceiptConfig is used only by the non-type-5
     * layout.
     */
    fun doPrintShift(
        shiftReceiptConfig: ShiftReceiptConfig,
        userName: String,
        shift: Shift,
        shiftDataDetail: ShiftDataDetail,
        printerType: Int,
        count: Int
    ) {
        // The printer arrives later through onPrinterCallback, but failures can instead arrive as
        // status or result codes, so all three callbacks carry handling.
        PrinterProvider.getBillPrinterAsync(object : PrinterListener {
            override fun onStatusChange(status: Int, message: String?) {
                // Only status -200 is treated as a failure and any other status is ignored. The
                // toast shows the message from the printer layer when present, otherwise a fixed
                // fallback text.
                if (status == -200) {
                    sendCrashReport("doPrintShift status: $status   message: $message")
                    handler.post { showShortToast(PosApp.app, message ?: "交班小票打印失败") }
                }
            }

            override fun onPrinterCallback(printer: Printer?) {
                // Rendering runs on a new thread, so this callback returns without waiting for the
                // receipt. The catch and finally blocks live inside that thread, so errors there
                // never reach the listener's caller.
                Thread {
                    try {
                        // printerType 5 selects the fixed layout in doNewLandN910Print, which
                        // ignores shiftReceiptConfig. Any other value uses the config-driven
                        // doPrint.
                        if (printerType == 5) {
                            // printer!! throws when the callback delivers null. That exception is
                            // caught below and reported, so neither renderer runs in that case.
                            doNewLandN910Print(userName, shift, shiftDataDetail, printer!!, count)
                        } else {
                            doPrint(shiftReceiptConfig, userName, shift, shiftDataDetail, printer!!, count)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        sendCrashReport(e)
                    } finally {
                        // Closing is attempted whether rendering succeeded or not. The safe call
                        // skips it for a null printer, and a failure on close is only logged, not
                        // reported.
                        try {
                            printer?.close()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }.start()
            }

            override fun onPrintResult(result: Int, message: String?) {
                // Only result -201 counts as a failure. The toast uses fixed text, and the message
                // goes only into the crash report.
                if (result == -201) {
                    sendCrashReport("doPrintShift onPrintResult result: $result   message: $message")
                    handler.post { showShortToast(PosApp.app, "交班小票打印失败") }
                }
            }
        })
    }

    /**
     * 新大陆N910打印
     * [userName] 交班人
     * [shift] 交班信息
     * [shiftDataDetail] 交班流水汇总
     * [printer] 打印机
     * [count]  打印张数
     */
    private fun doNewLandN910Print(
        userName: String,
        shift: Shift,
        shiftDataDetail: ShiftDataDetail,
        printer: Printer?,
        count: Int
    ) {

        // With a null printer the function returns before touching the device, so nothing is
        // reset, printed or flushed.
        if (printer == null) return

        //打印机状态为3时等待
        while (printer.newLandPrinterState == 3) {
        }
        // reset runs once before the copy loop, not once per copy.
        printer.reset()

        // The post-decrement means the test sees the old value. count = 2 checks 2 > 0 and 1 > 0,
        // prints two copies, then stops at 0. A count of 0 or below prints nothing but still
        // reaches flush.
        var startCount = count
        while (startCount-- > 0) {
            // Size and style 2 apply only to the title line. They are set back to 1 before any
            // body line is printed.
            printer.setTextSize(2)
            printer.setTextStyle(2)
            printer.printCenterLine("交班小票")
            printer.setTextSize(1)
            printer.setTextStyle(1)
            printer.printLineFeed()
            printer.printDottedLine()
            // When bindData is null, the store name and POS code print as empty values instead of
            // throwing.
            printer.printLine("店铺名称：" + (DataManager.bindData?.storeName ?: ""))
            printer.printLine(" POS编号：" + (DataManager.bindData?.posCode ?: ""))
            printer.printLine("开始时间：" + shift.beginTime)
            // A null or empty endTime is replaced by getCurrentTime(), so this line always carries
            // a time value.
            printer.printLine("交班时间：" + (if (shift.endTime.isNullOrEmpty()) getCurrentTime() else shift.endTime))
            printer.printLine("  交班人：$userName")
            printer.printLine("  备用金：" + getSubNumber(shift.pettyCash))

            printer.printLineFeed()
            printer.printDottedLine()

            // Amounts pass through getSubNumber before printing. Counts such as makeCardCount and
            // vipRechargeCount are printed as they are.
            printer.printLine("收银总额: " + getSubNumber(shiftDataDetail.cashReceiptsTotal))
            printer.printLine("流水金额: " + getSubNumber(shiftDataDetail.originalTotal))
            printer.printLine("实收金额: " + getSubNumber(shiftDataDetail.finalTotal))
            printer.printLine("优惠金额: " + getSubNumber(shiftDataDetail.discountTotal))
            printer.printLine("退货金额: " + getSubNumber(shiftDataDetail.refundTotal))
            printer.printLine("快速收银: " + getSubNumber(shiftDataDetail.quickCashTotal))
            printer.printLineFeed()
            printer.printDottedLine()

            printer.printLine("新增会员: " + shiftDataDetail.makeCardCount)
            printer.printLine("储值金额: " + getSubNumber(shiftDataDetail.vipRechargeTotal))
            printer.printLine("储值赠送: " + getSubNumber(shiftDataDetail.vipGivenTotal))
            printer.printLine("储值笔数: " + shiftDataDetail.vipRechargeCount)
            printer.printLine("计次卡购买: " + shiftDataDetail.memberCounterCardTotal)
            printer.printLineFeed()
            printer.printDottedLine()

            // This is a three-column header, and each detail row below passes the same six numeric
            // arguments as this header.
            printer.printLine(
                "收银方式",
                "金额",
                "笔数",
                1,
                1,
                1,
                1,
                3,
                2
            )
            var bean: ShiftDataDetail.PayDetailListBean?
            if (!shiftDataDetail.payDetailList.isNullOrEmpty()) {
                for (i in shiftDataDetail.payDetailList!!.indices) {
                    bean = shiftDataDetail.payDetailList!![i]
                    printer.printLine(
                        bean.payWayName,
                        getSubNumber(bean.amount),
                        bean.count.toString(),
                        1,
                        1,
                        1,
                        1,
                        3,
                        2
                    )
                }
            }
            printer.printLineFeed()
            printer.printDottedLine()

            printer.printLine(
                "优惠方式",
                "金额",
                "笔数",
                1,
                1,
                1,
                1,
                3,
                2
            )
            // Follows the same pattern as the payment section: a header, then one row per
            // discount, and nothing when the list is null or empty.
            var discountDetail: ShiftDataDetail.DiscountDetailListBean?
            if (!shiftDataDetail.discountDetailList.isNullOrEmpty()) {
                for (i in shiftDataDetail.discountDetailList!!.indices) {
                    discountDetail = shiftDataDetail.discountDetailList!![i]
                    printer.printLine(
                        discountDetail.discountName,
                        getSubNumber(discountDetail.amount),
                        discountDetail.count.toString(),
                        1,
                        1,
                        1,
                        1,
                        3,
                        2
                    )
                }
            }

            // In this layout every section is separated by a feed and a dotted line with no config
            // flags, so all three tables print their headers even when their lists are empty.
            printer.printLineFeed()
            printer.printDottedLine()

            printer
                .printLine(
                    "会员储值方式",
                    "金额",
                    "笔数",
                    1,
                    1,
                    1,
                    1,
                    3,
                    2
                )
            // Recharge rows take payWayName for their first column, as the payment rows do.
            var rechargeDetail: ShiftDataDetail.RechargeDetailListBean?
            if (!shiftDataDetail.rechargeDetailList.isNullOrEmpty()) {
                for (i in shiftDataDetail.rechargeDetailList!!.indices) {
                    rechargeDetail = shiftDataDetail.rechargeDetailList!![i]
                    printer.printLine(
                        rechargeDetail.payWayName,
                        getSubNumber(rechargeDetail.amount),
                        rechargeDetail.count.toString(),
                        1,
                        1,
                        1,
                        1,
                        3,
                        2
                    )
                }
            }

            printer.printLineFeed()
            printer.printDottedLine()
            // The print time is read fresh for each copy, so copies rendered across a clock tick
            // can show different times.
            printer.printLine("打印时间", getCurrentTime(), 1, 2, 1, 2)
        }
        // flush runs once after all copies have been queued. This layout adds no trailing feeds
        // and no paper cut.
        printer.flush()
    }

    /**
     * 打印小票
     * [userName] 交班人
     * [shift] 交班信息
     * [shiftDataDetail] 交班流水汇总
     * [printer] 打印机
     * [count]  打印张数
     */
    private fun doPrint(
        shiftReceiptConfig: ShiftReceiptConfig,
        userName: String,
        shift: Shift,
        shiftDataDetail: ShiftDataDetail,
        printer: Printer?,
        count: Int
    ) {

        // Uses the same null guard as the fixed layout: without a printer nothing is reset,
        // printed or flushed.
        if (printer == null) return

        printer.reset()

        var startCount = count
        // Uses the same post-decrement copy loop. For example, count = 3 renders three full
        // receipts, and each one ends with its own partial cut.
        while (startCount-- > 0) {
            // 设置倍宽倍高
            printer.setTextSize(2)
            printer.setTextStyle(2)
            // The configured title replaces a fixed heading. The "(交班小票)" subtitle below prints
            // regardless of config.
            printer.printCenterLine(shiftReceiptConfig.title)
            printer.setTextSize(1)
            printer.setTextStyle(1)
            printer.printLineFeed()
            printer.printCenterLine("(交班小票)")
            printer.printLineFeed()
            printer.printLineFeed()

            //顶端广告文案
            shiftReceiptConfig.topAd.takeIf { !it.isBlank() }?.let {
                // A blank or whitespace-only topAd prints nothing. Otherwise each newline starts a
                // new centered line; for example, text with one newline yields two centered lines,
                // each followed by a feed.
                it.split("\n").forEach { s ->
                    printer.printCenterLine(s)
                    printer.printLineFeed()
                }
            }
            printer.printDottedLine()
            printer.printLineFeed()
            // Each header field prints only when its flag is set. Because the feed sits inside the
            // same branch, a disabled field leaves no blank line.
            if (shiftReceiptConfig.printStoreName) {
                printer.printLine("店铺名称：" + (DataManager.bindData?.storeName ?: ""))
                printer.printLineFeed()
            }
            if (shiftReceiptConfig.printPosCode) {
                printer.printLine(" POS编号：" + (DataManager.bindData?.posCode ?: ""))
                printer.printLineFeed()
            }
            if (shiftReceiptConfig.printBeginTime) {
                printer.printLine("开始时间：" + shift.beginTime)
                printer.printLineFeed()
            }
            if (shiftReceiptConfig.printEndTime) {
                printer.printLine("交班时间：" + (if (shift.endTime.isNullOrEmpty()) getCurrentTime() else shift.endTime))
                printer.printLineFeed()
            }
            if (shiftReceiptConfig.printShiftUser) {
                printer.printLine("  交班人：$userName")
                printer.printLineFeed()
            }
            if (shiftReceiptConfig.printPettyCash) {
                printer.printLine("  备用金：" + getSubNumber(shift.pettyCash))
                printer.printLineFeed()
            }
            printer.printDottedLine()
            printer.printLineFeed()
            // The totals follow the same per-flag pattern. The dotted separators before and after
            // this group print even when every flag in it is off.
            if (shiftReceiptConfig.printReceiveTotal) {
                printer.printLine("收银总额: " + getSubNumber(shiftDataDetail.cashReceiptsTotal))
                printer.printLineFeed()
            }
            if (shiftReceiptConfig.printOriginalTotal) {
                printer.printLine("流水金额: " + getSubNumber(shiftDataDetail.originalTotal))
                printer.printLineFeed()
            }
            if (shiftReceiptConfig.printFinalTotal) {
                printer.printLine("实收金额: " + getSubNumber(shiftDataDetail.finalTotal))
                printer.printLineFeed()
            }
            if (shiftReceiptConfig.printDiscountTotal) {
                printer.printLine("优惠金额: " + getSubNumber(shiftDataDetail.discountTotal))
                printer.printLineFeed()
            }
            if (shiftReceiptConfig.printReturnTotal) {
                printer.printLine("退货金额: " + getSubNumber(shiftDataDetail.refundTotal))
                printer.printLineFeed()
            }
            if (shiftReceiptConfig.printFastCashier) {
                printer.printLine("快速收银: " + getSubNumber(shiftDataDetail.quickCashTotal))
                printer.printLineFeed()
            }
            printer.printDottedLine()
            printer.printLineFeed()
            if (shiftReceiptConfig.printNewMember) {
                printer.printLine("新增会员: " + shiftDataDetail.makeCardCount)
                printer.printLineFeed()
            }
            if (shiftReceiptConfig.printReturnTotal) {
                printer.printLine("储值金额: " + getSubNumber(shiftDataDetail.vipRechargeTotal))
                printer.printLineFeed()
            }
            if (shiftReceiptConfig.printRechargeGift) {
                printer.printLine("储值赠送: " + getSubNumber(shiftDataDetail.vipGivenTotal))
                printer.printLineFeed()
            }
            if (shiftReceiptConfig.printMemberPayCount) {
                printer.printLine("储值笔数: " + shiftDataDetail.vipRechargeCount)
                printer.printLineFeed()
            }
            if (shiftReceiptConfig.printBuyCounterCard) {
                printer.printLine("计次卡购买: " + getSubNumber(shiftDataDetail.memberCounterCardTotal))
                printer.printLineFeed()
            }

            // bindData!! throws here when bindData is null, after the current copy's header and
            // totals have already been queued. The caller's catch reports the error, and flush is
            // never reached.
            val bindData = DataManager.bindData!!
            val companyVersion = bindData.companyVersion

            // Repayment lines need two conditions: companyVersion must be one of the four listed
            // values, and the matching config flag must be on.
            if (companyVersion == 1002 || companyVersion == 2002 || companyVersion == 2003 || companyVersion == 1004) {
                //仅这些企业版本打印挂账还款信息
                if (shiftReceiptConfig.printRepayment) {
                    printer.printLine("挂账还款: " + getSubNumber(shiftDataDetail.memberCreditRepayTotal))
                    printer.printLineFeed()
                }
                if (shiftReceiptConfig.printRepaymentDiscount) {
                    printer.printLine("还款优惠: " + getSubNumber(shiftDataDetail.memberCreditRepayDiscountTotal))
                    printer.printLineFeed()
                }
            }

            // Unlike the fixed layout, a null or empty list here still prints one feed after the
            // header.
            if (shiftReceiptConfig.printPayDetail) {
                printer.printDottedLine()
                printer.printLineFeed()
                printer.printLine(
                    "收银方式",
                    "金额",
                    "笔数",
                    1,
                    1,
                    1,
                    1,
                    3,
                    2
                )
                printer.printLineFeed()

                if (!shiftDataDetail.payDetailList.isNullOrEmpty()) {
                    for (bean in shiftDataDetail.payDetailList!!) {
                        printer.printLine(
                            bean.payWayName,
                            getSubNumber(bean.amount),
                            bean.count.toString(),
                            1,
                            1,
                            1,
                            1,
                            3,
                            2
                        )
                        printer.printLineFeed()
                    }
                } else {
                    printer.printLineFeed()
                }
            }

            // The discount table has the same shape as the payment table. Its rows use
            // discountName for the first column.
            if (shiftReceiptConfig.printDiscountDetail) {
                printer.printDottedLine()
                printer.printLineFeed()
                printer.printLine(
                    "优惠方式",
                    "金额",
                    "笔数",
                    1,
                    1,
                    1,
                    1,
                    3,
                    2
                )
                printer.printLineFeed()

                if (!shiftDataDetail.discountDetailList.isNullOrEmpty()) {
                    for (bean in shiftDataDetail.discountDetailList!!) {
                        printer.printLine(
                            bean.discountName,
                            getSubNumber(bean.amount),
                            bean.count.toString(),
                            1,
                            1,
                            1,
                            1,
                            3,
                            2
                        )
                        printer.printLineFeed()
                    }
                } else {
                    printer.printLineFeed()
                }
            }

            // The header text differs from the fixed layout's recharge section, but the rows use
            // payWayName in the same way.
            if (shiftReceiptConfig.printMemberRechargeDetail) {
                printer.printDottedLine()
                printer.printLineFeed()
                printer.printLine(
                    "储值方式",
                    "金额",
                    "笔数",
                    1,
                    1,
                    1,
                    1,
                    3,
                    2
                )
                printer.printLineFeed()

                if (!shiftDataDetail.rechargeDetailList.isNullOrEmpty()) {
                    for (bean in shiftDataDetail.rechargeDetailList!!) {
                        printer.printLine(
                            bean.payWayName,
                            getSubNumber(bean.amount),
                            bean.count.toString(),
                            1,
                            1,
                            1,
                            1,
                            3,
                            2
                        )
                        printer.printLineFeed()
                    }
                } else {
                    printer.printLineFeed()
                }
            }

            // The six-argument printLine puts the label and the current time on one line, using
            // the same numeric arguments as the fixed layout's print-time line.
            if (shiftReceiptConfig.printTime) {
                printer.printLineFeed()
                printer.printDottedLine()
                printer.printLineFeed()
                printer.printLine(
                    "打印时间",
                    getCurrentTime(),
                    1,
                    2,
                    1,
                    2
                )
            }

            //底部广告文案
            shiftReceiptConfig.bottomAd.takeIf { !it.isBlank() }?.let {
                // The two spacing feeds print only when the bottom ad is non-blank. Its lines are
                // split on newlines and centered, as with the top ad.
                printer.printLineFeed()
                printer.printLineFeed()
                it.split("\n").forEach { s ->
                    printer.printCenterLine(s)
                    printer.printLineFeed()
                }
            }

            // Six feeds and then a partial cut close each copy inside the loop, so every copy ends
            // with its own cut command before the single flush.
            printer.printLineFeed()
            printer.printLineFeed()
            printer.printLineFeed()
            printer.printLineFeed()
            printer.printLineFeed()
            printer.printLineFeed()
            printer.feedPaperCutPartial()
        }
        // A single flush after the loop sends all the queued copies.
        printer.flush()
    }

    /**
     * Failure handling mirrors doPrintShift, but here rendering runs directly in onPrinterCallback
     * without starting a new thread.
     */
    fun printShiftProdSale(model: ShiftProdSalePrintModel) {
        PrinterProvider.getBillPrinterAsync(object : PrinterListener {
            override fun onStatusChange(status: Int, message: String?) {
                if (status == -200) {
                    sendCrashReport("doPrintShift status: $status   message: $message")
                    // PosApp.app is checked with let, so the toast is skipped when it is null.
                    handler.post { PosApp.app?.let { showShortToast(it, "交班小票打印失败") } }
                }
            }

            override fun onPrinterCallback(printer: Printer?) {
                try {
                    // printer!! throws for a null printer, and the exception is caught below.
                    // Unlike doPrintShift, a failure on close is reported as well as logged.
                    doPrintProdSale(model, printer!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                    sendCrashReport(e)
                } finally {
                    try {
                        printer?.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        sendCrashReport(e)
                    }
                }
            }

            override fun onPrintResult(result: Int, message: String?) {
                // Result -201 shows a toast naming the product sales statistics print, while
                // status -200 above reuses the shift receipt text.
                if (result == -201) {
                    sendCrashReport("doPrintShift result: $result   message: $message")
                    handler.post { showShortToast(PosApp.app, "商品销售统计打印失败") }
                }
            }
        })
    }

    /**
     * There is no reset and no copy loop, so each call prints exactly one summary, ending with a
     * partial cut and a flush.
     */
    private fun doPrintProdSale(model: ShiftProdSalePrintModel, printer: Printer) {
        // 设置倍宽倍高
        printer.setTextSize(2)
        printer.setTextStyle(2)
        printer.printCenterLine("商品销售统计")
        printer.setTextSize(1)
        printer.setTextStyle(1)
        printer.printLineFeed()
        printer.printLine("店铺名称: ${model.storeName}")
        printer.printLineFeed()
        printer.printLine("报表时间: ${model.time}")
        printer.printLineFeed()
        printer.printLineFeed()
        printer.printDottedLine()

        // Each product prints four lines: code and name, quantity with standardName, total, and a
        // blank feed. An empty productList skips straight to the totals.
        for (bean in model.productList) {
            printer.printLine("商品: ${bean.code} - ${bean.name}")
            printer.printLineFeed()
            printer.printLine("销售数量: ${bean.qty} (${bean.standardName})")
            printer.printLineFeed()
            printer.printLine("实收金额: ${bean.total}")
            printer.printLineFeed()
            printer.printLineFeed()
        }

        printer.printLineFeed()
        printer.printDottedLine()
        // The totals come precomputed from the model; nothing here sums the product rows.
        printer.printLine("合计")
        printer.printLineFeed()
        printer.printLine("销售数量： ${model.qtyTotal}")
        printer.printLineFeed()
        printer.printLine("实收金额: ${model.finalTotal}")
        printer.printLineFeed()
        printer.printLineFeed()
        printer.printDottedLine()

        // printTime comes from the model rather than from getCurrentTime(), unlike the shift
        // receipts.
        printer.printLine("打印时间: ${model.printTime}")
        printer.printLineFeed()
        printer.printLineFeed()
        printer.printLineFeed()
        printer.printLineFeed()
        printer.printLineFeed()
        // The cut is queued before flush, so it is sent together with the rest of the summary.
        printer.feedPaperCutPartial()
        printer.flush()
    }
}
