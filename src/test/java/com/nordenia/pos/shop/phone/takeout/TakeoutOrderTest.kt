/*
 * Drives the takeout list through its filters and each order action. The actions are accepting,
 * refusing with or without a reason, dispatching by delivery man or pickup code, completing,
 * answering refunds and handing over a mall pickup order. Orders are received through
 * TakeoutFixture before the list opens, and actions are taps on a row's buttons. Each test waits
 * for the row's status text before checking the status held at the platform and locally. The
 * broker is closed after each test.
 */
package com.nordenia.pos.shop.phone.takeout

import android.view.View
import android.widget.EditText
import android.widget.Spinner
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.page.dialog.ChooseDeliverManDialog
import com.nordenia.pos.shop.phone.page.dialog.InputTakeOutVerCodeDialog
import com.nordenia.pos.shop.phone.page.takeout.ChooseReasonDialog
import com.nordenia.pos.shop.phone.page.takeout.TakeOutActivity
import com.nordenia.pos.shop.phone.support.PushHost
import com.nordenia.pos.shop.phone.support.Shop
import com.nordenia.pos.shop.phone.support.TakeoutFixture
import com.nordenia.pos.shop.phone.support.TakeoutFixture.dialog
import com.nordenia.pos.shop.phone.support.TakeoutFixture.local
import com.nordenia.pos.shop.phone.support.TakeoutFixture.pick
import com.nordenia.pos.shop.phone.support.TakeoutFixture.platform
import com.nordenia.pos.shop.phone.support.TakeoutFixture.receive
import com.nordenia.pos.shop.phone.support.TakeoutFixture.row
import com.nordenia.pos.shop.phone.support.TakeoutFixture.shown
import com.nordenia.pos.shop.phone.support.TakeoutFixture.status
import com.nordenia.pos.shop.phone.support.TakeoutFixture.tap
import com.nordenia.pos.shop.phone.support.TakeoutFixture.text
import com.nordenia.pos.shop.phone.support.TakeoutFixture.toast
import com.nordenia.pos.stub.backend.TakeoutRoutes.Customer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The takeout list: filters and taking an order through its states. */
@RunWith(RobolectricTestRunner::class)
class TakeoutOrderTest {

    @After
    fun closeBroker() = PushHost.close()

    /** The list, after an order (delivery type "2") was received on each of [platforms]; their ids in that order. */
    private fun listWith(vararg platforms: Int): Pair<TakeOutActivity, List<String>> {
        val main = TakeoutFixture.signedIn()
        val ids = platforms.map { receive(it, "2") }
        return TakeoutFixture.openList(main) to ids
    }

    /**
     * The status text of the order's row; the row must be on screen, or the !! throws.
     */
    private fun TakeOutActivity.statusOf(id: String) = text(row(this, id)!!, R.id.tvOrderStatus)

    private fun accept(list: TakeOutActivity, id: String) {
        tap(list, id, R.id.tvAcceptOrder)
        // Waiting for "处理中" makes sure the next action works on the accepted order.
        Shop.waitUntil("order $id accepted") { list.statusOf(id) == "处理中" }
    }

    private fun select(list: TakeOutActivity, spinner: Int, position: Int) {
        // The wait's condition is true at once, so it ends on its first check; the reload
        // triggered by setSelection is expected to be done by then.
        list.findViewById<Spinner>(spinner).setSelection(position, false)
        Shop.waitUntil("the list to reload") { true }
    }

