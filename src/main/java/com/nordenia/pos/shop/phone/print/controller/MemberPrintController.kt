/*
 * Prints member pay and member recharge receipts: doPrintMemberPay asks PrinterProvider for a bill
 * printer asynchronously, then lays out each receipt on a background thread through one of two
 * private layout routines. Which routine runs depends on printerType, and both take the same
 * inputs and follow the same order: reset, print count copies each ending in a partial cut, then
 * flush once. Failure statuses from the printer listener are reported with sendCrashReport and
 * shown as a toast posted to the main thread. The printer is closed after printing whether it
 * succeeded or threw.
 */
package com.nordenia.pos.shop.phone.print.controller

import android.os.Handler
import android.os.Looper
import com.nordenia.pos.shop.phone.PosApp
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.net.entity.GiftCoupon
import com.nordenia.pos.shop.phone.print.config.MemberReceiptConfig
import com.nordenia.pos.shop.phone.print.config.PrinterProvider
import com.nordenia.pos.shop.phone.print.config.ReceiptTemplateConfig
import com.nordenia.pos.shop.phone.print.model.MemberPrintModel
import com.nordenia.pos.shop.phone.print.printer.Printer
import com.nordenia.pos.shop.phone.print.printexcuteter.PrinterListener
import com.nordenia.pos.shop.phone.utils.getSubNumber
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showShortToast

/**
 * Description     会员打印机控制器
 */
object MemberPrintController {

