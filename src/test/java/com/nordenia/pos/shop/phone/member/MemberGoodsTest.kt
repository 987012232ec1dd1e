/*
 * Drives the member screens under Robolectric through point exchange, a card payment refunded when
 * points fall short, depositing goods, taking them out and repaying credit. Each test opens the
 * member screen with MemberFixture, picks a function by its label with func, and follows the next
 * activity with Shop.next. It then checks what the fake backend holds through user(),
 * members.goods or Shop.backend.postedBills. The count helper sets a quantity in a list row and
 * focuses the field first, so the screen's input handling sees it as typed. Tests that need the
 * deposit or credit screens open with companyVersion 1002.
 */
package com.nordenia.pos.shop.phone.member

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.net.datasource.MemberDataSource
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.net.entity.MemberPointChangeProduct
import com.nordenia.pos.shop.phone.net.entity.MemberSaveGoodsEntity
import com.nordenia.pos.shop.phone.page.dialog.ShowSearchProductDialog
import com.nordenia.pos.shop.phone.page.member.MemberPointChangeActivity
import com.nordenia.pos.shop.phone.page.member.MemberPointChangeSettleActivity
import com.nordenia.pos.shop.phone.page.member.MemberPointChangesPayActivity
import com.nordenia.pos.shop.phone.page.member.MemberRepayCreditActivity
import com.nordenia.pos.shop.phone.page.member.MemberSaveGoodsActivity
import com.nordenia.pos.shop.phone.page.member.MemberTakeGoodsActivity
import com.nordenia.pos.shop.phone.page.member.dialog.MemberRepayCreditDialog
import com.nordenia.pos.shop.phone.support.MemberFixture
import com.nordenia.pos.shop.phone.support.MemberFixture.dialog
import com.nordenia.pos.shop.phone.support.MemberFixture.func
import com.nordenia.pos.shop.phone.support.MemberFixture.members
import com.nordenia.pos.shop.phone.support.MemberFixture.tap
import com.nordenia.pos.shop.phone.support.MemberFixture.toast
import com.nordenia.pos.shop.phone.support.MemberFixture.type
import com.nordenia.pos.shop.phone.support.MemberFixture.user
import com.nordenia.pos.shop.phone.support.PrintFixture
import com.nordenia.pos.shop.phone.support.Shop
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Point exchange, deposits of goods and credit repayment; the last three show in editions 1002, 2002, 2003, 1004. */
@RunWith(RobolectricTestRunner::class)
class MemberGoodsTest {

    /** Types [count] into the [id] field of the row of [list] showing [text], focused first as a tap would. */
    private fun count(list: RecyclerView, text: String, id: Int, count: String) =
        MemberFixture.row(list, text).findViewById<EditText>(id).apply { requestFocus(); setText(count) }

    /**
     * Adds one unit of the 农夫山泉 row and settles it for 100 points. A LeftPoint of 1100 is 1200 -
     * 100, the same starting points MemberTenderTest counts from. The single posted bill must be
     * tied to member user 1.
     */
    @Test
    fun pointsBuyGoodsWithoutCash() {
        val screen = MemberFixture.open()
        func(screen, "积分兑换")
        val goods = Shop.next(screen, MemberPointChangeActivity::class.java)
        PrintFixture.tapInRow(goods.findViewById(R.id.rvBillingProduct), "农夫山泉", R.id.ivProdAddQty)
        Shop.tap(goods, R.id.tvPointChangePay)
        val settle = Shop.next(goods, MemberPointChangeSettleActivity::class.java)
        assertEquals("100", settle.findViewById<TextView>(R.id.tvSettlementProdPointTotal).text.toString())
        Shop.tap(settle, R.id.tvSettlementActionPay)
        toast("兑换成功")
        assertEquals(1100.0, user().get("LeftPoint").asDouble, 0.0)
        val bill = Shop.backend.postedBills.single()
        assertEquals(3, bill.get("BillType").asInt)
        assertEquals(1L, bill.get("MemberUserId").asLong)
    }

    /**
     * Builds the pay screen directly from the member and its exchange goods, skipping the exchange
     * list. The only product is forced to 20 units, so the points needed (2000, per the note)
     * exceed the member's. The card charge for the cash part is then expected to be refunded, with
     * the toast shown and the balance back at 500.
     */
    @Test
    fun aBalancePaidForGoodsWhosePointsFallShortIsReturned() {
        val screen = MemberFixture.open()
        // MemberFixture.call waits for the callback-based data source and returns its result; here
        // it fetches the member by phone and then that member's exchange goods.
        val member = MemberFixture.call<Member>("the member") { MemberDataSource.getInstance().getMemberInfo(screen, MemberFixture.PHONE, it) }
        val goods = MemberFixture.call<ArrayList<MemberPointChangeProduct>>("the goods") {
            MemberDataSource.getInstance().getMemberConvertProductList(member.memberUser.id, screen, it)
        }
        goods.single().apply { count = 20.0; consumeAmount = 1.0 } // 2000 points and 20 yuan
        MemberPointChangesPayActivity.startPage(screen, member, goods)
        val pay = Shop.next(screen, MemberPointChangesPayActivity::class.java)
        MemberFixture.tapRow(pay.findViewById(R.id.rvPayWayList), "会员卡")
        toast("会员支付已退款")
        assertEquals(500.0, user().get("LeftMoney").asDouble, 0.0)
    }

