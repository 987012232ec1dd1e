/*
 * Prints takeout order slips on the bill printer: a delivery receipt for an order and a refund
 * slip from loose fields. Each public method asks PrinterProvider for the printer asynchronously
 * and hands it a PrinterListener. That listener draws the slip through the matching private
 * method, reports any exception, and closes the printer in a finally block. Status -200 and print
 * result -201 are reported and shown as a toast. Each private method starts with reset and ends
 * with flush, so the printer must not be closed before drawing finishes.
 */
package com.nordenia.pos.shop.phone.print.controller

import android.os.Handler
import android.os.Looper
import com.nordenia.pos.shop.phone.PosApp
import com.nordenia.pos.shop.phone.db.entity.DbTakeoutOrder
import com.nordenia.pos.shop.phone.print.config.PrinterProvider
import com.nordenia.pos.shop.phone.print.printer.Printer
import com.nordenia.pos.shop.phone.print.printexcuteter.PrinterListener
import com.nordenia.pos.shop.phone.utils.add
import com.nordenia.pos.shop.phone.utils.getSubNumber
import com.nordenia.pos.shop.phone.utils.mul
import com.nordenia.pos.shop.phone.utils.privatePhoneNumber
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showShortToast

/**
 * Description: 外卖小票打印
 *
 */
