/*
 * Prints sales bill receipts on a printer that PrinterProvider supplies asynchronously.
 * doPrintBill registers a PrinterListener: status -200 and print result -201 are sent as crash
 * reports and shown as toasts on the main thread, and onPrinterCallback starts a worker thread
 * that lays out the receipt. printerType 5 goes to doNewLandPrint, which first waits on the
 * printer's state, and any other type goes to doPrint. Both reset the printer, render count copies
 * of the header, items, totals and optional payment, promotion, time, advert and coupon sections,
 * cut after each copy and flush once. The printer is closed after either path, whether it finished
 * or threw.
 */
package com.nordenia.pos.shop.phone.print.controller

import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import com.nordenia.pos.shop.phone.PosApp
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.net.entity.GiftCoupon
import com.nordenia.pos.shop.phone.print.config.BillReceiptConfig
import com.nordenia.pos.shop.phone.print.config.PrinterProvider
import com.nordenia.pos.shop.phone.print.model.BillPrintModel
import com.nordenia.pos.shop.phone.print.printer.Printer
import com.nordenia.pos.shop.phone.print.printexcuteter.PrinterListener
import com.nordenia.pos.shop.phone.utils.add
import com.nordenia.pos.shop.phone.utils.getSubNumber
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showShortToast
import java.io.IOException

/**
 * Singleton whose only state is the main-thread handler, so concurrent doPrintBill calls share
 * nothing else here and each gets its own listener and worker thread.
 */
object BillPrintController {