    /**
     * In edition 1002, tvModeChange switches the deposit screen to picking products by search. The
     * found row is ticked in ShowSearchProductDialog, confirmed, given a count of 2 and saved. The
     * member's one deposit row then holds standard 1001 with a SulQty of 2.
     */
    @Test
    fun goodsFoundByNameAreDepositedForTheMember() {
        val screen = MemberFixture.open(companyVersion = 1002)
        func(screen, "寄存")
        val deposit = Shop.next(screen, MemberSaveGoodsActivity::class.java)
        Shop.tap(deposit, R.id.tvModeChange)
        MemberFixture.search(deposit, "可口可乐", R.id.etMemberGoodsSearch)
        val found = dialog<ShowSearchProductDialog> { deposit.supportFragmentManager }
        MemberFixture.tapRow(found.requireView().findViewById(R.id.rvProductInfo), "可口可乐 330ml/听")
        found.tap(R.id.tvConfirm)
        count(deposit.findViewById(R.id.rvSaveGoodsFromProduct), "可口可乐 330ml", R.id.etSaveProductCount, "2")
        Shop.tap(deposit, R.id.btnConfirm)
        toast("寄存成功")
        val row = members.goods(1).single().asJsonObject
        assertEquals(1001L, row.get("ProductStandardId").asLong)
        assertEquals(2.0, row.get("SulQty").asDouble, 0.0)
    }

    /**
     * Seeds a deposit of 3 of standard 1001 through memberClientDeposit before opening the
     * take-out screen, so its list has exactly one row. Typing 5 is expected to be cut down to the
     * 3 left, and taking 2 leaves SulQty at 3 - 2 = 1.
     */
    @Test
    fun depositedGoodsAreTakenOutUpToWhatIsLeft() {
        val screen = MemberFixture.open(companyVersion = 1002)
        MemberFixture.call<Any>("the deposit") {
            MemberDataSource.getInstance().memberClientDeposit(screen, MemberSaveGoodsEntity().apply {
                billNumber = "D0001"; clientDepositBillType = 1; memberUserId = 1
                clientDepositBillDetailList = listOf(MemberSaveGoodsEntity.ClientDepositBillDetailListBean().apply {
                    productId = 101; productStandardId = 1001; qty = 3.0
                })
            }, it)
        }
        func(screen, "取货")
        val take = Shop.next(screen, MemberTakeGoodsActivity::class.java)
        val rows = take.findViewById<RecyclerView>(R.id.rvTakeGoods)
        Shop.waitUntil("the deposited goods") { rows.adapter!!.itemCount == 1 }
        assertEquals(listOf("可取货数量:  3"), PrintFixture.rowTexts(rows, R.id.tvCanTakeProductCount))
        // count returns the EditText itself, so its text right after typing 5 shows the limit
        // being applied.
        assertEquals("3", count(rows, "可口可乐", R.id.etTakeProductCount, "5").text.toString())
        count(rows, "可口可乐", R.id.etTakeProductCount, "2")
        Shop.tap(take, R.id.btnConfirm)
        toast("取货成功")
        assertEquals(1.0, members.goods(1).single().asJsonObject.get("SulQty").asDouble, 0.0)
    }

    /**
     * Opens the repayment screen for the second member, whose one credit record shows 120 unpaid.
     * Repaying 100 in the dialog must bring the record to 120 - 100 = 20 and leave the member's
     * LeftCredit at 980.
     */
    @Test
    fun aRepaymentSettlesTheOldestCredit() {
        val screen = MemberFixture.open(companyVersion = 1002)
        func(screen, "挂账还款", "13900000002")
        val repay = Shop.next(screen, MemberRepayCreditActivity::class.java)
        val rows = repay.findViewById<RecyclerView>(R.id.rvRepayRecord)
        Shop.waitUntil("the credit records") { rows.adapter!!.itemCount == 1 }
        assertEquals(listOf("未付金额: 120"), PrintFixture.rowTexts(rows, R.id.tvMemberRepayUnSettleAmount))
        Shop.tap(repay, R.id.tvRepayCredit)
        val d = dialog<MemberRepayCreditDialog> { repay.supportFragmentManager }
        d.type(R.id.etRepayAmount, "100")
        d.tap(R.id.btnMemberDialogConfirm)
        toast("还款成功")
        // The record list reloads asynchronously after the repayment, so the new unpaid amount is
        // polled for rather than read once.
        Shop.waitUntil("the records again") { PrintFixture.rowTexts(rows, R.id.tvMemberRepayUnSettleAmount) == listOf("未付金额: 20") }
        assertEquals(980.0, user("13900000002").get("LeftCredit").asDouble, 0.0)
    }
}