    @Test
    fun theListFiltersByPlatformStatusAndOrderId() {
        // Ids come back in the order the platforms were passed, so 7, 8 and 9 land in eleme,
        // meituan and qct.
        val (list, ids) = listWith(7, 8, 9)
        val (eleme, meituan, qct) = ids
        accept(list, meituan)

        // Type 2 leaves only meituan. Adding status 1 leaves none. Back at type 0, the two orders
        // not yet accepted show, qct before eleme.
        select(list, R.id.spTakeOutType, 2)
        assertEquals(listOf(meituan), shown(list))
        select(list, R.id.spTakeOutStatus, 1)
        assertEquals(emptyList<String>(), shown(list))
        select(list, R.id.spTakeOutType, 0)
        assertEquals(listOf(qct, eleme), shown(list))

        // Only the last four characters of the id are typed, so a partial id must match.
        list.findViewById<EditText>(R.id.etOrderId).setText(eleme.takeLast(4))
        Shop.tap(list, R.id.btnOrderQuery)
        assertEquals(listOf(eleme), shown(list))
    }

    @Test
    fun acceptingAnOrderConfirmsItAtThePlatform() {
        val (list, ids) = listWith(8)
        accept(list, ids[0])

        assertEquals(20010, status(ids[0]))
        assertEquals(20010, local(ids[0]).tradStatusCode)
    }

    @Test
    fun refusingAnElemeOrderSendsTheChosenReason() {
        val (list, ids) = listWith(7)
        tap(list, ids[0], R.id.tvRefuseOrder)
        val reasons = dialog<ChooseReasonDialog>(list).requireView()
        pick(reasons, R.id.rlvReasonChoose, R.id.tvReason, "商品已经售完", R.id.llReasonBg)
        reasons.findViewById<View>(R.id.btnChooseReasonConfirm).performClick()

        Shop.waitUntil("the order refused") { list.statusOf(ids[0]) == "已退单" }
        val server = platform.order(ids[0])!!
        assertEquals(20006, server["TradStatusCode"].asInt)
        assertEquals(3 to "商品已经售完", server["Server"].asJsonObject.let { it["CancelReasonCode"].asInt to it["CancelRemark"].asString })
    }

    @Test
    fun aQctOrderIsRefusedWithoutReasonAndTheReasonDialogWantsAChoice() {
        // The qct order (9) is refused at once with no dialog. The meituan order (8) opens the
        // reason dialog, whose first row is "其他原因". Confirming with nothing chosen only toasts and
        // leaves the status at 20007.
        val (list, ids) = listWith(9, 8)
        tap(list, ids[0], R.id.tvRefuseOrder)
        Shop.waitUntil("the QCT order refused") { list.statusOf(ids[0]) == "已退单" }
        assertEquals(30004, status(ids[0]))

        tap(list, ids[1], R.id.tvRefuseOrder)
        val reasons = dialog<ChooseReasonDialog>(list).requireView()
        assertEquals("其他原因", text(TakeoutFixture.rows(reasons.findViewById(R.id.rlvReasonChoose)).first(), R.id.tvReason))
        reasons.findViewById<View>(R.id.btnChooseReasonConfirm).performClick()
        toast("请先选择原因")
        assertEquals(20007, status(ids[1]))
    }

    @Test
    fun dispatchingNeedsADeliveryManOrTheRightPickupCode() {
        val (list, ids) = listWith(8, 9)
        val (meituan, qct) = ids
        accept(list, meituan)
        accept(list, qct)

        // The meituan order is dispatched by choosing a delivery man, whose name and phone must
        // reach the platform; the qct order asks for a pickup code instead.
        tap(list, meituan, R.id.tvDeliver)
        val men = dialog<ChooseDeliverManDialog>(list).requireView()
        pick(men, R.id.rlvDeliver, R.id.tvDeliverManName, "配送员老李")
        men.findViewById<View>(R.id.btnConfirm).performClick()
        Shop.waitUntil("the Meituan order out for delivery") { list.statusOf(meituan) == "配送中" }
        val server = platform.order(meituan)!!["Server"].asJsonObject
        assertEquals("配送员老李" to "13900000001", server["DeliverName"].asString to server["DeliverPhone"].asString)

        tap(list, qct, R.id.tvDeliver)
        val code = dialog<InputTakeOutVerCodeDialog>(list).requireView()
        code.findViewById<EditText>(R.id.etTakeOutVerifyCode).setText("000000")
        code.findViewById<View>(R.id.btnVerifyCodeConfirm).performClick()
        // A wrong code is refused with a toast and leaves the order at 30001; the right code is
        // then read from the platform's QctExtend.
        toast("验证码错误")
        assertEquals(30001, status(qct))
        code.findViewById<EditText>(R.id.etTakeOutVerifyCode)
            .setText(platform.order(qct)!!["QctExtend"].asJsonObject["Shop"].asJsonObject["VerificationCode"].asString)
        Thread.sleep(1100) // the button takes one tap a second
        code.findViewById<View>(R.id.btnVerifyCodeConfirm).performClick()
        Shop.waitUntil("the pickup order handed over") { list.statusOf(qct) == "配送中" }
        assertEquals(30002, status(qct))
    }