    /**
     * Bound to the main looper, so toasts are shown on the main thread whichever thread a printer
     * callback or the print thread runs on.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Nothing is printed until PrinterProvider delivers a printer to onPrinterCallback, so this
     * returns before printing starts. count is the number of copies, and printerType only chooses
     * between the two layout routines.
     */
    fun doPrintMemberPay(
        receiptTemplateConfig: ReceiptTemplateConfig,
        memberPrintModel: MemberPrintModel,
        giftCouponList: List<GiftCoupon>,
        printerType: Int,
        count: Int
    ) {
        // Only status -200 and print result -201 lead to a toast and a crash report; all other
        // codes are ignored here.
        PrinterProvider.getBillPrinterAsync(object : PrinterListener {
            override fun onStatusChange(status: Int, message: String?) {
                // 需要弹提示(-200)
                if (status == -200) {
                    sendCrashReport("doPrintMemberPay status: $status   message: $message")
                    // Posted through the handler because onStatusChange may not run on the main
                    // thread; the printer's own message is used when present.
                    handler.post {
                        PosApp.app.showShortToast(message ?: "会员小票打印失败")
                    }
                }
            }

            override fun onPrinterCallback(printer: Printer?) {
                // Layout and printer I/O run on a new thread, one per callback, so the calling
                // thread is not blocked.
                Thread {
                    try {
                        // printerType 5 selects the doNewLandN910Print layout, and every other
                        // value selects doPrint.
                        if (printerType == 5) {
                            doNewLandN910Print(
                                receiptTemplateConfig,
                                memberPrintModel,
                                printer!!,
                                giftCouponList,
                                count
                            )
                        } else {
                            doPrint(
                                receiptTemplateConfig,
                                memberPrintModel,
                                printer!!,
                                giftCouponList,
                                count
                            )
                        }
                    } catch (ex: Exception) {
                        // Any exception while laying out is sent as a crash report and not
                        // rethrown, so the caller gets no failure signal except through
                        // onPrintResult.
                        sendCrashReport(ex)
                        ex.printStackTrace()
                    } finally {
                        try {
                            // Runs even after an exception so the printer is always released; a
                            // failure while closing is only printed.
                            printer?.close()
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                }.start()
            }

            override fun onPrintResult(result: Int, message: String?) {
                // 需要弹提示(-201)
                if (result == -201) {
                    sendCrashReport("doPrintMemberPay onPrintResult result: $result   message: $message")
                    handler.post {
                        // Unlike the -200 path, this toast uses a fixed text and ignores message.
                        PosApp.app.showShortToast("会员小票打印失败")
                    }
                }
            }

        })
    }

    /**
     * Lays out the receipt with no explicit line feeds after each field and without the recharge
     * point and pay way lines that doPrint adds.
     */
    private fun doNewLandN910Print(
        receiptTemplateConfig: ReceiptTemplateConfig,
        memberPrintModel: MemberPrintModel,
        printer: Printer?,
        giftCouponList: List<GiftCoupon>,
        count: Int
    ) {
        if (printer == null) {
            sendCrashReport("MemberPrintController doPrint printer is null")
            return
        }
        // Spins on the calling print thread until newLandPrinterState leaves 3 before any command
        // is sent; if it never changes, this thread never finishes.
        while (printer.newLandPrinterState == 3) {}

        printer.reset()
        var i = count
        // Post-decrement runs the body exactly count times: with count 2 the checks are 2>0, 1>0,
        // then 0>0 stops. A count of 0 or less prints nothing, but reset and flush still run.
        while (i-- > 0) {
            // Type 2 uses memberPayReceiptConfig and any other type uses
            // memberRechargeReceiptConfig, so one flag drives both the config and every label
            // choice below.
            val memberReceiptConfig = if (memberPrintModel.type == 2) {
                receiptTemplateConfig.memberPayReceiptConfig
            } else {
                receiptTemplateConfig.memberRechargeReceiptConfig
            }

            printer.setTextSize(2)
            printer.setTextStyle(2)
            printer.printCenterLine(memberReceiptConfig.title)

            printer.setTextSize(1)
            printer.setTextStyle(1)
            printer.printCenterLine(if (memberPrintModel.type == 2) "(会员消费小票)" else "(会员储值小票)")

            printer.printLineFeed()

            // A blank ad is skipped; otherwise each newline-separated line is printed centered on
            // its own.
            if (memberReceiptConfig.topAd.isNotBlank()) {
                memberReceiptConfig.topAd.split("\n").forEach {
                    printer.printCenterLine(it)
                }
            }

            // 会员资料
            if (memberReceiptConfig.printMemberName ||
                memberReceiptConfig.printMemberCardNum ||
                memberReceiptConfig.printMemberType ||
                memberReceiptConfig.printMemberLevel ||
                memberReceiptConfig.printStore
            ) {
                // The separator appears only when at least one member field is enabled, so a
                // receipt with none goes straight to the amount sections.
                printer.printDottedLine()
            }
            if (memberReceiptConfig.printMemberName) {
                printer.printLine("会员名称：${memberPrintModel.memberName}")
            }
            if (memberReceiptConfig.printMemberCardNum) {
                printer.printLine("会员卡号：${memberPrintModel.memberCardNum}")
            }
            if (memberReceiptConfig.printMemberType) {
                printer.printLine("会员卡类型：${memberPrintModel.memberType}")
            }
            if (memberReceiptConfig.printMemberLevel) {
                printer.printLine("会员卡等级：${memberPrintModel.memberLevel}")
            }
            if (memberReceiptConfig.printStore) {
                // Falls back to an empty store name when bindData is null, so the label still
                // prints.
                printer.printLine("交易店铺：${DataManager.bindData?.storeName ?: ""}")
                printer.printLineFeed()
            }

            if (memberReceiptConfig.printChangeBeforeDetail) {
                // 消费储值详情（消费前的金额）
                printer.printDottedLine()
                printer.printLine("${if (memberPrintModel.type == 2) "消费" else "储值"}前储值金额：${memberPrintModel.originalMoney}")
                printer.printLine("${if (memberPrintModel.type == 2) "消费" else "储值"}前赠送金额：${memberPrintModel.originalGivenMoney}")
                printer.printLineFeed()
            }

            // 消费储值详情（变动的金额）
            printer.printDottedLine()
            // The amount-change section has no config flag and is printed on every copy.
            printer.printLine("${if (memberPrintModel.type == 2) "消费储值" else "储值"}金额：${memberPrintModel.changeMoney}")
            printer.printLine("${if (memberPrintModel.type == 2) "消费赠送" else "赠送"}金额：${memberPrintModel.changeGivenMoney}")
            printer.printLineFeed()

            if (memberReceiptConfig.printChangeAfterDetail) {
                // 消费储值详情（消费后的金额）
                printer.printDottedLine()
                printer.printLine("${if (memberPrintModel.type == 2) "消费" else "储值"}后储值金额：${memberPrintModel.finalMoney}")
                printer.printLine("${if (memberPrintModel.type == 2) "消费" else "储值"}后赠送金额：${memberPrintModel.finalGivenMoney}")
            }

            if (memberReceiptConfig.printTime) {
                printer.printLineFeed()
                printer.printDottedLine()
                printer.printLine("打印时间", memberPrintModel.printDate, 1, 2, 1, 2)
            }

            if (memberReceiptConfig.bottomAd.isNotBlank()) {
                printer.printLineFeed()
                memberReceiptConfig.bottomAd.split("\n").forEach {
                    printer.printCenterLine(it)
                }
            }

            // Needs both the config flag and a non-empty list; each coupon number is printed as a
            // QR code and then as centered text.
            if (memberReceiptConfig.printCoupon && giftCouponList.isNotEmpty()){
                printer.printLineFeed()
                printer.printLineFeed()
                printer.printLine("赠送优惠券: ")
                printer.printLineFeed()
                giftCouponList.forEach { giftCoupon ->
                    printer.printQrCode(giftCoupon.couponNo)
                    printer.printCenterLine(giftCoupon.couponNo)
                    printer.printLineFeed()
                    printer.printLineFeed()
                }
            }
            // Each copy gets its own partial cut, so count copies give count separate slips.
            printer.feedPaperCutPartial()
        }
        // Flushed once after all copies, so every copy is sent together.
        printer.flush()
    }

    /**
     * Same sections and order as doNewLandN910Print, but each printed line is followed by an
     * explicit printLineFeed. It adds recharge-only lines and four blank feeds before each cut,
     * and it does not wait on newLandPrinterState.
     */
    private fun doPrint(
        receiptTemplateConfig: ReceiptTemplateConfig,
        memberPrintModel: MemberPrintModel,
        printer: Printer?,
        giftCouponList: List<GiftCoupon>,
        count: Int
    ) {
        if (printer == null) {
            sendCrashReport("MemberPrintController doPrint printer is null")
            return
        }

        printer.reset()
        var i = count
        while (i-- > 0) {
            val memberReceiptConfig = if (memberPrintModel.type == 2) {
                receiptTemplateConfig.memberPayReceiptConfig
            } else {
                receiptTemplateConfig.memberRechargeReceiptConfig
            }

            printer.setTextSize(2)
            printer.setTextStyle(2)
            printer.printCenterLine(memberReceiptConfig.title)

            printer.setTextSize(1)
            printer.setTextStyle(1)
            printer.printLineFeed()
            // Here the subtitle has a blank line above it and two below, where the other layout
            // has a single feed after it.
            printer.printCenterLine(if (memberPrintModel.type == 2) "(会员消费小票)" else "(会员储值小票)")
            printer.printLineFeed()
            printer.printLineFeed()

            if (memberReceiptConfig.topAd.isNotBlank()) {
                memberReceiptConfig.topAd.split("\n").forEach {
                    printer.printCenterLine(it)
                    printer.printLineFeed()
                }
            }

            // 会员资料
            if (memberReceiptConfig.printMemberName ||
                memberReceiptConfig.printMemberCardNum ||
                memberReceiptConfig.printMemberType ||
                memberReceiptConfig.printMemberLevel ||
                memberReceiptConfig.printStore
            ) {
                printer.printDottedLine()
                printer.printLineFeed()
            }
            if (memberReceiptConfig.printMemberName) {
                printer.printLine("会员名称：${memberPrintModel.memberName}")
                printer.printLineFeed()
            }
            if (memberReceiptConfig.printMemberCardNum) {
                printer.printLine("会员卡号：${memberPrintModel.memberCardNum}")
                printer.printLineFeed()
            }
            if (memberReceiptConfig.printMemberType) {
                printer.printLine("会员卡类型：${memberPrintModel.memberType}")
                printer.printLineFeed()
            }
            if (memberReceiptConfig.printMemberLevel) {
                printer.printLine("会员卡等级：${memberPrintModel.memberLevel}")
                printer.printLineFeed()
            }
            if (memberReceiptConfig.printStore) {
                printer.printLine("交易店铺：${DataManager.bindData?.storeName ?: ""}")
                printer.printLineFeed()
            }

            if (memberReceiptConfig.printChangeBeforeDetail) {
                // 消费储值详情（消费前的金额）
                printer.printDottedLine()
                printer.printLineFeed()
                printer.printLine("${if (memberPrintModel.type == 2) "消费" else "储值"}前储值金额：${memberPrintModel.originalMoney}")
                printer.printLineFeed()
                printer.printLine("${if (memberPrintModel.type == 2) "消费" else "储值"}前赠送金额：${memberPrintModel.originalGivenMoney}")
                printer.printLineFeed()
            }

            // 消费储值详情（变动的金额）
            printer.printDottedLine()
            printer.printLineFeed()
            printer.printLine("${if (memberPrintModel.type == 2) "消费储值" else "储值"}金额：${memberPrintModel.changeMoney}")
            printer.printLineFeed()
            printer.printLine("${if (memberPrintModel.type == 2) "消费赠送" else "赠送"}金额：${memberPrintModel.changeGivenMoney}")
            printer.printLineFeed()

            // Recharge point and pay way lines print only when the type is exactly 1; a pay
            // receipt (type 2) and any other type value omit them even when the config flags are
            // set.
            if (memberPrintModel.type == 1 && memberReceiptConfig.printRechargePoint) {
                // The point value is passed through getSubNumber before printing.
                printer.printLine("储值积分：${memberPrintModel.point.getSubNumber()}")
                printer.printLineFeed()
            }

            if (memberPrintModel.type == 1 && memberReceiptConfig.printPayWay) {
                printer.printLine("支付方式：${memberPrintModel.payWayName}")
                printer.printLineFeed()
            }

            if (memberReceiptConfig.printChangeAfterDetail) {
                // 消费储值详情（消费后的金额）
                printer.printDottedLine()
                printer.printLineFeed()
                printer.printLine("${if (memberPrintModel.type == 2) "消费" else "储值"}后储值金额：${memberPrintModel.finalMoney}")
                printer.printLineFeed()
                printer.printLine("${if (memberPrintModel.type == 2) "消费" else "储值"}后赠送金额：${memberPrintModel.finalGivenMoney}")
                printer.printLineFeed()
            }

            if (memberReceiptConfig.printTime) {
                printer.printLineFeed()
                printer.printDottedLine()
                printer.printLineFeed()
                printer.printLine("打印时间", memberPrintModel.printDate, 1, 2, 1, 2)
            }

            if (memberReceiptConfig.bottomAd.isNotBlank()) {
                printer.printLineFeed()
                printer.printLineFeed()
                memberReceiptConfig.bottomAd.split("\n").forEach {
                    printer.printCenterLine(it)
                    printer.printLineFeed()
                }
            }

            if (memberReceiptConfig.printCoupon && giftCouponList.isNotEmpty()){
                printer.printLineFeed()
                printer.printLineFeed()
                printer.printLineFeed()
                printer.printLine("赠送优惠券: ")
                printer.printLineFeed()
                giftCouponList.forEach { giftCoupon ->
                    printer.printQrCode(giftCoupon.couponNo)
                    printer.printCenterLine(giftCoupon.couponNo)
                    printer.printLineFeed()
                    printer.printLineFeed()
                }
            }

            // Four blank feeds push the last printed content past the cutter before the partial
            // cut.
            printer.printLineFeed()
            printer.printLineFeed()
            printer.printLineFeed()
            printer.printLineFeed()
            printer.feedPaperCutPartial()

        }
        // As in the other routine, one flush after the copy loop sends every copy at once.
        printer.flush()
    }
}