object TakeoutPrintController {
    /**
     * Bound to the main looper, so failure toasts run on the main thread whichever thread delivers
     * the listener callbacks.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Returns at once. Printing happens later in onPrinterCallback, and a failure only surfaces
     * through a crash report and a toast.
     */
    fun printDeliveryReceipt(storeName: String, dbTakeoutOrder: DbTakeoutOrder, pieceCount: Int) {
        val callback = object : PrinterListener {
            override fun onPrinterCallback(printer: Printer?) {
                try {
                    // A null printer makes the !! throw here. The catch below reports it, and the
                    // null-safe close then does nothing.
                    doPrintDeliveryReceipt(storeName, dbTakeoutOrder, pieceCount, printer!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                    sendCrashReport(e)
                } finally {
                    try {
                        // Runs after success or failure alike, and its own try keeps a failing
                        // close from escaping the callback.
                        printer?.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onStatusChange(status: Int, message: String?) {
                // Only the exact value -200 is acted on. Every other status is ignored.
                if (status == -200) {
                    sendCrashReport("doPrintShift status: $status   message: $message")
                    handler.post {
                        PosApp.app.showShortToast("配送单打印失败")
                    }
                }
            }

            override fun onPrintResult(result: Int, message: String?) {
                // Only the exact value -201 counts as a failure. Every other result is ignored.
                if (result == -201) {
                    sendCrashReport("doPrintShift onPrintResult result: $result   message: $message")
                    handler.post {
                        PosApp.app.showShortToast("配送单打印失败")
                    }
                }
            }
        }
        // Only this call starts the work. Nothing is printed until the provider invokes the
        // listener.
        PrinterProvider.getBillPrinterAsync(callback)
    }

    private fun doPrintDeliveryReceipt(
            storeName: String,
            dbTakeoutOrder: DbTakeoutOrder,
            pieceCount: Int,
            printer: Printer
    ) {
        // Reset runs once, before all copies, and flush runs once after the loop. So every copy
        // goes out in one batch.
        printer.reset()

        var i = pieceCount
        // The loop prints the whole slip pieceCount times. A value of 2 gives two cut copies, and
        // zero or a negative value prints nothing between reset and flush.
        while (i-- > 0) {
            // Size and style are set back to 2 at the start of each copy, because the previous
            // copy left them at 1.
            printer.setTextSize(2)
            printer.setTextStyle(2)
            printer.printCenterLine(storeName)
            printer.printLineFeed()

            //平台
            val platform = when (dbTakeoutOrder.platform) {
                // Platform codes 5, 7, 8, 9 and 12 map to fixed display names. Any other code
                // gives an empty name, so only the "#code" suffix may print.
                5 -> "微商城"
                7 -> "饿了么"
                8 -> "美团"
                9 -> "招财猫"
                12 -> "饿了么零售"
                else -> ""
            }

            printer.printLineFeed()
            // The "   #" suffix is added only when platformCode is non-empty. With no code, the
            // line is just the platform name.
            printer.printCenterLine(
                    "$platform${if (dbTakeoutOrder.platformCode.isNullOrEmpty()) "" else "   #" + dbTakeoutOrder.platformCode}"
            )

            printer.setTextSize(1)
            printer.setTextStyle(1)
            printer.printLineFeed()
            printer.printLineFeed()
            printer.printDottedLine()
            printer.printLineFeed()
            // Uses the extend record's billNumber when wxMallOrderExtend is present. Otherwise it
            // falls back to orderID.
            val billNumber = if (dbTakeoutOrder.wxMallOrderExtend == null) dbTakeoutOrder.orderID else dbTakeoutOrder.wxMallOrderExtend.billNumber
            printer.printLine("订单编号：$billNumber")
            printer.printLineFeed()
            printer.printLine("下单时间：${dbTakeoutOrder.createTime}")
            printer.printLineFeed()

            when {
                // Platform 9 prints expectedDeliveryTime exactly as stored, with no fallback text.
                dbTakeoutOrder.platform == 9 -> printer.printLine("送达时间：${dbTakeoutOrder.expectedDeliveryTime}")
                // For platforms 12 and 5, a null expectedDeliveryTime prints the fixed fallback
                // text instead.
                dbTakeoutOrder.platform == 12 -> printer.printLine("送达时间：${dbTakeoutOrder.expectedDeliveryTime ?: "立即送达"}")
                dbTakeoutOrder.platform == 5 -> printer.printLine("送达时间：${dbTakeoutOrder.expectedDeliveryTime ?: "立即送达"}")
                else -> printer.printLine("送达时间：${dbTakeoutOrder.waiMaiOrderExtend.deliverTime}")
            }

            printer.printLineFeed()
            printer.printLine("    备注：${dbTakeoutOrder.buyerMemo}")
            printer.printLineFeed()
            printer.printDottedLine()
            printer.printLineFeed()

            // The header row passes the same eight trailing arguments as the item rows and the
            // total row.
            printer.printLine(
                    "商品",
                    "数量",
                    "单价",
                    "金额",
                    1,
                    1,
                    1,
                    1,
                    1,
                    1,
                    1,
                    1
            )

            printer.printLineFeed()

            //商品
            var numbers = 0.0
            // Both running totals are declared inside the loop, so each copy starts again from
            // zero.
            var prices = 0.0
            // With a null or empty product list, no item rows print and the total row shows zero
            // quantity and zero amount.
            if (!dbTakeoutOrder.productList.isNullOrEmpty()) {
                dbTakeoutOrder.productList.forEach {
                    // Sums quantity and qty × maxPrice over all items. For example, items (2, 10)
                    // and (1, 5) give a total quantity of 3 and an amount of 25.
                    numbers = add(numbers, it.qty)
                    prices = add(prices, mul(it.qty, it.maxPrice))
                    if (dbTakeoutOrder.platform == 9) {
                        // Only platform 9 adds the unit in parentheses after the product name.
                        printer.printLine("${it.productName}(${it.unit})")
                    } else {
                        printer.printLine(it.productName.toString())
                    }
                    printer.printLineFeed()
                    // The unit-price column shows maxPrice and the amount column is qty × maxPrice.
                    // For example, qty 2 and maxPrice 10 print 10 and 20.
                    printer.printLine(
                            " ",
                            it.qty.getSubNumber(),
                            it.maxPrice.getSubNumber(),
                            mul(it.qty, it.maxPrice).getSubNumber(),
                            1,
                            1,
                            1,
                            1,
                            1,
                            1,
                            1,
                            1
                    )
                    printer.printLineFeed()
                }
            }

            printer.printDottedLine()
            printer.printLineFeed()
            // The unit-price column is left blank, because a sum of unit prices has no meaning.
            printer.printLine(
                    "合计",
                    numbers.getSubNumber(),
                    "",
                    prices.getSubNumber(),
                    1,
                    1,
                    1,
                    1,
                    1,
                    1,
                    1,
                    1
            )
            printer.printLineFeed()
            printer.printDottedLine()
            printer.printLineFeed()

            // Delivery fee and lunch-box fee are printed as stored. They are not added into the
            // product amount.
            printer.printLine("配送费", dbTakeoutOrder.dlyFee.getSubNumber())
            printer.printLineFeed()
            printer.printLine("餐盒费", dbTakeoutOrder.lunchBoxFee.getSubNumber())
            printer.printLineFeed()
            var discountPrices = 0.0
            // Discounts are summed with plain addition, not the add helper. For example, amounts 3
            // and 1.5 print as 4.5.
            dbTakeoutOrder.discountDetailList.forEach {
                discountPrices += it.discountAmount
            }
            printer.printLine("优惠金额", discountPrices.getSubNumber())
            printer.printLineFeed()
            printer.printDottedLine()
            printer.printLineFeed()
            // finalFee is printed as stored, not computed from the lines above. It need not equal
            // amount plus fees minus discounts.
            printer.printLine("实付金额", dbTakeoutOrder.finalFee.getSubNumber())

            printer.printLineFeed()
            printer.printDottedLine()
            printer.printLineFeed()
            // For platform 8, the address is printed only when wmDeliveryTypeCode is exactly "2".
            // In every other platform-8 case it is replaced by a fixed notice.
            if ((dbTakeoutOrder.platform == 8 && dbTakeoutOrder.wmDeliveryTypeCode != "2")) {
                printer.printLine("为保护用户隐私，地址隐藏")
                printer.printLineFeed()
            } else {
                printer.printLine("配送地址: ${dbTakeoutOrder.addProvince}${dbTakeoutOrder.addCity}${dbTakeoutOrder.addDistrict}${dbTakeoutOrder.addAddr}")
                printer.printLineFeed()
            }
            printer.printLine("姓名: ${dbTakeoutOrder.addName}")
            printer.printLineFeed()
            // Uses the same platform-8 test as the address: the phone goes through
            // privatePhoneNumber unless the delivery type code is "2".
            if (dbTakeoutOrder.platform == 8 && dbTakeoutOrder.wmDeliveryTypeCode != "2") {
                printer.printLine("电话: ${dbTakeoutOrder.addMobile.privatePhoneNumber()}")
                printer.printLineFeed()
            } else {
                printer.printLine("电话: ${dbTakeoutOrder.addMobile}")
                printer.printLineFeed()
            }
            // Printed on every slip whatever the platform, including when privateMobile is null.
            printer.printLine("隐私手机号: ${dbTakeoutOrder.privateMobile}")
            printer.printLineFeed()
            printer.printLineFeed()
            printer.printLineFeed()
            // The cut comes at the end of each copy, so each copy comes out as its own slip.
            printer.feedPaperCutPartial()
        }
        printer.flush()
    }

    /**
     * 外卖退货单打印
     */
    fun printRefundReceipt(platform: Int, platformCode: String, orderID: String, refundTime: String, refundReason: String) {
        // This follows the same pattern as the delivery receipt: draw, report any exception, and
        // always close in a finally block.
        PrinterProvider.getBillPrinterAsync(object : PrinterListener {
            override fun onStatusChange(status: Int, message: String?) {
                if (status == -200) {
                    sendCrashReport("doPrintShift status: $status   message: $message")
                    handler.post {
                        PosApp.app.showShortToast("外卖退货单打印失败")
                    }
                }
            }

            override fun onPrintResult(result: Int, message: String?) {
                if (result == -201) {
                    sendCrashReport("doPrintShift onPrintResult result: $result   message: $message")
                    handler.post {
                        PosApp.app.showShortToast("外卖退货单打印失败")
                    }
                }
            }

            override fun onPrinterCallback(printer: Printer?) {
                try {
                    // A null printer throws here, and the exception is reported in the catch
                    // below.
                    doPrintRefundReceipt(platform, platformCode, orderID, refundTime, refundReason, printer!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                    sendCrashReport(e)
                } finally {
                    try {
                        printer?.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    private fun doPrintRefundReceipt(platform: Int, platformCode: String, orderID: String, refundTime: String, refundReason: String, printer: Printer) {
        printer.reset()
        // Text size is set to 2 and never set back, so the whole refund slip prints at that size.
        // Only the style drops to 1.
        printer.setTextSize(2)
        printer.setTextStyle(2)
        printer.printCenterLine("外卖退货单")
        printer.printLineFeed()

        //平台
        val platformName = when (platform) {
            5 -> "微商城"
            7 -> "饿了么"
            8 -> "美团"
            9 -> "招财猫"
            12 -> "饿了么零售"
            else -> ""
        }

        // Name and code are always joined by three spaces, even when either one is empty.
        printer.printCenterLine("$platformName   $platformCode")
        printer.setTextStyle(1)
        printer.printLineFeed()
        printer.printDottedLine()
        printer.printLineFeed()
        printer.printLine("订单编号：$orderID")
        printer.printLineFeed()
        printer.printLine("时间：$refundTime")
        printer.printLineFeed()
        // An empty reason prints the fixed placeholder instead of a blank value.
        printer.printLine("原因：${if (refundReason.isEmpty()) "无" else refundReason}")
        printer.printLineFeed()
        // Seven line feeds come before the cut, so the printed text clears the cutter.
        printer.printLineFeed()
        printer.printLineFeed()
        printer.printLineFeed()
        printer.printLineFeed()
        printer.printLineFeed()
        printer.printLineFeed()
        printer.feedPaperCutPartial()
        // One flush sends the whole slip. The caller's finally block closes the printer
        // afterwards.
        printer.flush()
    }
}
