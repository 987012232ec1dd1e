/*
 * Exercises the member tenders of the pay screen end to end. A sale is scanned and settled with
 * payScreen, a tender row is tapped, and memberPay finds member 1 by phone on MemberPayActivity
 * before anything is confirmed. Member state such as card type and balance is set up beforehand
 * through MemberDataSource calls and read back from the fake backend with money. Checks cover the
 * posted bill's pay lines from PayFixture, the member's balance, credit and points, and the issued
 * coupon's used flag.
 */
package com.nordenia.pos.shop.phone.pay

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.net.datasource.MemberDataSource
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.page.dialog.ConfirmDialog
import com.nordenia.pos.shop.phone.page.dialog.MemberPayVerifyPasswordDialog
import com.nordenia.pos.shop.phone.page.dialog.VerifyCouponDialog
import com.nordenia.pos.shop.phone.page.main.MainActivity
import com.nordenia.pos.shop.phone.page.pay.PayActivity
import com.nordenia.pos.shop.phone.page.paymentway.MemberPayActivity
import com.nordenia.pos.shop.phone.support.MemberFixture
import com.nordenia.pos.shop.phone.support.MemberFixture.tap
import com.nordenia.pos.shop.phone.support.MemberFixture.type
import com.nordenia.pos.shop.phone.support.MemberFixture.user
import com.nordenia.pos.shop.phone.support.PayFixture
import com.nordenia.pos.shop.phone.support.SellFixture
import com.nordenia.pos.shop.phone.support.Shop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The member tenders of the pay screen: card with password, card turning to credit, points, coupon. */
@RunWith(RobolectricTestRunner::class)
class MemberTenderTest {

    /**
     * Opens billing from main, scans each barcode in order and settles, returning the pay screen
     * that SellFixture.settle leads to.
     */
    private fun payScreen(main: MainActivity, vararg barcodes: String): PayActivity {
        val billing = SellFixture.openBilling(main)
        barcodes.forEach { SellFixture.scan(billing, it) }
        return SellFixture.settle(billing)
    }

    /** The pay screen's tender [tender]: MemberPayActivity with the member found by phone. */
    private fun memberPay(pay: PayActivity, tender: String): MemberPayActivity {
        SellFixture.tapRow(pay.findViewById(R.id.rvPayWayList), tender)
        val screen = Shop.next(pay, MemberPayActivity::class.java)
        Shop.type(screen, R.id.etMemberSearch, MemberFixture.PHONE)
        Shop.tap(screen, R.id.btnSearch)
        // The member panel appears only once the phone search answers, so the tender cannot be
        // confirmed before this wait.
        Shop.waitUntil("the member") { screen.findViewById<View>(R.id.llMember).visibility == View.VISIBLE }
        return screen
    }