    /**
     * Bound to the main looper so toasts posted from listener callbacks run on the UI thread,
     * whatever thread the callback itself runs on.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Entry point that only requests the printer and returns at once; printing happens later in
     * onPrinterCallback. count is passed through as the number of copies, so zero or a negative
     * value prints nothing but still flushes and closes the printer.
     */
    fun doPrintBill(
        billReceiptConfig: BillReceiptConfig,
        printBillModel: BillPrintModel,
        giftCouponList: List<GiftCoupon>,
        printerType: Int,
        count: Int
    ) {
        PrinterProvider.getBillPrinterAsync(object : PrinterListener {
            override fun onStatusChange(status: Int, message: String?) {
                // Only status -200 is acted on; every other status is ignored. The provider's
                // message is used as toast text when present, otherwise a fixed connection-failure
                // text.
                if (status == -200) {
                    sendCrashReport("doPrintBill status: $status   message: $message")
                    handler.post {
                        PosApp.app?.showShortToast(
                            message ?: "小票打印失败，请检查打印机连接")
                    }
                }
            }

            override fun onPrintResult(result: Int, message: String?) {
                // Only result -201 is reported; other results pass silently, and this toast always
                // uses fixed text and ignores the message.
                if (result == -201) {
                    sendCrashReport("doPrintBill onPrintResult result: $result   message: $message")
                    handler.post {
                        PosApp.app.showShortToast(obj = "小票打印失败")
                    }
                }
            }

            override fun onPrinterCallback(printer: Printer?) {
                // A new thread per callback keeps the blocking printer calls, including the state
                // wait in doNewLandPrint, off the thread that delivered the callback.
                Thread {
                    try {
                        // 5 为新大陆打印机
                        if (printerType == 5) {
                            // printer!! throws if the provider hands back null; that exception
                            // lands in the catch below, so a null printer becomes a crash report
                            // rather than a crashed thread.
                            doNewLandPrint(
                                billReceiptConfig,
                                printBillModel,
                                giftCouponList,
                                count,
                                printer!!
                            )
                        } else {
                            doPrint(
                                billReceiptConfig,
                                printBillModel,
                                giftCouponList,
                                count,
                                printer!!
                            )
                        }
                    } catch (e: Exception) {
                        // Any exception from either layout path, including the RemoteException or
                        // IOException they declare, is logged and reported here and not rethrown,
                        // so the caller never learns of a failed print except through this report.
                        e.printStackTrace()
                        sendCrashReport(e)
                    } finally {
                        try {
                            // Safe call because printer may be null when the !! above failed;
                            // close errors are only logged, so they cannot mask the original
                            // failure.
                            printer?.close()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }.start()
            }
        })
    }

    /**
     * Lays out the whole receipt with an explicit line feed after almost every printed line.
     * Printer errors propagate to the caller, which in doPrintBill is the worker thread's catch
     * block.
     */
    @Throws(RemoteException::class, IOException::class)
    fun doPrint(
        billReceiptConfig: BillReceiptConfig,
        printBillModel: BillPrintModel,
        giftCouponList: List<GiftCoupon>,
        count: Int,
        printer: Printer?
    ) {
        // Unreachable from doPrintBill, which passes a non-null printer; direct callers passing
        // null get a crash report and no output.
        if (printer == null) {
            sendCrashReport("BillPrintController doPrint printer is null")
            return
        }
        // Reset once, before all copies; each copy then sets its own size and style at the start,
        // so copies do not inherit the style left by the previous copy.
        printer.reset()
        // 是否打印子商品
        val showChildProduct = DataManager.getPublicSetting()?.showChildProduct ?: false
        // 打印份数
        repeat(times = count) {
            // 1. 打印抬头
            printer.setTextSize(size = 2)
            // Title uses size 2 and style 2, then both go back to 1, which every later line in the
            // copy relies on.
            printer.setTextStyle(style = 2)
            printer.printCenterLine(line = billReceiptConfig.title)
            printer.setTextSize(size = 1)
            printer.setTextStyle(style = 1)
            printer.printLineFeed()
            // 根据小票类型打印不同名字
            when (printBillModel.billType) {
                // billType picks the subtitle: 1, 2, 3 and 6 each print a fixed label, and any
                // other value prints none, leaving only the line feed that follows.
                1 -> {
                    printer.printCenterLine(line = "(结账小票)")
                }
                2 -> {
                    printer.printCenterLine(line = "(退货小票)")
                }
                3 -> {
                    printer.printCenterLine(line = "(积分兑换)")
                }
                6 -> {
                    printer.printCenterLine(line = "(积分兑换退货单)")
                }
            }
            printer.printLineFeed()
            // isNotBlank skips an advert made only of whitespace. Otherwise each "\n"-separated
            // segment is centred on its own line, so "A\nB" prints two centred lines and an empty
            // segment prints a blank line.
            if (billReceiptConfig.topAd.isNotBlank()) {
                printer.printLineFeed()
                billReceiptConfig.topAd.split("\n").forEach {
                    printer.printCenterLine(it)
                    printer.printLineFeed()
                }
            }
            // 2. 打印虚线
            printer.printDottedLine()
            printer.printLineFeed()
            // 3. 打印标题信息
            if (billReceiptConfig.printBillNum) {
                printer.printLine(line = "订单编号：${printBillModel.billNumber}")
                printer.printLineFeed()
            }
            if (billReceiptConfig.printPosCode) {
                // Falls back to an empty number when there is no bind data, so the label still
                // prints.
                val posCode = DataManager.bindData?.posCode ?: ""
                printer.printLine(line = " POS机号：$posCode")
                printer.printLineFeed()
            }
            if (billReceiptConfig.printBillCreateTime) {
                printer.printLine(line = "制单时间：${printBillModel.date}")
                printer.printLineFeed()
            }
            if (billReceiptConfig.printCashier) {
                printer.printLine("  收银员：${printBillModel.userName}")
                printer.printLineFeed()
            }
            if (billReceiptConfig.printBillPoint) {
                // A null billPoint prints the label with an empty value instead of the text
                // "null".
                printer.printLine(line = "订单积分：${printBillModel.billPoint ?: ""}")
                printer.printLineFeed()
            }
            if (billReceiptConfig.printMemberInfo) {
                printer.printLine(line = "会员卡号：${printBillModel.showMemberCardNo ?: ""}")
                printer.printLineFeed()
                printer.printLine(line = "会员名称：${printBillModel.showMemberName ?: ""}")
                printer.printLineFeed()
                // -1.0 is treated as "no value" and prints an empty field; any other amount is
                // formatted by getSubNumber. The same rule applies to memberPoint below.
                printer.printLine(
                    line = "会员储值：${
                        if (printBillModel.memberMoney == -1.0) "" else printBillModel.memberMoney.getSubNumber()
                    }"
                )
                printer.printLineFeed()
                printer.printLine(
                    line = "会员积分：${
                        if (printBillModel.memberPoint == -1.0) "" else printBillModel.memberPoint.getSubNumber()
                    }"
                )
                printer.printLineFeed()
            }
            if (!printBillModel.remark.isNullOrEmpty()) {
                // Strips at most one leading ";", so ";abc;d" prints "abc;d" and ";;x" prints
                // ";x"; remarks without the prefix print unchanged. Item remarks below follow the
                // same rule.
                val remark =
                    if (printBillModel.remark!!.startsWith(";")) (printBillModel.remark!!).removeRange(
                        0,
                        1
                    ) else printBillModel.remark
                printer.printLine("账单备注：$remark")
                printer.printLineFeed()
            }

            // 4. 打印虚线
            printer.printDottedLine()
            printer.printLineFeed()
            // 5. 打印商品列表数据
            printer.printLine(
                lineData1 = "商品",
                lineData2 = "数量",
                lineData3 = "单价",
                lineData4 = "金额",
                xScale = 1,
                yScale = 1,
                left = 1,
                top = 1,
                ratio1 = 1,
                ratio2 = 1,
                ratio3 = 1,
                ratio4 = 1
            )
            printer.printLineFeed()
            // Sums item quantities across the loop with the add helper. The result is printed as a
            // raw Double rather than through getSubNumber, so quantities 1 and 2 print as "3.0".
            var totalQty = 0.0
            printBillModel.products.forEach {
                totalQty = totalQty add it.qty
                // Name line is built from barcode plus a space when present, the promotion tag,
                // name with standard in brackets, and the not-in-promotion suffix. For example,
                // barcode "690" with the tag set gives "690 (促)name(std)".
                printer.printLine(
                    line = "${if (it.barCode.isEmpty()) "" else it.barCode + " "}" +
                            "${if (it.printPromotionTag) "(促)" else ""}" +
                            "${it.productName}(${it.standardName})" +
                            (if (!it.printNotJoinProject) "" else " (不参与促销)")
                )
                printer.printLineFeed()
                // Second row leaves the first column as a single space so quantity, price and
                // total sit under the header's last three columns.
                printer.printLine(
                    lineData1 = " ",
                    lineData2 = it.qty.getSubNumber(),
                    lineData3 = it.price,
                    lineData4 = it.total,
                    xScale = 1,
                    yScale = 1,
                    left = 1,
                    top = 1,
                    ratio1 = 1,
                    ratio2 = 1,
                    ratio3 = 1,
                    ratio4 = 1
                )
                printer.printLineFeed()
                if (!it.remark.isNullOrEmpty()) {
                    val remark =
                        if (it.remark!!.startsWith(";")) it.remark!!.removeRange(0, 1) else it.remark
                    printer.printLine(line = "备注：$remark")
                    printer.printLineFeed()
                }
                // Child lines appear only when the item has children and the public setting is on;
                // that setting is read once per call and defaults to off when no setting exists.
                if (it.childProductDetails.isNotEmpty() && showChildProduct) {
                    it.childProductDetails.forEach { childProduct ->
                        printer.printLine(line = "   ${childProduct.childProductName}" +
                                " / ${childProduct.childProductStandardName}" +
                                " * ${childProduct.childProductQty}")
                        printer.printLineFeed()
                    }
                }
                if (it.serialNumber.isNotEmpty()) {
                    // Serial numbers are stored as one string separated by "я". "A1яB2" prints
                    // 【A1】 and 【B2】 on separate lines, then one extra blank line ends the item.
                    it.serialNumber.split("я").forEach { num ->
                        printer.printLine(line = "【$num】")
                        printer.printLineFeed()
                    }
                    printer.printLineFeed()
                }
            }
            printer.printLineFeed()
            // 6. 打印虚线
            printer.printDottedLine()
            printer.printLineFeed()
            // 7. 打印应收数据
            printer.printLine(line = "数量：$totalQty")
            printer.printLineFeed()
            printer.printLine(line = "应收：${printBillModel.receivable}")
            printer.printLineFeed()
            printer.printLine(line = "实收：${printBillModel.realPay}")
            printer.printLineFeed()
            // No line feed follows the change line; every optional section below starts with its
            // own printLineFeed instead.
            printer.printLine(line = "找零：${printBillModel.zaoLing}")


            // The promotion block is nested inside this flag too, so turning off pay details hides
            // both payment and promotion lines.
            if (billReceiptConfig.printPayDetail) {
                // 7. 打印虚线
                if (printBillModel.payDetails.isNotEmpty()) {
                    printer.printLineFeed()
                    printer.printDottedLine()
                    printer.printLineFeed()
                    // 8. 打印支付方式
                    printBillModel.payDetails.forEach {
                        printer.printLine(
                            lineData1 = it.name,
                            lineData2 = it.amount,
                            xScale = 1,
                            yScale = 1,
                            left = 1,
                            top = 2
                        )
                        printer.printLineFeed()
                    }
                }
                // Prints name and amount pairs in the same two-column layout as the payment lines,
                // after its own dotted separator.
                if (printBillModel.promotionDetails.isNotEmpty()) {
                    printer.printLineFeed()
                    printer.printDottedLine()
                    printer.printLineFeed()

                    printBillModel.promotionDetails.forEach {
                        printer.printLine(
                            lineData1 = it.name,
                            lineData2 = it.amount,
                            xScale = 1,
                            yScale = 1,
                            left = 1,
                            top = 2
                        )
                        printer.printLineFeed()
                    }
                }

            }
            // Print time uses yScale 2, so this line prints taller than the rest of the receipt.
            if (billReceiptConfig.printTime) {
                // 10. 打印虚线
                printer.printLineFeed()
                printer.printDottedLine()
                printer.printLineFeed()
                // 11. 打印打印时间
                printer.printLine(
                    lineData1 = "打印时间",
                    lineData2 = printBillModel.printDate,
                    xScale = 1,
                    yScale = 2,
                    left = 1,
                    top = 2
                )
            }
            if (billReceiptConfig.bottomAd.isNotBlank()) {
                printer.printLineFeed()
                printer.printLineFeed()
                billReceiptConfig.bottomAd.split("\n").forEach {
                    printer.printCenterLine(it)
                    printer.printLineFeed()
                }
            }
            // Needs both the config flag and at least one coupon. Each coupon prints a QR code of
            // its number followed by the same number as centred text, so it can be scanned or
            // typed.
            if (billReceiptConfig.printCoupon && giftCouponList.isNotEmpty()) {
                printer.printLineFeed()
                printer.printLineFeed()
                printer.printLineFeed()
                printer.printLine("赠送优惠券: ")
                printer.printLineFeed()
                giftCouponList.forEach {
                    printer.printQrCode(code = it.couponNo)
                    printer.printCenterLine(line = it.couponNo)
                    printer.printLineFeed()
                    printer.printLineFeed()
                }
            }
            // Four blank lines are fed before the partial cut, so the last printed content is not
            // cut through.
            printer.printLineFeed()
            printer.printLineFeed()
            printer.printLineFeed()
            printer.printLineFeed()
            printer.feedPaperCutPartial()
        }

        // Flush runs once after all copies, so the commands for every copy are sent together at
        // the end.
        printer.flush()
    }

