/*
 * Exercises counter cards for the seed member through the member screen and the fake backend's
 * member store. One test sells a card through the purchase screen and its dialog. The others first
 * sell the card directly through the data source, then open the counter-card management screen and
 * act on its single row: using it, extending it or returning it. Results are checked in the
 * dialog's toast, the row's text, member 1's card record and the bills the backend received.
 */
package com.nordenia.pos.shop.phone.member

import android.widget.DatePicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.net.datasource.MemberDataSource
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.page.member.BuyCounterCardActivity
import com.nordenia.pos.shop.phone.page.member.UseCounterCardActivity
import com.nordenia.pos.shop.phone.page.member.dialog.InputConsumeTimeDialog
import com.nordenia.pos.shop.phone.page.member.dialog.MemberBuyCounterCardDialog
import com.nordenia.pos.shop.phone.page.member.dialog.MemberCounterCardDelayDialog
import com.nordenia.pos.shop.phone.page.member.dialog.MemberReturnCounterCardDialog
import com.nordenia.pos.shop.phone.support.MemberFixture
import com.nordenia.pos.shop.phone.support.MemberFixture.dialog
import com.nordenia.pos.shop.phone.support.MemberFixture.func
import com.nordenia.pos.shop.phone.support.MemberFixture.members
import com.nordenia.pos.shop.phone.support.MemberFixture.tap
import com.nordenia.pos.shop.phone.support.MemberFixture.toast
import com.nordenia.pos.shop.phone.support.MemberFixture.type
import com.nordenia.pos.shop.phone.support.MemberFixture.v
import com.nordenia.pos.shop.phone.support.PrintFixture
import com.nordenia.pos.shop.phone.support.Shop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

/** Selling a counter card, and using, extending and returning it in the counter-card screen. */
@RunWith(RobolectricTestRunner::class)
class CounterCardTest {

    /**
     * Member 1's cards as the fake backend holds them. single() also asserts that exactly one card
     * exists.
     */
    private fun card() = members.counterCards(1).single().asJsonObject

    /** The counter-card screen of the member after selling the seed's card (10 times, 90 days) as the sale dialog does. */
    private fun manage(): UseCounterCardActivity {
        val screen = MemberFixture.open()
        // Sells card 1 for a total of 25.0 with no given times, bypassing the sale dialog. The
        // card therefore starts at the seed's 10 uses with no gift added.
        MemberFixture.call<Member>("the sale") {
            MemberDataSource.getInstance().memberBuyCounterCard(screen, MemberFixture.params("MemberUserId" to 1L,
                "PaymentWayId" to 1L, "CounterCardId" to 1L, "Total" to 25.0, "GivenTime" to 0.0, "ClientShiftKey" to ""), it)
        }
        func(screen, "次卡管理")
        val manage = Shop.next(screen, UseCounterCardActivity::class.java)
        // The management list loads after the screen opens, so the wait holds until the one card
        // row is present.
        Shop.waitUntil("the member's cards") { rows(manage).adapter!!.itemCount == 1 }
        return manage
    }

    private fun rows(manage: UseCounterCardActivity) = manage.findViewById<RecyclerView>(R.id.rvMemberCounterCard)

    /**
     * Every test here acts on the single card row, located by its card name.
     */
    private fun tapInCard(manage: UseCounterCardActivity, id: Int) = PrintFixture.tapInRow(rows(manage), "可乐畅饮卡", id)

    @Test
    fun aSoldCardHasItsTimesPlusTheGivenOnesAndPostsItsBill() {
        val screen = MemberFixture.open()
        func(screen, "购买次卡")
        val shop = Shop.next(screen, BuyCounterCardActivity::class.java)
        Shop.waitUntil("the cards on sale") { shop.findViewById<RecyclerView>(R.id.rvCounterCard).adapter!!.itemCount == 1 }
        Shop.tap(shop, R.id.tvConfirm)
        val d = dialog<MemberBuyCounterCardDialog> { shop.supportFragmentManager }
        // Giving 3 extra times exceeds the card's maximum gift, so nothing is sold and member 1
        // has no cards. Giving 1 succeeds: SurplusTimes becomes 10 + 1 = 11, EndDate is 90 days
        // from today, and exactly one posted bill has IsCounterCard set.
        d.type(R.id.etGiftTimes, "3")
        d.tap(R.id.btnMemberDialogConfirm)
        toast("赠送次数大于最大赠送次数")
        assertEquals(0, members.counterCards(1).size())
        d.type(R.id.etGiftTimes, "1")
        d.tap(R.id.btnMemberDialogConfirm)
        toast("购买成功")
        assertEquals(11, card().get("SurplusTimes").asInt)
        // Both sides use the device's current date, and LocalDate.toString gives the ISO
        // yyyy-MM-dd form the backend stores.
        assertEquals(LocalDate.now().plusDays(90).toString(), card().get("EndDate").asString)
        assertTrue(Shop.backend.postedBills.single().get("IsCounterCard").asBoolean)
    }

    @Test
    fun usingACardLowersItsTimesAndPostsTheProductsOfThoseUses() {
        val manage = manage()
        tapInCard(manage, R.id.tvConsume)
        val d = dialog<InputConsumeTimeDialog> { manage.supportFragmentManager }
        // Using 3 times takes the card from 10 to 7, in both the backend and the row. The single
        // posted bill is flagged IsCounterCardConsume and has one line with Qty 3.0.
        d.type(R.id.etConsumeTime, "3")
        d.tap(R.id.btnMemberDialogConfirm)
        toast("消费成功")
        assertEquals(7, card().get("SurplusTimes").asInt)
        assertEquals(listOf("7"), PrintFixture.rowTexts(rows(manage), R.id.tvCounterCardSurplus))
        val bill = Shop.backend.postedBills.single()
        assertTrue(bill.get("IsCounterCardConsume").asBoolean)
        assertEquals(3.0, bill.getAsJsonArray("ClientBillOrderDetailList").single().asJsonObject.get("Qty").asDouble, 0.0)
    }

    @Test
    fun anExtendedCardEndsOnTheChosenDay() {
        val manage = manage()
        tapInCard(manage, R.id.tvDelay)
        val d = dialog<MemberCounterCardDelayDialog> { manage.supportFragmentManager }
        val day = LocalDate.now().plusDays(200)
        // DatePicker months are zero-based, hence monthValue - 1. The day 200 days ahead must come
        // back unchanged as EndDate.
        d.v<DatePicker>(R.id.dpStartDate).updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
        d.tap(R.id.btnMemberDialogConfirm)
        toast("延期成功")
        assertEquals(day.toString(), card().get("EndDate").asString)
    }

    @Test
    fun aReturnedCardLeavesTheMembersCards() {
        val manage = manage()
        tapInCard(manage, R.id.tvReturnCard)
        val d = dialog<MemberReturnCounterCardDialog> { manage.supportFragmentManager }
        // The return dialog shows all 10 uses remaining. Confirming empties both the screen's list
        // and member 1's cards in the backend.
        assertEquals("剩余10次", d.v<TextView>(R.id.tvCounterCardTimes).text.toString())
        d.tap(R.id.btnMemberDialogConfirm)
        toast("退卡成功")
        assertEquals(0, rows(manage).adapter!!.itemCount)
        assertEquals(0, members.counterCards(1).size())
    }
}
