/*
 * Drives the bill screens under Robolectric to check whole-bill refunds and single-product returns
 * against the fake backend's list of posted bills. Each test sells through the fixtures, opens the
 * sale's detail from the first bill tab, and taps either the whole-bill refund or the
 * product-return action. Each accepted refund or return adds one bill to the posted list, so the
 * tests wait on its size before reading the new bill at index 1. A refusal is checked by its toast
 * text and by the posted count staying the same.
 */
package com.nordenia.pos.shop.phone.bill

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.page.main.MainActivity
import com.nordenia.pos.shop.phone.page.pay.PayActivity
import com.nordenia.pos.shop.phone.page.paymentway.MemberPayActivity
import com.nordenia.pos.shop.phone.page.returnproduct.ReturnProductActivity
import com.nordenia.pos.shop.phone.support.BillFixture
import com.nordenia.pos.shop.phone.support.MemberFixture
import com.nordenia.pos.shop.phone.support.PrintFixture
import com.nordenia.pos.shop.phone.support.SellFixture
import com.nordenia.pos.shop.phone.support.Shop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BillReturnTest {

    /**
     * Read fresh on every call, so waits that poll it see bills posted after the wait began. In
     * every test here, index 0 is the sale and index 1 is the refund or return bill.
     */
    private fun posted() = Shop.backend.getPostedBills()

    /** The bill's detail, opened from the "all bills" tab of a newly opened bill screen. */
    private fun detail(main: MainActivity, number: String) = BillFixture.open(main).let { BillFixture.detail(it, BillFixture.tab(it, 0), number) }

    /** Sells cola and water, returns one cola through the return screen and the pay screen; the sale's number. */
    private fun returnOneCola(main: MainActivity): String {
        val sale = BillFixture.sell(main, "6900000000011", "6900000000035")
        val detail = detail(main, sale)
        Shop.tap(detail, R.id.tvBillDetailReturnProduct)
        // settle() runs as soon as the return screen starts, before its product list is searched
        // for the cola row.
        val screen = Shop.next(detail, ReturnProductActivity::class.java).also { BillFixture.settle() }
        PrintFixture.tapInRow(screen.findViewById(R.id.rvRefundProductList), "可口可乐 330ml", R.id.btnReturnProdAdd)
        Shop.tap(screen, R.id.tvReturnProductActionPay)
        SellFixture.pay(Shop.next(screen, PayActivity::class.java), "现金")
        // The posted count reaches 2 before the screen is checked, and both waits finish before
        // callers read posted()[1] or reopen the sale.
        Shop.waitUntil("the return bill") { posted().size == 2 }
        Shop.waitUntil("the return screen to close") { screen.isFinishing }
        return sale
    }

    @Test
    fun aWholeCashBillIsRefundedPrintedAndRefusedTheSecondTime() {
        val main = Shop.signIn("admin", "123456")
        val sale = BillFixture.sell(main, "6900000000011", "6900000000035")
        val printer = PrintFixture.billPrinter(false)
        val bills = BillFixture.open(main)
        val list = BillFixture.tab(bills, 0)
        val first = BillFixture.detail(bills, list, sale)
        Shop.tap(first, R.id.tvBillDetailReturnBill)

        // The whole sale of cola and water comes back as one bill of type 2 that points at the
        // sale, with FinalTotal -5.0. The cola alone returns -3.0 in the partial test, so the
        // water accounts for the other 2.0.
        Shop.waitUntil("the refund bill") { posted().size == 2 }
        val refund = posted()[1]
        assertEquals(listOf(2, sale, -5.0), listOf(refund["BillType"].asInt, refund["OriginalBillNumber"].asString, refund["FinalTotal"].asDouble))
        // The receipt is matched by the refund's own BillNumber, not the sale's, and the detail it
        // was started from closes.
        assertTrue(PrintFixture.awaitReceipt(printer).contains("订单编号：${refund["BillNumber"].asString}"))
        assertTrue(first.isFinishing)

        // A new detail of the same sale is opened from the bill list that is still open. The
        // second refund is refused with a toast, and no third bill is posted.
        Shop.tap(BillFixture.detail(bills, list, sale), R.id.tvBillDetailReturnBill)
        assertEquals("有商品已退货，无法整单退款", BillFixture.toast())
        assertEquals(2, posted().size)
        printer.close()
    }

    @Test
    fun aMemberCardTenderIsGivenBackWhenItsBillIsRefunded() {
        val main = MemberFixture.signIn()
        val billing = SellFixture.openBilling(main)
        SellFixture.scan(billing, "6900000000042")
        val pay = SellFixture.settle(billing)
        SellFixture.tapRow(pay.findViewById(R.id.rvPayWayList), "会员卡")
        val card = Shop.next(pay, MemberPayActivity::class.java)
        Shop.type(card, R.id.etMemberSearch, MemberFixture.PHONE)
        Shop.tap(card, R.id.btnSearch)
        Shop.waitUntil("the member") { card.findViewById<View>(R.id.llMember).visibility == View.VISIBLE }
        Shop.tap(card, R.id.btnConfirm)
        Shop.waitUntil("the sale") { posted().isNotEmpty() }
        // The member starts at 500 and the card pays 7.5, leaving 492.5. The refund restores 500,
        // and its single pay line carries code 00003 with -7.5, the negated tender.
        assertEquals(492.5, MemberFixture.user()["LeftMoney"].asDouble, 0.001)

        // This sale went through the member pay screen, not BillFixture.sell, so its number is
        // taken from BillFixture.answered().
        Shop.tap(detail(main, BillFixture.answered()), R.id.tvBillDetailReturnBill)
        Shop.waitUntil("the refund bill") { posted().size == 2 }
        assertEquals(500.0, MemberFixture.user()["LeftMoney"].asDouble, 0.001)
        assertEquals(listOf("00003" to -7.5), posted()[1]["ClientBillPayDetailList"].asJsonArray.map {
            it.asJsonObject["PaymentWayCode"].asString to it.asJsonObject["Amount"].asDouble })
    }

    @Test
    fun oneOfTwoProductsIsReturnedInCashToAReturnBillOfTheSale() {
        val sale = returnOneCola(Shop.signIn("admin", "123456"))

        val back = posted()[1]
        assertEquals(listOf(2, sale, -3.0), listOf(back["BillType"].asInt, back["OriginalBillNumber"].asString, back["FinalTotal"].asDouble))
        // single() fails unless the return bill has exactly one line. Its OriginalOrderDetailId
        // must equal the OrderDetailId of the sale's first line, and its Qty is -1.0.
        val line = back["ClientBillOrderDetailList"].asJsonArray.single().asJsonObject
        val sold = posted()[0]["ClientBillOrderDetailList"].asJsonArray.first().asJsonObject
        assertEquals(listOf("P0001", -1.0, sold["OrderDetailId"].asString), listOf(line["ProductCode"].asString, line["Qty"].asDouble, line["OriginalOrderDetailId"].asString))
        assertEquals(listOf(-3.0), back["ClientBillPayDetailList"].asJsonArray.map { it.asJsonObject["Amount"].asDouble })
    }

    @Test
    fun aPartlyReturnedSaleRefusesAWholeRefundAndMoreOfTheReturnedLineAndItsReturnBillRefusesAnyReturn() {
        val main = Shop.signIn("admin", "123456")
        val sale = returnOneCola(main)

        // One cola has already been returned at this point. A whole refund is refused, adding the
        // cola again hits the maximum return quantity, and paying with nothing chosen is refused
        // too.
        val detail = detail(main, sale)
        Shop.tap(detail, R.id.tvBillDetailReturnBill)
        assertEquals("有商品已退货，无法整单退款", BillFixture.toast())
        Shop.tap(detail, R.id.tvBillDetailReturnProduct)
        val screen = Shop.next(detail, ReturnProductActivity::class.java).also { BillFixture.settle() }
        PrintFixture.tapInRow(screen.findViewById<RecyclerView>(R.id.rvRefundProductList), "可口可乐 330ml", R.id.btnReturnProdAdd)
        assertEquals("达到最大退货数量", BillFixture.toast())
        Shop.tap(screen, R.id.tvReturnProductActionPay)
        assertEquals("请选择要退货的商品，设置退货数量", BillFixture.toast())

        // The return bill, opened by its own number from posted()[1], refuses any further return.
        val returnBill = detail(main, posted()[1]["BillNumber"].asString)
        Shop.tap(returnBill, R.id.tvBillDetailReturnBill)
        assertEquals("退货单无法再进行退货", BillFixture.toast())
    }
}
