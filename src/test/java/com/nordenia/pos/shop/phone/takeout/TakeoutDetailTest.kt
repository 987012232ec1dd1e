/*
 * Tests reach each screen through TakeoutFixture. The first opens a received order's detail,
 * checks its totals and prints its receipt to a PrintFixture printer. The other two share
 * zhongBao(), which leaves ZhongBaoTipDialog open after the deliver tap. They check the quoted fee
 * and tip that reach the platform, and the ConfirmDialog raised when the platform fee changed
 * after the quote. The broker is closed after each test.
 */
package com.nordenia.pos.shop.phone.takeout

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.page.dialog.ConfirmDialog
import com.nordenia.pos.shop.phone.page.dialog.ZhongBaoTipDialog
import com.nordenia.pos.shop.phone.page.takeout.TakeOutActivity
import com.nordenia.pos.shop.phone.page.takeout.TakeoutDetailActivity
import com.nordenia.pos.shop.phone.support.PrintFixture
import com.nordenia.pos.shop.phone.support.PushHost
import com.nordenia.pos.shop.phone.support.Shop
import com.nordenia.pos.shop.phone.support.TakeoutFixture
import com.nordenia.pos.shop.phone.support.TakeoutFixture.dialog
import com.nordenia.pos.shop.phone.support.TakeoutFixture.platform
import com.nordenia.pos.shop.phone.support.TakeoutFixture.receive
import com.nordenia.pos.shop.phone.support.TakeoutFixture.row
import com.nordenia.pos.shop.phone.support.TakeoutFixture.tap
import com.nordenia.pos.shop.phone.support.TakeoutFixture.text
import com.nordenia.pos.shop.phone.support.TakeoutFixture.toast
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The order detail with its receipt, and calling a crowd-sourced rider. */
@RunWith(RobolectricTestRunner::class)
class TakeoutDetailTest {

    @After
    fun closeBroker() = PushHost.close()

    /**
     * Reads the text of the detail screen's TextView with this id as a String.
     */
    private fun TakeoutDetailActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun theDetailScreenShowsTheOrderAndPrintsItsReceipt() {
        val main = TakeoutFixture.signedIn()
        val id = receive(8, "2")
        val list = TakeoutFixture.openList(main)
        // Created before the print tap so the receipt it gets can be awaited; it is closed at the
        // end of the test.
        val printer = PrintFixture.billPrinter(false)

        tap(list, id, R.id.tvOrderDetail)
        val detail = Shop.next(list, TakeoutDetailActivity::class.java)
        assertEquals(id, detail.text(R.id.tvTakeoutDetailOrderId))
        assertEquals("1    待确认", detail.text(R.id.tvTakeoutDetailPlatformCode))
        // Quantity and money totals are compared as one pair, so a failure shows both.
        assertEquals("3" to "13.5", detail.text(R.id.tvTakeoutDetailProdQtyTotal) to detail.text(R.id.tvTakeoutDetailProdMoneyTotal))
        assertEquals("16.5", detail.text(R.id.tvTakeoutDetailMoney))

        Shop.tap(detail, R.id.ivTakeoutDetailActionPrint)

        // Lines are trimmed so the matches below ignore padding, and each assertion prints the
        // whole list when it fails.
        val lines = PrintFixture.awaitReceipt(printer).map { it.trim() }
        assertTrue(lines.toString(), "美团   #1" in lines && "订单编号：$id" in lines)
        assertTrue(lines.toString(), lines.any { it.startsWith("实付金额") && it.endsWith("16.5") })
        printer.close()
    }

    /**
     * Receives an order with delivery type "3", waits until its row shows the accepted status,
     * then taps deliver. Returns the list and the order id.
     */
    private fun zhongBao(): Pair<TakeOutActivity, String> {
        val main = TakeoutFixture.signedIn()
        val id = receive(8, "3")
        val list = TakeoutFixture.openList(main)
        tap(list, id, R.id.tvAcceptOrder)
        Shop.waitUntil("the order accepted") { text(row(list, id)!!, R.id.tvOrderStatus) == "处理中" }
        tap(list, id, R.id.tvDeliver)
        return list to id
    }

    @Test
    fun aCrowdSourcedRiderIsCalledAtTheQuotedFeeWithATip() {
        val (list, id) = zhongBao()
        val tip = dialog<ZhongBaoTipDialog>(list).requireView()
        // The fee is filled in after the dialog opens, so the test waits for it before expecting
        // "6元".
        Shop.waitUntil("the fee quote") { tip.findViewById<TextView>(R.id.tvDeliveryFee).text.isNotEmpty() }
        assertEquals("6元", tip.findViewById<TextView>(R.id.tvDeliveryFee).text.toString())

        tip.findViewById<EditText>(R.id.etTipMoney).setText("2")
        tip.findViewById<View>(R.id.btnSure).performClick()

        toast("已发布配送信息")
        val server = platform.order(id)!!["Server"].asJsonObject
        assertEquals(6.0 to 2.0, server["ZbCalledFee"].asDouble to server["ZbTip"].asDouble)
    }

    @Test
    fun aFeeThatChangedBeforeTheCallIsQuotedAgainAndCalledOnConfirm() {
        val (list, id) = zhongBao()
        val dialog = dialog<ZhongBaoTipDialog>(list)
        Shop.waitUntil("the fee quote") { dialog.mDeliverFee == 6.0 }
        // Raises the platform fee only after the dialog has quoted 6.0, so the confirm tap must
        // ask again instead of calling at the old fee.
        platform.setZbFee(id, 8.5)

        dialog.requireView().findViewById<View>(R.id.btnSure).performClick()
        Shop.waitUntil("the question") { dialog.childFragmentManager.fragments.any { it is ConfirmDialog } }
        // Until the question is answered, no call fee is recorded at the platform.
        assertTrue(platform.order(id)!!["Server"].asJsonObject["ZbCalledFee"] == null)
        val confirm = dialog.childFragmentManager.fragments.filterIsInstance<ConfirmDialog>().single()
        confirm.requireView().findViewById<View>(R.id.btnConfirmDialogConfirm).performClick()

        toast("已发布配送信息")
        assertEquals(8.5, platform.order(id)!!["Server"].asJsonObject["ZbCalledFee"].asDouble, 0.0)
    }
}