    private fun shown(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    private fun text(pay: PayActivity) = shown(pay.window.decorView, R.id.tvPayPendingTotal)

    private fun money(name: String) = user()[name].asDouble

    /** Adjusts the member's balance (500) down to [left], as the balance adjustment of the member screen does. */
    private fun leaveBalance(main: MainActivity, left: Double) = MemberFixture.call<Member>("the adjustment") {
        // Money is a change rather than a target: leaving 2.0 sends 2 - 500 = -498, with no given
        // money.
        MemberDataSource.getInstance().modifyMoneyAndGivenMoney(main, MemberFixture.params(
            "MemberUserId" to 1L, "Money" to left - 500, "GivenMoney" to 0.0, "PaymentWayId" to 1L), it)
    }

    /**
     * Moves member 1 to card type 3, level 4, after which confirming the card tender asks for a
     * password. A wrong password shows *密码错误 and leaves 500 untouched. The right one posts a
     * single 7.5 line, leaving 500 - 7.5 = 492.5, and the points reach 1200 + 7.5 = 1207.5.
     */
    @Test
    fun aPasswordCardPaysOnceItsPasswordIsRightAndTheSaleEarnsItsPoints() {
        val main = MemberFixture.signIn()
        MemberFixture.call<Member>("the card type") {
            MemberDataSource.getInstance().modifyCardTypeAndLevel(main, MemberFixture.params(
                "MemberUserId" to 1L, "MemberCardTypeId" to 3L, "MemberCardTypeLevelId" to 4L), it)
        }
        val screen = memberPay(payScreen(main, "6900000000042"), "会员卡")
        Shop.tap(screen, R.id.btnConfirm)
        val password = MemberFixture.dialog<MemberPayVerifyPasswordDialog> { screen.supportFragmentManager }
        password.type(R.id.etMemberPayVerifyPsd, "654321")
        password.tap(R.id.btnVerifyMemberPsdConfirm)
        Shop.waitUntil("the refusal") { shown(password.requireView(), R.id.tvMemberPayVerifyPsdError) == "*密码错误" }
        assertEquals(500.0, money("LeftMoney"), 0.001)
        password.type(R.id.etMemberPayVerifyPsd, "123456")
        password.tap(R.id.btnVerifyMemberPsdConfirm)

        val bill = PayFixture.posted()
        assertEquals(listOf("00003" to 7.5), PayFixture.lines(bill))
        assertEquals(492.5, money("LeftMoney"), 0.001)
        // Waits until the local bill records 7.5 points before reading LeftPoint.
        Shop.waitUntil("the bill's points") { DbHelper.getDbScBill(bill["BillNumber"].asString)?.billPoint == 7.5 }
        assertEquals(1207.5, money("LeftPoint"), 0.001)
    }

    /**
     * In edition 1002, with 2.0 left on a 7.5 bill, the card tender asks whether to use credit.
     * Agreeing splits the bill into a 2.0 line and a 7.5 - 2.0 = 5.5 line and empties the balance.
     * It also cuts LeftCredit from 1000 to 994.5 and adds 5.5 to CumulativeConsumeCredit.
     */
    @Test
    fun whatTheBalanceCannotCoverGoesOnCreditWhenTheCashierAgrees() {
        val main = MemberFixture.signIn(companyVersion = 1002)
        leaveBalance(main, 2.0)
        val screen = memberPay(payScreen(main, "6900000000042"), "会员卡")
        Shop.tap(screen, R.id.btnConfirm)
        MemberFixture.answer({ screen.supportFragmentManager }, "当前会员储值余额不足，是否使用会员挂账")

        // Compared as a set, so the order of the two lines does not matter.
        assertEquals(setOf("00003" to 2.0, "PS00005" to 5.5), PayFixture.lines(PayFixture.posted()).toSet())
        assertEquals(listOf(0.0, 994.5, 5.5), listOf(money("LeftMoney"), money("LeftCredit"), money("CumulativeConsumeCredit")))
    }

    /**
     * Without edition 1002 the same shortfall only shows a toast: no ConfirmDialog opens, the pay
     * screen stays open, and neither balance nor credit moves.
     */
    @Test
    fun withoutTheCreditEditionTooLittleBalanceIsNotPutOnCredit() {
        val main = MemberFixture.signIn()
        leaveBalance(main, 2.0)
        val screen = memberPay(payScreen(main, "6900000000042"), "会员卡")
        // Counting toasts before the tap lets the wait tell the new toast from any earlier one.
        val toasts = ShadowToast.shownToastCount()
        Shop.tap(screen, R.id.btnConfirm)
        Shop.waitUntil("the answer") { ShadowToast.shownToastCount() > toasts }
        assertTrue(screen.supportFragmentManager.fragments.none { it is ConfirmDialog })
        assertEquals(listOf(false, 2.0, 1000.0), listOf(screen.isFinishing, money("LeftMoney"), money("LeftCredit")))
    }

    /**
     * The points tender shows 7.5 to pay, and the posted line is 7.5. LeftPoint falls by 750
     * points, which is 100 points per unit at this card's rate, then rises by the points the bill
     * itself earns.
     */
    @Test
    fun pointsPayTheBillAtTheCardsRate() {
        val screen = memberPay(payScreen(MemberFixture.signIn(), "6900000000042"), "积分抵扣")
        assertEquals("7.5", shown(screen.window.decorView, R.id.tvPayAmount))
        Shop.tap(screen, R.id.btnConfirm)

        val bill = PayFixture.posted()
        assertEquals(listOf("00004" to 7.5), PayFixture.lines(bill))
        assertEquals(1200 - 750 + bill["Point"].asDouble, money("LeftPoint"), 0.001)
    }

    /**
     * The two items total 24, and verifying coupon 880001 brings the pending amount to 19 and
     * marks the coupon used. Deleting the coupon's pay line restores 24 and clears IsUsed. Paying
     * in cash then posts one 24.0 line, with nothing left of the coupon.
     */
    @Test
    fun aCouponTenderTakesItsAmountOffAndItsUndoGivesTheCouponBack() {
        val pay = payScreen(MemberFixture.signIn(), "6900000000028", "6900000000042")
        SellFixture.tapRow(pay.findViewById(R.id.rvPayWayList), "优惠券")
        val coupon = SellFixture.dialog<VerifyCouponDialog>(pay)
        coupon.type(R.id.etCouponCode, "880001")
        coupon.tap(R.id.btnSearchCoupon)
        Shop.waitUntil("the coupon") { coupon.requireView().findViewById<View>(R.id.llCouponDetail).visibility == View.VISIBLE }
        coupon.tap(R.id.btnVerifyCouponConfirm)
        Shop.waitUntil("the coupon line") { text(pay) == "￥19" }
        // Kept as a lambda so the flag is read fresh from the fake backend at each check.
        val used = { MemberFixture.members.coupons().issued("880001")!!["IsUsed"].asBoolean }
        assertEquals(true, used())

        SellFixture.row(pay.findViewById<RecyclerView>(R.id.rvPayInfo), "优惠券").findViewById<View>(R.id.ivSettlePayDelete).performClick()
        Shop.waitUntil("the undo") { text(pay) == "￥24" }
        assertEquals(false, used())
        SellFixture.pay(pay, "现金")
        assertEquals(listOf("00001" to 24.0), PayFixture.lines(PayFixture.posted()))
    }
}
