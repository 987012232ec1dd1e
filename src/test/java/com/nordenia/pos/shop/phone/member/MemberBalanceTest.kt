/*
 * Covers the money side of the seed member, who starts at 500 balance and 1200 points. Tests
 * recharge through a bundle, read the recharge and consumption histories, and adjust balance,
 * points and level through the dialogs the member screen's functions open. The dialogs and lists
 * load from the fake backend, so tests wait on adapter or spinner counts before tapping. Results
 * are read back from the backend's user record.
 */
package com.nordenia.pos.shop.phone.member

import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.net.datasource.MemberDataSource
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.page.billing.BillingActivity
import com.nordenia.pos.shop.phone.page.member.MemberActivity
import com.nordenia.pos.shop.phone.page.member.MemberConsumeActivity
import com.nordenia.pos.shop.phone.page.member.MemberRechargeHistoryActivity
import com.nordenia.pos.shop.phone.page.member.dialog.MemberAdjustLevelDialog
import com.nordenia.pos.shop.phone.page.member.dialog.MemberAdjustMoneyDialog
import com.nordenia.pos.shop.phone.page.member.dialog.MemberAdjustPointsDialog
import com.nordenia.pos.shop.phone.page.member.dialog.MemberRechargeDialog
import com.nordenia.pos.shop.phone.support.MemberFixture
import com.nordenia.pos.shop.phone.support.MemberFixture.answer
import com.nordenia.pos.shop.phone.support.MemberFixture.dialog
import com.nordenia.pos.shop.phone.support.MemberFixture.func
import com.nordenia.pos.shop.phone.support.MemberFixture.members
import com.nordenia.pos.shop.phone.support.MemberFixture.tap
import com.nordenia.pos.shop.phone.support.MemberFixture.toast
import com.nordenia.pos.shop.phone.support.MemberFixture.type
import com.nordenia.pos.shop.phone.support.MemberFixture.user
import com.nordenia.pos.shop.phone.support.MemberFixture.v
import com.nordenia.pos.shop.phone.support.PrintFixture
import com.nordenia.pos.shop.phone.support.Shop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Recharge, its history, adjustments of balance, points and level, and the consumption history. */
@RunWith(RobolectricTestRunner::class)
class MemberBalanceTest {

    /** A cash recharge of [money] and [given] as the recharge dialog sends it, for the screens that list recharges. */
    private fun recharge(screen: MemberActivity, money: Double, given: Double = 0.0) = MemberFixture.call<Member>("the recharge") {
        // Posts a recharge straight to the data source with cash payment way 1 and no points. The
        // history screens then have a record to list without going through the dialog.
        MemberDataSource.getInstance().memberDeposit(screen, MemberFixture.params("MemberUserId" to 1L, "Money" to money,
            "GivenMoney" to given, "Point" to 0.0, "PaymentWayId" to 1L, "ClientShiftKey" to ""), it)
    }

