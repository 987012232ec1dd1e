package com.nordenia.pos.shop.phone.support

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.gson.JsonObject
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.page.dialog.ConfirmDialog
import com.nordenia.pos.shop.phone.page.login.LoginActivity
import com.nordenia.pos.shop.phone.page.main.MainActivity
import com.nordenia.pos.shop.phone.page.shift.ShiftActivity
import com.nordenia.pos.shop.phone.page.statement.StatementActivity
import com.nordenia.pos.stub.printer.PrinterListener
import org.junit.Assert.assertTrue

/** The shift, report and ERP screens as the main grid opens them, after sales by the billing code. */
object ShiftFixture {
    /**
     * Two sales: two cans of cola in cash (6.00), then a bottle of water by bank card (2.00). Each waits until the app
     * has the stand-in's answer too (bill state 6004), when it clears the cart and prints the receipt.
     */
    fun sellTwo(main: MainActivity) {
        finished(SellFixture.sell(main, "6900000000011", "6900000000011"))
        finished(SellFixture.sell(main, "6900000000035", tender = "银行卡"))
    }

    private fun finished(bill: JsonObject) =
        Shop.waitUntil("the app to finish the sale") { DbHelper.getDbScBill(bill["BillNumber"].asString)?.state == 6004 }

    /** The text of the TextView [id] inside [root]. */
    fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    fun text(activity: Activity, id: Int) = text(activity.window.decorView, id)

    /** Main's "交班" tile: the ShiftActivity it opens, once the shift's figures have arrived. */
    fun openShift(main: MainActivity): ShiftActivity {
        Shop.tapText(main, "交班")
        val shift = Shop.next(main, ShiftActivity::class.java)
        Shop.waitUntil("the shift figures") { text(shift, R.id.tvShiftBillQty).isNotEmpty() }
        return shift
    }

    /** "交班" on the shift screen and yes to its question; waits until the app ([main]) closes. */
    fun handOver(main: MainActivity, shift: ShiftActivity) {
        Shop.tap(shift, R.id.btnShiftConfirm)
        SellFixture.dialog<ConfirmDialog>(shift).requireView().findViewById<View>(R.id.btnConfirmDialogConfirm).performClick()
        Shop.waitUntil("the app to close") { main.isFinishing }
    }

    /** The app started again after it closed: the login screen (the POS stays bound) and the main grid it opens. */
    fun signInAgain(userName: String = "cashier", password: String = "888888"): MainActivity {
        val login = Shop.start(LoginActivity::class.java)
        Shop.type(login, R.id.etLoginUserName, userName)
        Shop.type(login, R.id.etLoginPassword, password)
        Shop.tap(login, R.id.btnLoginConfirm)
        return Shop.next(login, MainActivity::class.java)
    }

    /** Main's "报表" tile: the StatementActivity it opens, its pages laid out. */
    fun openStatement(main: MainActivity): StatementActivity {
        Shop.tapText(main, "报表")
        return Shop.next(main, StatementActivity::class.java).also { PrintFixture.frames() }
    }

    /** The report page [T] of [report]. */
    inline fun <reified T : Fragment> page(report: StatementActivity): View =
        report.supportFragmentManager.fragments.filterIsInstance<T>().single().requireView()


    /** Waits for a slip at [printer] and checks that each of [texts] is printed as one of its lines. */
    fun assertPrinted(printer: PrinterListener, vararg texts: String) {
        val slip = PrintFixture.awaitReceipt(printer)
        texts.forEach { text -> assertTrue("\"$text\" not on the slip:\n" + slip.joinToString("\n"), slip.any { it.trim() == text }) }
    }
}
