/*
 * Checks the cashier shift from start to handover. It covers the petty cash asked at the start,
 * the totals and per-tender rows of the shift screen, the normal and the blind handover, the
 * record list with its reprint, and the products sold list. Shift data is set up through
 * ShiftFixture and MemberFixture. Results are read from the screens, from
 * DataManager.currentShift, from what the fake backend received, and from the printer PrintFixture
 * installs before the printing step.
 */
package com.nordenia.pos.shop.phone.shift

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.net.datasource.MemberDataSource
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.page.dialog.BlindShiftDialog
import com.nordenia.pos.shop.phone.page.dialog.PettyCashInputDialog
import com.nordenia.pos.shop.phone.page.dialog.ShiftRecordDialog
import com.nordenia.pos.shop.phone.page.shift.ShiftSaleProdActivity
import com.nordenia.pos.shop.phone.support.PrintFixture
import com.nordenia.pos.shop.phone.support.SellFixture
import com.nordenia.pos.shop.phone.support.BillFixture
import com.nordenia.pos.shop.phone.support.MemberFixture
import com.nordenia.pos.shop.phone.support.ShiftFixture
import com.nordenia.pos.shop.phone.support.ShiftFixture.text
import com.nordenia.pos.shop.phone.support.Shop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ShiftTest {

    @Test
    fun pettyCashIsAskedAtTheStartKeptOverANewLoginAndShownAtHandover() {
        // The store setting forces the petty cash dialog at sign-in.
        Shop.open().shifts.storeSetting("ForceSetReserveFund", 1)
        val main = Shop.signIn()
        val dialog = SellFixture.dialog<PettyCashInputDialog>(main).requireView()
        dialog.findViewById<View>(R.id.tvPettyCashConfirm).performClick()
        assertEquals("请输入备用金", BillFixture.toast())
        // The field itself cuts input to two decimals, so 200.555 reads back as 200.55.
        dialog.findViewById<EditText>(R.id.etPettyCash).setText("200.555")
        assertEquals("200.55", dialog.findViewById<EditText>(R.id.etPettyCash).text.toString())
        dialog.findViewById<View>(R.id.tvPettyCashConfirm).performClick()

        // Signing in again keeps the same shift, so the dialog is not asked again and the stored
        // 200.55 shows on the shift screen.
        val again = ShiftFixture.signInAgain()
        assertTrue(again.supportFragmentManager.fragments.none { it is PettyCashInputDialog })
        assertEquals(200.55, DataManager.currentShift!!.pettyCash, 0.001)
        assertEquals("200.55", text(ShiftFixture.openShift(again), R.id.tvPettyCash))
    }

    @Test
    fun theShiftTotalsAreThoseOfTheBillsAndTheRechargeAndHandingOverClosesTheShiftTheAppAndPrintsTheSlip() {
        val main = Shop.signIn()
        ShiftFixture.sellTwo(main)
        // The recharge goes through the member data source with the current shift key, so it
        // counts in this shift's recharge figures.
        MemberFixture.call<Member>("a cash recharge of 100 and 20 given, as the recharge dialog sends it") {
            MemberDataSource.getInstance().memberDeposit(main, MemberFixture.params("MemberUserId" to 1L, "Money" to 100.0,
                "GivenMoney" to 20.0, "Point" to 0.0, "PaymentWayId" to 1L, "ClientShiftKey" to DataManager.currentShift!!.shiftKey), it)
        }
        val printer = PrintFixture.billPrinter(true)
        val shift = ShiftFixture.openShift(main)
        // The two sales give 8 received. The 100 recharge counts once, and the 20 given shows only
        // as the gift total.
        assertEquals(listOf("2", "8", "8", "0", "100", "20", "1"), listOf(R.id.tvShiftBillQty, R.id.tvShiftOriginalTotal,
            R.id.tvShiftFinalTotal, R.id.tvShiftReturnTotal, R.id.tvShiftMemberRechargeTotal, R.id.tvShiftMemberGiftTotal,
            R.id.tvShiftMemberRechargeQty).map { text(shift, it) })
        val pays = shift.findViewById<RecyclerView>(R.id.rvShiftPayDetail)
        assertEquals(listOf("现金", "银行卡"), PrintFixture.rowTexts(pays, R.id.tvShiftPayDetailName))
        // The tender rows add up to 108: the 8 of sales plus the 100 recharge, which appears only
        // in the cash row.
        assertEquals(listOf("106元", "2元"), PrintFixture.rowTexts(pays, R.id.tvShiftPayDetailMoney))
        val recharges = shift.findViewById<RecyclerView>(R.id.rvShiftMemberRechargeDetail)
        assertEquals(listOf("现金"), PrintFixture.rowTexts(recharges, R.id.tvShiftPayDetailName))
        assertEquals(listOf("100元"), PrintFixture.rowTexts(recharges, R.id.tvShiftPayDetailMoney))

        ShiftFixture.handOver(main, shift)
        assertTrue(shift.isFinishing)
        // A closed shift is posted with a primitive EndTime rather than a JSON null.
        assertTrue(Shop.backend.shifts.shifts().single()["EndTime"].isJsonPrimitive)
        ShiftFixture.assertPrinted(printer, "实收金额: 8", "流水金额: 8", "收银总额: 108", "储值金额: 100", "储值笔数: 1")
    }

    @Test
    fun aBlindHandoverPostsTheCountedCashAndPrintsTheShiftsOwnFigures() {
        Shop.open().shifts.apply { blindShift("cashier"); storeSetting("IsBlindPrint", 1) }
        val main = Shop.signIn()
        ShiftFixture.sellTwo(main)
        val printer = PrintFixture.billPrinter(true)
        Shop.tapText(main, "交班")
        val dialog = SellFixture.dialog<BlindShiftDialog>(main).requireView()
        // Waits for the loading dialog to close, so the shift figures are in place before confirm
        // is pressed.
        Shop.waitUntil("the shift figures") { !ShadowDialog.getLatestDialog().isShowing }
        dialog.findViewById<View>(R.id.btnBlindShiftConfirm).performClick()
        assertEquals("请输入交班总金额", BillFixture.toast())

        dialog.findViewById<EditText>(R.id.etShiftMoney).setText("7.5")
        dialog.findViewById<View>(R.id.btnBlindShiftConfirm).performClick()
        Shop.waitUntil("the app to close") { main.isFinishing }
        val posted = Shop.backend.shifts.shifts().single()
        assertEquals(7.5, posted["ActuallyAmount"].asDouble, 0.001)
        assertTrue(posted["IsBlindShift"].asBoolean)
        // The slip prints the shift's own 8 received, not the 7.5 the cashier counted and posted.
        ShiftFixture.assertPrinted(printer, "实收金额: 8")
    }

    @Test
    fun theShiftListOffersTheHandedOverShiftAndReprintsItsSlip() {
        val main = Shop.signIn()
        ShiftFixture.sellTwo(main)
        ShiftFixture.handOver(main, ShiftFixture.openShift(main))
        val printer = PrintFixture.billPrinter(true)
        // The new sign-in opens a fresh shift with no bills, while the handed-over shift stays in
        // the backend list.
        val shift = ShiftFixture.openShift(ShiftFixture.signInAgain())
        assertEquals("0", text(shift, R.id.tvShiftBillQty))

        Shop.tap(shift, R.id.btnShiftRecord)
        val records = SellFixture.dialog<ShiftRecordDialog>(shift).requireView()
        val list = records.findViewById<RecyclerView>(R.id.rlvShiftRecord)
        Shop.waitUntil("the shift list") { list.adapter!!.itemCount > 0 }
        val closed = Shop.backend.shifts.shifts().first()
        assertEquals(listOf(closed["EndTime"].asString), PrintFixture.rowTexts(list, R.id.tvShiftLogoutTime))
        records.findViewById<View>(R.id.btnShiftRecordPrint).performClick()
        // Printing with no record selected only shows a toast.
        assertEquals("暂未选择要打印的加班信息", BillFixture.toast())

        list.getChildAt(0).performClick()
        records.findViewById<View>(R.id.btnShiftRecordPrint).performClick()
        // After a row is tapped, the slip prints that shift's begin time and figures.
        ShiftFixture.assertPrinted(printer, "开始时间：" + closed["BeginTime"].asString, "实收金额: 8")
    }

    @Test
    fun theProductsSoldInTheShiftAreListedMostSoldFirstAndPrinted() {
        val main = Shop.signIn()
        ShiftFixture.sellTwo(main)
        val printer = PrintFixture.billPrinter(true)
        val shift = ShiftFixture.openShift(main)
        Shop.tap(shift, R.id.btnShiftProdSale)
        val sold = Shop.next(shift, ShiftSaleProdActivity::class.java)
        val list = sold.findViewById<RecyclerView>(R.id.rvShiftSaleProd)
        Shop.waitUntil("the products") { list.adapter!!.itemCount > 0 }
        // Cola sold 2 and water 1, so cola is listed first.
        assertEquals(listOf("可口可乐 330ml", "农夫山泉 550ml"), PrintFixture.rowTexts(list, R.id.tvShiftSaleProdName))
        assertEquals(listOf("2", "1"), PrintFixture.rowTexts(list, R.id.tvShiftSaleProdQty))

        Shop.tap(sold, R.id.btnShiftSaleProdPrint)
        // The print lists each product with its unit, then the total quantity of 3 and the amount
        // received.
        ShiftFixture.assertPrinted(printer, "销售数量: 2 (听)", "商品: P0002 - 农夫山泉 550ml", "销售数量： 3", "实收金额: 8")
    }
}