    @Test
    fun aBundleRechargeAddsItsMoneyGiftPointsAndCouponThenGoesToTheCashier() {
        val main = MemberFixture.signIn()
        MemberFixture.tapRow(main.findViewById(R.id.rvMainFunction), "会员")
        val screen = Shop.next(main, MemberActivity::class.java)
        func(screen, "会员储值")
        val d = dialog<MemberRechargeDialog> { screen.supportFragmentManager }
        // The bundle list is loaded into the dialog, and its adapter may not exist yet, hence ?..
        // Confirming with the single bundle listed takes the balance from 500 to 600, sets the
        // gift to 20, takes points from 1200 to 1250, and leaves the member with 2 coupons.
        Shop.waitUntil("the bundles") { d.v<RecyclerView>(R.id.rvMemberRechargeBundle).adapter?.itemCount == 1 }
        d.tap(R.id.btnMemberDialogConfirm)
        toast("会员储值成功")
        // The follow-up question is shown from the dialog's child fragment manager. Accepting it
        // starts billing from main and finishes the member screen.
        answer({ d.childFragmentManager }, "储值成功，是否立即收银？")
        assertEquals(600.0, user().get("LeftMoney").asDouble, 0.0)
        assertEquals(20.0, user().get("LeftGivenMoney").asDouble, 0.0)
        assertEquals(1250.0, user().get("LeftPoint").asDouble, 0.0)
        assertEquals(2, members.member(MemberFixture.PHONE)!!.get("CouponNumber").asInt)
        assertEquals(BillingActivity::class.java.name, Shop.nextStarted(main).component?.className)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun theRechargeHistoryListsTheRechargesWithTheBalanceAndGiftAfter() {
        val screen = MemberFixture.open()
        // A recharge of 88 with 12 given on a 500 balance. The row shows 88 paid and 600 after, so
        // the after figure includes the gift: 500 + 88 + 12.
        recharge(screen, 88.0, 12.0)
        func(screen, "会员储值")
        dialog<MemberRechargeDialog> { screen.supportFragmentManager }.tap(R.id.tvMemberRechargeHistory)
        val history = Shop.next(screen, MemberRechargeHistoryActivity::class.java)
        val rows = history.findViewById<RecyclerView>(R.id.rvMemberRechargeHistory)
        Shop.waitUntil("the history") { rows.adapter!!.itemCount == 1 }
        assertEquals(listOf("储值金额: 88"), PrintFixture.rowTexts(rows, R.id.tvRechargeMoney))
        assertEquals(listOf("储值后金额: 600"), PrintFixture.rowTexts(rows, R.id.tvRechargeAfterMoney))
    }

    @Test
    fun anAdjustmentChangesTheBalanceButNotByNothing() {
        val screen = MemberFixture.open()
        func(screen, "储值调账")
        val d = dialog<MemberAdjustMoneyDialog> { screen.supportFragmentManager }
        // An adjustment of 0 with no gift is refused, and the balance stays 500. Then -50 with a
        // gift of 10 gives a balance of 450 and a gift of 10.
        d.type(R.id.etAdjustMoney, "0")
        d.tap(R.id.btnMemberDialogConfirm)
        toast("储值金额和赠送金额不能同时为0")
        assertEquals(500.0, user().get("LeftMoney").asDouble, 0.0)
        d.type(R.id.etAdjustMoney, "-50")
        d.type(R.id.etAdjustMoneyGift, "10")
        d.tap(R.id.btnMemberDialogConfirm)
        toast("会员储值调整成功")
        assertEquals(450.0, user().get("LeftMoney").asDouble, 0.0)
        assertEquals(10.0, user().get("LeftGivenMoney").asDouble, 0.0)
    }

    @Test
    fun pointsAreAdjustedByTheAmountEntered() {
        val screen = MemberFixture.open()
        func(screen, "积分调整")
        val d = dialog<MemberAdjustPointsDialog> { screen.supportFragmentManager }
        // A negative entry subtracts: 1200 - 200 = 1000 points.
        d.type(R.id.etAdjustPoints, "-200")
        d.tap(R.id.btnMemberDialogConfirm)
        toast("会员积分调整成功")
        assertEquals(1000.0, user().get("LeftPoint").asDouble, 0.0)
    }

    @Test
    fun theChosenLevelIsKept() {
        val screen = MemberFixture.open()
        func(screen, "级别调整")
        val d = dialog<MemberAdjustLevelDialog> { screen.supportFragmentManager }
        val levels = d.v<Spinner>(R.id.spinnerMemberAdjustLevel)
        // The spinner holds 2 levels once loaded. frames() before and after setSelection lets
        // layout and the selection settle before confirm reads them, and index 1 is the level
        // named 银卡.
        Shop.waitUntil("the levels") { levels.count == 2 }
        PrintFixture.frames()
        levels.setSelection(1)
        PrintFixture.frames()
        d.tap(R.id.btnMemberDialogConfirm)
        toast("调整级别成功")
        assertEquals("银卡", user().getAsJsonObject("MemberCardTypeLevel").get("LevelName").asString)
    }

    @Test
    fun theConsumptionHistoryShowsTodaysRecharge() {
        val screen = MemberFixture.open()
        // A recharge of 66 appears as one record of type 储值 with amount 66, and the screen total
        // is also 66. Both are shown without decimals.
        recharge(screen, 66.0)
        func(screen, "消费明细")
        val detail = Shop.next(screen, MemberConsumeActivity::class.java)
        val rows = detail.findViewById<RecyclerView>(R.id.rvMemberConsume)
        Shop.waitUntil("the records") { rows.adapter!!.itemCount == 1 }
        assertEquals(listOf("储值"), PrintFixture.rowTexts(rows, R.id.tvConsumeType))
        assertEquals(listOf("66"), PrintFixture.rowTexts(rows, R.id.tvRechargeAmount))
        assertEquals("66", detail.findViewById<TextView>(R.id.tvRechargeTotal).text.toString())
    }
}
