/*
 * Follows bills from billing through settlement and payment to the bill posted to the backend. It
 * covers a seeded promotion, split and undone tenders, quick cash, the quick cashier, the
 * zero-stock check and a buy-gift project. Posted bills are read from Shop.backend after waiting
 * for one to arrive, and exactly one is expected. Payment lines are reduced to code and amount:
 * cash posts as 00001 and bank card as 00006. The asserted totals fix P0001 at 3.0, P0002 at 2.0,
 * P0003 at 7.5 and the crackers at 5.0.
 */
package com.nordenia.pos.shop.phone.sell

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.db.DbConnManager
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.db.entity.DbBuyGiftDetail
import com.nordenia.pos.shop.phone.db.entity.DbBuyGiftProject
import com.nordenia.pos.shop.phone.manager.SettingManager
import com.nordenia.pos.shop.phone.page.dialog.BuyGiftSelectDialog
import com.nordenia.pos.shop.phone.page.fastcashier.FastCashierActivity
import com.nordenia.pos.shop.phone.page.pay.PayActivity
import com.nordenia.pos.shop.phone.page.paymentway.CashPayActivity
import com.nordenia.pos.shop.phone.page.settlement.SettlementActivity
import com.nordenia.pos.shop.phone.support.SellFixture
import com.nordenia.pos.shop.phone.support.Shop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CheckoutTest {

    /**
     * Waits for a posted bill; single() then fails the test if more than one was posted.
     */
    private fun posted(): JsonObject {
        Shop.waitUntil("the bill to be posted") { Shop.backend.getPostedBills().isNotEmpty() }
        return Shop.backend.getPostedBills().single()
    }

    private fun payLines(bill: JsonObject) =
        bill["ClientBillPayDetailList"].asJsonArray.map { it.asJsonObject["PaymentWayCode"].asString to it.asJsonObject["Amount"].asDouble }

    /**
     * Idles the main looper first, so a toast posted from a callback is shown before the latest
     * toast is read.
     */
    private fun toast(): String {
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowToast.getTextOfLatestToast()
    }

    private fun text(activity: android.app.Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun settlingTwoBoxesOfCrackersTakesTheSeedBuyFullReductionOffTheBill() {
        val billing = SellFixture.openBilling(Shop.signIn())
        // Two boxes of crackers and one P0002 come to 12.0; settlement shows 1 off and 11 to pay.
        listOf("6900000000059", "6900000000059", "6900000000035").forEach { SellFixture.scan(billing, it) }

        Shop.tap(billing, R.id.tvBillingSettlement)
        val settlement = Shop.next(billing, SettlementActivity::class.java)
        assertEquals("￥1" to "￥11", text(settlement, R.id.tvSettlementDiscountTotal) to text(settlement, R.id.tvSettlementFinalTotal))
        Shop.tap(settlement, R.id.tvSettlementActionPay)
        SellFixture.pay(Shop.next(settlement, PayActivity::class.java), "现金")

        val bill = posted()
        assertEquals(11.0, bill["FinalTotal"].asDouble, 0.001)
        // The promotion's 1.0 is posted as a payment line with code YH002 next to the 11.0 in
        // cash; the sort key is false for YH002, so it comes first whatever order the lines were
        // posted in.
        assertEquals(listOf("YH002" to 1.0, "00001" to 11.0), payLines(bill).sortedBy { it.first != "YH002" })
    }

    @Test
    fun aTenderCanBeUndoneOnThePayScreenAndCashAboveTheRestGivesChange() {
        val billing = SellFixture.openBilling(Shop.signIn())
        listOf("6900000000011", "6900000000042").forEach { SellFixture.scan(billing, it) }
        val pay = SellFixture.settle(billing)
        val paid = pay.findViewById<RecyclerView>(R.id.rvPayInfo)

        // The bill is 3.0 + 7.5 = 10.5, and paying 5 by card leaves 5.5 pending.
        SellFixture.pay(pay, "银行卡", "5")
        assertEquals("￥5.5", text(pay, R.id.tvPayPendingTotal))
        // Deleting the card line takes its 5 back, leaving 10.5 pending and no paid lines.
        SellFixture.row(paid, "银行卡").findViewById<View>(R.id.ivSettlePayDelete).performClick()
        assertEquals("￥10.5" to 0, text(pay, R.id.tvPayPendingTotal) to paid.adapter!!.itemCount)
        SellFixture.pay(pay, "银行卡", "4")
        SellFixture.pay(pay, "现金", "10")

        // Card 4 leaves 6.5; cash 10 then overpays by 3.5, which shows as a pending total of -3.5.
        assertEquals("￥-3.5", text(pay, R.id.tvPayPendingTotal))
        val bill = posted()
        assertEquals(10.5, bill["FinalTotal"].asDouble, 0.001)
        // Cash is posted at 6.5, the amount kept after change, not the 10 tendered.
        assertEquals(setOf("00006" to 4.0, "00001" to 6.5), payLines(bill).toSet())
    }

    @Test
    fun quickCashRefusesTooLittleOrTooMuchChangeThenPostsTheBillWithTheChangeShown() {
        val billing = SellFixture.openBilling(Shop.signIn())
        SellFixture.scan(billing, "6900000000042")
        Shop.tap(billing, R.id.tvBillingCashPay)
        val cash = Shop.next(billing, CashPayActivity::class.java)
        val keys = cash.window.decorView

        // The bill is 7.5, so 5 is too little.
        SellFixture.keypad(keys, "5")
        Shop.tap(cash, R.id.tvCashPayConfirm)
        assertEquals("支付的金额小于账单金额", toast())
        // Keys append, so 20 after 5 gives 520; the change would be 512.5, above the maximum
        // change of 100.
        SellFixture.keypad(keys, "20")
        Shop.tap(cash, R.id.tvCashPayConfirm)
        assertEquals("超过最大找零金额100，无法结账！", toast())
        // Three deletes clear the three digits, and 20 is typed again: 20 − 7.5 = 12.5 change.
        repeat(3) { Shop.tap(cash, R.id.ivKbKeyDelete) }
        SellFixture.keypad(keys, "20")
        assertEquals("12.5", text(cash, R.id.tvCashPayChange))
        Shop.tap(cash, R.id.tvCashPayConfirm)

        assertTrue(cash.isFinishing)
        val bill = posted()
        // Cash is posted at the bill's 7.5, not the 20 tendered.
        assertEquals(listOf("00001" to 7.5), payLines(bill))
        Shop.waitUntil("the cart to be cleared") { billing.mDbScBill == null }
    }

    @Test
    fun theQuickCashierSellsACalculatedAmountAsOneQuickCashLine() {
        val main = Shop.signIn()
        Shop.tapText(main, "快速收银")
        val fast = Shop.next(main, FastCashierActivity::class.java)
        // The keys 1 2 + 3 . 5 compute 12 + 3.5 = 15.5.
        listOf(R.id.tvCalKbKey1, R.id.tvCalKbKey2, R.id.tvCalKbKeyAdd, R.id.tvCalKbKey3, R.id.tvCalKbKeyPoint, R.id.tvCalKbKey5)
            .forEach { Shop.tap(fast, it) }
        SellFixture.tapRow(fast.findViewById(R.id.rvPayWayList), "银行卡")
        Shop.tap(fast, R.id.tvConfirm)

        val bill = posted()
        assertTrue(bill["IsFastCash"].asBoolean)
        val line = bill["ClientBillOrderDetailList"].asJsonArray.single().asJsonObject
        // The quick cashier posts one line with product code kssy for the whole amount.
        assertEquals("kssy" to 15.5, line["ProductCode"].asString to line["FinalTotal"].asDouble)
        assertEquals(listOf("00006" to 15.5), payLines(bill))
        Shop.waitUntil("the quick cashier to close") { fast.isFinishing }
    }

    @Test
    fun withZeroStockSalesForbiddenTheErpStockCheckMarksTheShortLineAndKeepsTheCartOpen() {
        val billing = SellFixture.openBilling(Shop.signIn())
        // The setting is changed in the database after billing opens and before the scans, and the
        // network flag is set so that settling runs the stock check.
        DbConnManager.instance.daoSession().update(DbHelper.getSettingByName("IsStockZeroNoSale")!!.apply { value = 1 })
        SettingManager.netWorkAvailable = true
        listOf("6900000000042", "6900000000042", "6900000000011").forEach { SellFixture.scan(billing, it) }

        Shop.tap(billing, R.id.tvBillingSettlement)
        // The stock answer arrives asynchronously; billing then records the ids of the short
        // lines.
        Shop.waitUntil("the stock answer") { billing.scProdStockNoEnoughIds.isNotEmpty() }
        // Only one id, 1004, is flagged across the two products scanned.
        assertEquals(listOf(1004L), billing.scProdStockNoEnoughIds.toList())
        assertEquals("有商品库存不足，已在购物车标红", toast())
        // No activity is started, so settlement does not open and the cart stays.
        assertNull(shadowOf(billing).peekNextStartedActivity())
    }

    @Test
    fun settlingABuyGiftProjectOffersItsGiftAndThePickedGiftIsSoldAtItsMarkup() {
        val billing = SellFixture.openBilling(Shop.signIn())
        // The project covers standard 1001 (the ids are stored with a trailing comma), with a buy
        // count of 2 and multiple on; its detail gives one standard 1003 at a 0.5 markup.
        val project = SellFixture.savePromotion(DbBuyGiftProject().apply {
            setProjectId(7401); name = "买2听可乐加5毛送水"; standardIds = "1001,"; preferentialType = 1; buyNum = 2.0; giveWay = 2; setIsMultiple(true)
        })
        DbHelper.insert(DbBuyGiftDetail().apply { detailId = 1; setProjectId(7401); productStandardId = 1003; priceMarkup = 0.5; giftsNum = 1.0; dbBuyGiftProjectId = project.id })
        // Four cans at 3.0 each come to 12.0, and because the project is multiple, 4 ÷ 2 gives two
        // rounds of the gift.
        repeat(4) { SellFixture.scan(billing, "6900000000011") }

        Shop.tap(billing, R.id.tvBillingSettlement)
        val settlement = Shop.next(billing, SettlementActivity::class.java)
        // Confirming accepts the gift offered in the select dialog.
        SellFixture.dialog<BuyGiftSelectDialog>(settlement).requireView().findViewById<View>(R.id.tvSelectBuyGiftProdConfirm).performClick()
        // The two gifts are P0002, which would cost 4.0 at 2.0 each; sold at the 0.5 markup they
        // cost 1.0, so the discount is 3 and the total is 12 + 1 = 13.
        assertEquals("￥3" to "￥13", text(settlement, R.id.tvSettlementDiscountTotal) to text(settlement, R.id.tvSettlementFinalTotal))
        Shop.tap(settlement, R.id.tvSettlementActionPay)
        SellFixture.pay(Shop.next(settlement, PayActivity::class.java), "现金")

        val gift = posted()["ClientBillOrderDetailList"].asJsonArray.map { it.asJsonObject }.single { it["ProductCode"].asString == "P0002" }
        // The gift line carries both gifts as quantity 2 and totals 2 × 0.5.
        assertEquals(2.0 to 1.0, gift["Qty"].asDouble to gift["FinalTotal"].asDouble)
    }
}
