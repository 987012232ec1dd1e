/*
 * Runs scan-pay sales through the gateway chosen at sign-in with PayFixture.signIn(payType) and
 * checks them against the fake gateway's recorded trades. quickScanPay uses the billing screen's
 * direct scan-pay button, while the other tests go through the pay screen's tender list; both end
 * by entering a pay code. paidLine then ties the posted bill to the gateway's last trade. Its
 * out-trade number comes from the bill number, it is PAID, and the bill's one pay line equals the
 * trade amount in fen divided by 100.
 */
package com.nordenia.pos.shop.phone.pay

import android.view.View
import android.widget.TextView
import com.google.gson.JsonObject
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.page.paymentway.GraspPayActivity
import com.nordenia.pos.shop.phone.support.PayFixture
import com.nordenia.pos.shop.phone.support.PayFixture.gateway
import com.nordenia.pos.shop.phone.support.SellFixture
import com.nordenia.pos.shop.phone.support.Shop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Scan-pay through the three gateways: Billing's quick 支付通 checkout, a refused code, Hua Bei. */
@RunWith(RobolectricTestRunner::class)
class ScanPayTest {

    /** Billing's quick scan-pay of a bag of chips (7.50) on gateway [payType], with the customer's pay code [code]. */
    private fun quickScanPay(payType: Int, code: String): GraspPayActivity {
        val billing = SellFixture.openBilling(PayFixture.signIn(payType))
        SellFixture.scan(billing, "6900000000042")
        Shop.tap(billing, R.id.tvBillingGraspPay)
        return PayFixture.payCode(billing, code)
    }

    /** The posted bill's scan-pay log (GraspPayLog of its one pay line), checked to be the gateway's last trade, paid, under [tradeNumber] of the bill number. */
    private fun paidLine(tradeNumber: (String) -> String): JsonObject {
        val bill = PayFixture.posted()
        val trade = gateway.trades().last()
        assertEquals(tradeNumber(bill["BillNumber"].asString) to "PAID", trade.outTradeNo to trade.state)
        // Trade amounts are in fen, so 750 becomes a 7.5 line.
        assertEquals(listOf("00002" to trade.amount / 100.0), PayFixture.lines(bill))
        return bill["ClientBillPayDetailList"].asJsonArray.single().asJsonObject["GraspPayLog"].asJsonObject
    }

    /**
     * Gateway 0 prefixes the bill number with XZG and charges 750 fen. It stores the gateway's
     * TradeNo in the pay log and closes the pay screen.
     */
    @Test
    fun billingsQuickScanPayThroughGraspPostsTheBillUnderTheTradeNumber() {
        val pay = quickScanPay(0, "134567890123456781")
        val line = paidLine { "XZG$it" }
        assertEquals(750L to gateway.trades().single().tradeNo, gateway.trades().single().amount to line["TradeNo"].asString)
        assertTrue(pay.isFinishing)
    }

    /**
     * Gateway 1 prefixes the bill number with 1714XZG- and records ALIPAY as the pay mode for this
     * code.
     */
    @Test
    fun fuiouAsksAgainWhileTheCustomerIsStillPayingThenPostsTheBill() {
        quickScanPay(1, "284567890123456782")
        assertEquals("ALIPAY", paidLine { "1714XZG-$it" }["PayMode"].asString)
    }

    /**
     * Paying 3.15 in cash first leaves 7.50 - 3.15 = 4.35, so gateway 2 is charged 435 fen and the
     * bill carries both lines.
     */
    @Test
    fun chuangshiChargesThePendingAmountToTheFenAskingAgainWhileTheCustomerIsStillPaying() {
        val billing = SellFixture.openBilling(PayFixture.signIn(2))
        SellFixture.scan(billing, "6900000000042")
        val pay = SellFixture.settle(billing)
        SellFixture.pay(pay, "现金", "3.15")
        SellFixture.tapRow(pay.findViewById(R.id.rvPayWayList), "支付通")
        PayFixture.payCode(pay, "134567890123456782")
        assertEquals(listOf("00002" to 4.35, "00001" to 3.15), PayFixture.lines(PayFixture.posted()))
        assertEquals(435L, gateway.trades().single().amount)
    }

    /**
     * A code the fake gateway refuses shows the reason in tvErrorMsg, leaves a REFUSED trade and
     * posts no bill. Entering another code on the same screen then pays normally.
     */
    @Test
    fun aRefusedPayCodeShowsWhyAndTheNextCodePays() {
        val pay = quickScanPay(0, "134567890123456789")
        val error = pay.findViewById<TextView>(R.id.tvErrorMsg)
        Shop.waitUntil("the refusal") { error.visibility == View.VISIBLE }
        assertEquals("*付款码已失效，请刷新后重试" to "REFUSED", error.text.toString() to gateway.trades().single().state)
        assertTrue(Shop.backend.getPostedBills().isEmpty())
        PayFixture.enter(pay, "134567890123456781")
        paidLine { "XZG$it" }
    }

    /**
     * Choosing tvSix in the Hua Bei tender sends 6 installments with the trade on gateway 1.
     */
    @Test
    fun huaBeiOnThePayScreenPaysInTheChosenNumberOfPeriods() {
        val billing = SellFixture.openBilling(PayFixture.signIn(1))
        SellFixture.scan(billing, "6900000000042")
        val pay = SellFixture.settle(billing)
        SellFixture.tapRow(pay.findViewById(R.id.rvPayWayList), "花呗分期")
        PayFixture.payCode(pay, "284567890123456781", R.id.tvSix)
        assertEquals("ALIPAY", paidLine { "1714XZG-$it" }["PayMode"].asString)
        assertEquals("6", gateway.trades().single().installments)
    }
}
