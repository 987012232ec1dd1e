/*
 * Robolectric tests of the bill list, bill search and bill detail screens, run after signing in
 * against a local test backend. Bills are created by selling products through fixtures. Each test
 * then checks which order numbers a list shows, or what the detail screen prints and copies. The
 * tests cover tab and date filtering, search by number, recovery after a failed load-more,
 * reprinting and copying.
 */
package com.nordenia.pos.shop.phone.bill

import android.content.ClipboardManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.page.bill.SearchBillActivity
import com.nordenia.pos.shop.phone.page.dialog.IntervalDateSelectDialog
import com.nordenia.pos.shop.phone.support.BillFixture
import com.nordenia.pos.shop.phone.support.PrintFixture
import com.nordenia.pos.shop.phone.support.SellFixture
import com.nordenia.pos.shop.phone.support.Shop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class BillListTest {

    @Test
    fun todaysTwoSalesAreListedNewestFirstUnderAllAndSalesButNotUnderReturnsNorOnAnEarlierDay() {
        val main = Shop.signIn()
        val first = BillFixture.sell(main, "6900000000011")
        val second = BillFixture.sell(main, "6900000000035")
        val bills = BillFixture.open(main)

        // Tabs 0 and 1 both list the two sales with the later one first; tab 2 stays empty because
        // neither sale is a return.
        assertEquals(listOf(second, first), BillFixture.numbers(BillFixture.tab(bills, 0)))
        assertEquals(listOf(second, first), BillFixture.numbers(BillFixture.tab(bills, 1)))
        assertEquals(listOf<String>(), BillFixture.numbers(BillFixture.tab(bills, 2)))

        // Sets yesterday as both the start and the end of the range, so today's two sales fall
        // outside it and tab 1 becomes empty.
        Shop.tap(bills, R.id.imgCalu)
        val dialog = SellFixture.dialog<IntervalDateSelectDialog>(bills).requireView()
        val day = LocalDate.now().minusDays(1)
        for (id in listOf(R.id.dpStartDate, R.id.dpEndDate)) {
            dialog.findViewById<DatePicker>(id).updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
        }
        dialog.findViewById<View>(R.id.tvSelectDateDialogConfirm).performClick()
        BillFixture.settle()
        assertEquals(listOf<String>(), BillFixture.numbers(BillFixture.tab(bills, 1)))
    }

    @Test
    fun aBillIsFoundByItsNumberAndAnEmptySearchIsRefused() {
        val main = Shop.signIn()
        val first = BillFixture.sell(main, "6900000000011")
        BillFixture.sell(main, "6900000000035")
        val bills = BillFixture.open(main)
        Shop.tap(bills, R.id.search)
        val search = Shop.next(bills, SearchBillActivity::class.java)
        val field = search.findViewById<EditText>(R.id.etSearch)

        // Searching while the field is still empty shows a toast and does not run a search.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals("请输入订单号", BillFixture.toast())
        field.setText(first)
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        BillFixture.settle()
        assertEquals(listOf(first), BillFixture.numbers(search.findViewById(R.id.rvSearchBill)))
    }

    @Test
    fun aLoadMoreThatFailsIsClosedSoTheNextSearchReplacesTheList() {
        val main = Shop.signIn()
        val first = BillFixture.sell(main, "6900000000011")
        val second = BillFixture.sell(main, "6900000000035")
        val bills = BillFixture.open(main)
        Shop.tap(bills, R.id.search)
        val search = Shop.next(bills, SearchBillActivity::class.java)
        val field = search.findViewById<EditText>(R.id.etSearch)
        field.setText(first)
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        BillFixture.settle()

        // The port is kept so the backend can come back on the same address the app already uses.
        val port = Shop.backend.port
        Shop.backend.stop()
        // Clears earlier toasts so the wait below reacts only to the failed load-more.
        ShadowToast.reset()
        val time = SystemClock.uptimeMillis()
        // A drag from y 400 up to y 100 inside the refresh layout pulls the list up and starts a
        // load-more while the backend is down.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 400f, MotionEvent.ACTION_MOVE to 100f, MotionEvent.ACTION_UP to 100f)) {
            search.findViewById<View>(R.id.refreshLayout).dispatchTouchEvent(MotionEvent.obtain(time, time, action, 50f, y, 0))
        }
        Shop.waitUntil("the failed load-more") { BillFixture.toast() != null }
        Shop.backend.start(port)
        // The new search must replace the list, so only the second bill is expected and not the
        // first plus the second.
        field.setText(second)
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        BillFixture.settle()
        assertEquals(listOf(second), BillFixture.numbers(search.findViewById(R.id.rvSearchBill)))
    }

    @Test
    fun aBillOpenedFromTheListShowsItsLinesAndIsReprintedAndItsNumberCopied() {
        val main = Shop.signIn()
        // Two units of the same product are sold, so the detail shows a count of 2.0 and an amount
        // of 6.00, which is 3.00 each.
        val number = BillFixture.sell(main, "6900000000011", "6900000000011")
        val printer = PrintFixture.billPrinter(false)
        val bills = BillFixture.open(main)
        val detail = BillFixture.detail(bills, BillFixture.tab(bills, 0), number)

        fun text(id: Int) = detail.findViewById<TextView>(id).text.toString()
        assertEquals(listOf(number, "2.0", "6.00"), listOf(text(R.id.tvBillNumber), text(R.id.tvProductCount), text(R.id.tvPayAmount)))
        Shop.tap(detail, R.id.tvBillDetailPrint)
        val receipt = PrintFixture.awaitReceipt(printer)
        // The receipt text is passed as the assertion message, so a failure shows what was
        // printed.
        assertTrue(receipt.toString(), receipt.contains("订单编号：$number") && receipt.contains("6900000000011 可口可乐 330ml(听)"))
        Shop.tap(detail, R.id.tvCopy)
        assertEquals(number, detail.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        printer.close()
    }
}