    @Test
    fun aDeliveredOrderIsCompleted() {
        val main = TakeoutFixture.signedIn()
        // With delivery type "1" the deliver tap opens no code dialog, unlike the type "2" qct
        // order in the dispatch test.
        val id = receive(9, "1")
        val list = TakeoutFixture.openList(main)
        accept(list, id)
        tap(list, id, R.id.tvDeliver)
        Shop.waitUntil("the order out for delivery") { list.statusOf(id) == "配送中" }

        tap(list, id, R.id.tvDeliverCompleted)

        Shop.waitUntil("the order completed") { list.statusOf(id) == "已完成" }
        assertEquals(30003, status(id))
    }

    @Test
    fun aRefundRequestIsAgreedToOrRefused() {
        val (list, ids) = listWith(7, 8)
        val (eleme, meituan) = ids
        accept(list, eleme)
        accept(list, meituan)
        platform.requestRefund(eleme, "少送了一瓶")
        platform.requestRefund(meituan, "不想要了")
        // Refunds are requested only after both orders were accepted, and are answered only once
        // both rows show them.
        Shop.waitUntil("both refund requests") { list.statusOf(eleme) == "待退单" && list.statusOf(meituan) == "待退单" }

        tap(list, eleme, R.id.tvAgreeRefund)
        // Agreeing moves eleme to 20006, while refusing returns meituan to the accepted 20010; the
        // eleme refund reason is kept locally.
        tap(list, meituan, R.id.tvDisAgreeRefund)

        Shop.waitUntil("the answers") { list.statusOf(eleme) == "已退单" && list.statusOf(meituan) == "处理中" }
        assertEquals(20006 to 20010, status(eleme) to status(meituan))
        assertEquals("少送了一瓶", local(eleme).refundReason)
    }

    @Test
    fun aMallPickupOrderIsStockedUpAndHandedOverWithItsPickupCode() {
        val main = TakeoutFixture.signedIn()
        val id = receive(5, "2", Customer("张三", "13800000001", "文一路 100 号"))
        // The mall order (5) is found in the list by its MallExtend BillNumber rather than by the
        // order id, and its pickup code comes from the same object.
        val mall = platform.order(id)!!["MallExtend"].asJsonObject
        val list = TakeoutFixture.openList(main)
        val bill = mall["BillNumber"].asString
        // There is no accept step: the deliver tap stocks the order up to "待取货", and the complete
        // tap then asks for the pickup code.
        tap(list, bill, R.id.tvDeliver)
        Shop.waitUntil("the order stocked up") { list.statusOf(bill) == "待取货" }

        tap(list, bill, R.id.tvDeliverCompleted)
        val code = dialog<InputTakeOutVerCodeDialog>(list).requireView()
        code.findViewById<EditText>(R.id.etTakeOutVerifyCode).setText(mall["DeliveryCode"].asString)
        code.findViewById<View>(R.id.btnVerifyCodeConfirm).performClick()

        Shop.waitUntil("the order picked up") { list.statusOf(bill) == "已完成" }
        assertEquals(50002, status(id))
    }
}