    /**
     * Same receipt flow as doPrint, with most explicit line feeds removed. It omits the bill
     * points line, member name and serial numbers, and it only labels bill types 1 to 3.
     */
    @Throws(RemoteException::class, IOException::class)
    fun doNewLandPrint(
        billReceiptConfig: BillReceiptConfig,
        printBillModel: BillPrintModel,
        giftCouponList: List<GiftCoupon>,
        count: Int,
        printer: Printer?
    ) {
        // Reports the same message text as doPrint, so crash reports from the two paths cannot be
        // told apart by this text.
        if (printer == null) {
            sendCrashReport("BillPrintController doPrint printer is null")
            return
        }
        // 等待打印机结束当前打印
        while (printer.newLandPrinterState == 3) {

        }
        // Reset is issued only after the state read above is no longer 3; the loop re-reads
        // newLandPrinterState on every pass and does nothing else.
        printer.reset()
        // 是否打印子商品
        val showChildProduct = DataManager.getPublicSetting()?.showChildProduct ?: false
        // 打印份数
        repeat(times = count) {
            // 1. 打印抬头
            printer.setTextSize(size = 2)
            printer.setTextStyle(style = 2)
            printer.printCenterLine(line = billReceiptConfig.title)
            printer.setTextSize(size = 1)
            printer.setTextStyle(style = 1)
            // 根据小票类型打印不同名字
            when (printBillModel.billType) {
                // Only types 1, 2 and 3 get a subtitle here; any other type, 6 included, prints no
                // label.
                1 -> {
                    printer.printCenterLine(line = "(结账小票)")
                }
                2 -> {
                    printer.printCenterLine(line = "(退货小票)")
                }
                3 -> {
                    printer.printCenterLine(line = "(积分兑换)")
                }
            }
            if (billReceiptConfig.topAd.isNotBlank()) {
                printer.printLineFeed()
                billReceiptConfig.topAd.split("\n").forEach {
                    printer.printCenterLine(it)
                }
            }
            // 2. 打印虚线
            printer.printDottedLine()
            // 3. 打印标题信息
            if (billReceiptConfig.printBillNum) {
                printer.printLine(line = "订单编号：${printBillModel.billNumber}")
            }
            if (billReceiptConfig.printPosCode) {
                val posCode = DataManager.bindData?.posCode ?: ""
                printer.printLine(line = " POS机号：$posCode")
            }
            if (billReceiptConfig.printBillCreateTime) {
                printer.printLine(line = "制单时间：${printBillModel.date}")
            }
            if (billReceiptConfig.printCashier) {
                printer.printLine("  收银员：${printBillModel.userName}")
            }
            // Prints card number, stored value and points, but not the member name; the -1.0 "no
            // value" rule matches doPrint.
            if (billReceiptConfig.printMemberInfo) {
                printer.printLine(line = "会员卡号：${printBillModel.showMemberCardNo ?: ""}")
                printer.printLine(
                    line = "会员储值：${
                        if (printBillModel.memberMoney == -1.0) "" else printBillModel.memberMoney.getSubNumber()
                    }"
                )
                printer.printLine(
                    line = "会员积分：${
                        if (printBillModel.memberPoint == -1.0) "" else printBillModel.memberPoint.getSubNumber()
                    }"
                )
            }
            if (!printBillModel.remark.isNullOrEmpty()) {
                val remark =
                    if (printBillModel.remark!!.startsWith(";")) (printBillModel.remark!!).removeRange(
                        0,
                        1
                    ) else printBillModel.remark
                printer.printLine("账单备注：$remark")
            }
            // 4. 打印虚线
            printer.printDottedLine()
            // 5. 打印商品列表数据
            printer.printLine(
                lineData1 = "商品",
                lineData2 = "数量",
                lineData3 = "单价",
                lineData4 = "金额",
                xScale = 1,
                yScale = 1,
                left = 1,
                top = 1,
                ratio1 = 1,
                ratio2 = 1,
                ratio3 = 1,
                ratio4 = 1
            )
            var totalQty = 0.0
            // Item loop matches doPrint apart from line feeds and the serial-number block, which
            // this path does not print.
            printBillModel.products.forEach {
                totalQty = totalQty add it.qty
                printer.printLine(
                    line = "${if (it.barCode.isEmpty()) "" else it.barCode + " "}" +
                            "${if (it.printPromotionTag) "(促)" else ""}" +
                            "${it.productName}(${it.standardName})" +
                            (if (!it.printNotJoinProject) "" else " (不参与促销)")
                )
                printer.printLine(
                    lineData1 = " ",
                    lineData2 = it.qty.getSubNumber(),
                    lineData3 = it.price,
                    lineData4 = it.total,
                    xScale = 1,
                    yScale = 1,
                    left = 1,
                    top = 1,
                    ratio1 = 1,
                    ratio2 = 1,
                    ratio3 = 1,
                    ratio4 = 1
                )
                if (!it.remark.isNullOrEmpty()) {
                    val remark =
                        if (it.remark!!.startsWith(";")) it.remark!!.removeRange(0, 1) else it.remark
                    printer.printLine(line = "备注：$remark")
                    printer.printLineFeed()
                }
                if (it.childProductDetails.isNotEmpty() && showChildProduct) {
                    it.childProductDetails.forEach { childProduct ->
                        printer.printLine(line = "   ${childProduct.childProductName}" +
                                " / ${childProduct.childProductStandardName}" +
                                " * ${childProduct.childProductQty}")
                        printer.printLineFeed()
                    }
                }
            }
            // The blank line and the dotted line close the item list before the totals, whose
            // lines follow without separate feeds.
            printer.printLineFeed()
            // 6. 打印虚线
            printer.printDottedLine()
            // 7. 打印应收数据
            printer.printLine(line = "数量：$totalQty")
            printer.printLine(line = "应收：${printBillModel.receivable}")
            printer.printLine(line = "实收：${printBillModel.realPay}")
            // As in doPrint, no line feed follows the change line, and each later optional section
            // begins with its own feed.
            printer.printLine(line = "找零：${printBillModel.zaoLing}")


