package com.nordenia.pos.shop.phone.support

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.db.entity.DbScBill
import com.nordenia.pos.shop.phone.db.entity.DbScProduct
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.page.setting.SettingActivity
import com.nordenia.pos.shop.phone.print.config.PrintConfigManager
import com.nordenia.pos.stub.printer.PrinterListener
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import java.nio.charset.Charset
import java.time.Duration

/** The network receipt printer stand-in and what it printed; the settings screens; lists as a screen shows them. */
object PrintFixture {
    private val GBK = Charset.forName("GBK")
    /** The ESC/POS commands the app's PrinterWriter sends around text: init, size, bold, align, cut. */
    private val command = Regex("\u001B@|\u001D!.|\u001BE.|\u001Ba.|\u001DVB.", RegexOption.DOT_MATCHES_ALL)

    /** A printer stand-in on a free loopback port, saved as the bill printer (network type) like the settings screen does. */
    fun billPrinter(is80mm: Boolean): PrinterListener = PrinterListener().also {
        PrintConfigManager.setBillPrinterConfig("127.0.0.1", it.port, "", "", 1, is80mm)
    }

    /** The printed text: GBK decoded, the commands removed, one entry a line. */
    fun lines(printer: PrinterListener): List<String> = String(printer.bytes, GBK).replace(command, "").split("\n")

    /** Waits until [cuts] paper cuts have reached [printer] and returns its lines. */
    fun awaitReceipt(printer: PrinterListener, cuts: Int = 1): List<String> {
        Shop.waitUntil("$cuts receipt(s) at the printer") { String(printer.bytes, GBK).split("\u001DVB").size > cuts }
        return lines(printer)
    }

    /** Printed width: a CJK character takes two columns. */
    fun width(line: String) = line.toByteArray(GBK).size

    /** Main's "更多" tile, then the settings row [row]; returns the screen that row starts. */
    fun <T : Activity> openSetting(main: Activity, row: Int, cls: Class<T>): T {
        Shop.tapText(main, "更多")
        val setting = Shop.next(main, SettingActivity::class.java)
        Shop.tap(setting, row)
        return Shop.next(setting, cls)
    }

    /** Lets the main looper draw a few frames (layout of lists, spinner selections). */
    fun frames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** The texts of the [id] views in the rows [list] shows, top to bottom. */
    fun rowTexts(list: RecyclerView, id: Int): List<String> {
        frames()
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }
    }

    /** Taps the [id] view in the row of [list] that shows [text]. */
    fun tapInRow(list: RecyclerView, text: String, id: Int) {
        frames()
        val row = (0 until list.childCount).map(list::getChildAt).firstOrNull { row ->
            ArrayList<View>().also { row.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
        } ?: return fail("no row shows \"$text\"")
        row.findViewById<View>(id).performClick()
    }

    /** Stores a bill of one can of cola (3.00, label printing allowed) as the checkout does, and reads it back like PayPresenter. */
    fun saleBill(billNumber: String): DbScBill {
        val bill = DbScBill().apply {
            this.billNumber = billNumber; billType = 1; billTypeDetail = 1
            clientPosBindId = DataManager.bindData!!.id; clientShiftKey = DataManager.currentShift?.shiftKey
            createUserId = DataManager.loginUser?.id; creationTime = "2024-05-01 10:00:00"
            originalTotal = 3.0; finalTotal = 3.0; productTotalQty = 1.0; memberUserCardNumber = ""
        }
        DbHelper.saveDbScBill(bill)
        DbHelper.saveDbScProduct(DbScProduct().apply {
            scBillId = bill.id; this.billNumber = billNumber; productGuid = "$billNumber-1"
            productId = 101; productCode = "P0001"; productName = "可口可乐 330ml"; categoryId = 1; categoryName = "饮料"
            standardId = 1001; standardName = "听"; qty = 1.0; serverPrice = 3.0; finalPrice = 3.0
            originalTotal = 3.0; finalTotal = 3.0; isAllowLabelPrint = true
        })
        return DbHelper.getDbScBill(billNumber)!!
    }
}