            if (billReceiptConfig.printPayDetail) {
                // 7. 打印虚线
                if (printBillModel.payDetails.isNotEmpty()) {
                    printer.printLineFeed()
                    printer.printDottedLine()
                    // 8. 打印支付方式
                    printBillModel.payDetails.forEach {
                        printer.printLine(
                            lineData1 = it.name,
                            lineData2 = it.amount,
                            xScale = 1,
                            yScale = 1,
                            left = 1,
                            top = 2
                        )
                    }
                }
                if (printBillModel.promotionDetails.isNotEmpty()) {
                    printer.printLineFeed()
                    printer.printDottedLine()

                    printBillModel.promotionDetails.forEach {
                        printer.printLine(
                            lineData1 = it.name,
                            lineData2 = it.amount,
                            xScale = 1,
                            yScale = 1,
                            left = 1,
                            top = 2
                        )
                    }
                }

            }
            if (billReceiptConfig.printTime) {
                // 10. 打印虚线
                printer.printLineFeed()
                printer.printDottedLine()
                // 11. 打印打印时间
                printer.printLine(
                    lineData1 = "打印时间",
                    lineData2 = printBillModel.printDate,
                    xScale = 1,
                    yScale = 2,
                    left = 1,
                    top = 2
                )
            }
            if (billReceiptConfig.bottomAd.isNotBlank()) {
                printer.printLineFeed()
                billReceiptConfig.bottomAd.split("\n").forEach {
                    printer.printCenterLine(it)
                }
            }
            if (billReceiptConfig.printCoupon && giftCouponList.isNotEmpty()) {
                printer.printLineFeed()
                printer.printLineFeed()
                printer.printLine("赠送优惠券: ")
                printer.printLineFeed()
                giftCouponList.forEach {
                    printer.printQrCode(code = it.couponNo)
                    printer.printCenterLine(line = it.couponNo)
                    printer.printLineFeed()
                    printer.printLineFeed()
                }
            }
            // Cuts directly after the last section, without the four trailing feeds that doPrint
            // adds before its cut.
            printer.feedPaperCutPartial()
        }

        // Flushes once after all copies, as doPrint does; any error here goes to the caller's
        // catch block, and the printer is still closed there.
        printer.flush()
    }


}
