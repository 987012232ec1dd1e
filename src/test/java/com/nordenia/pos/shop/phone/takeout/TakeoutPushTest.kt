/*
 * Checks takeout orders that reach the app by push. A new-order message must reach the open list
 * with its products and discount and be acknowledged at the platform. Status changes and cancels
 * from the platform must update the rows and local orders. Pushes sent while the push service was
 * stopped must be picked up when MainActivity starts again. The broker is closed after each test.
 */
package com.nordenia.pos.shop.phone.takeout

import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.page.main.MainActivity
import com.nordenia.pos.shop.phone.support.PushHost
import com.nordenia.pos.shop.phone.support.Shop
import com.nordenia.pos.shop.phone.support.TakeoutFixture
import com.nordenia.pos.shop.phone.support.TakeoutFixture.local
import com.nordenia.pos.shop.phone.support.TakeoutFixture.platform
import com.nordenia.pos.shop.phone.support.TakeoutFixture.receive
import com.nordenia.pos.shop.phone.support.TakeoutFixture.row
import com.nordenia.pos.shop.phone.support.TakeoutFixture.text
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Orders and their changes reaching the app over the MQTT broker. */
@RunWith(RobolectricTestRunner::class)
class TakeoutPushTest {

    @After
    fun closeBroker() = PushHost.close()

    @Test
    fun aNewOrderMessageLandsInTheOpenListWithItsDetail() {
        val list = TakeoutFixture.openList(TakeoutFixture.signedIn())
        // The list is already open, so the new row is awaited rather than read at once.
        val id = TakeoutFixture.newOrder(8, "2")

        Shop.waitUntil("the new order in the list") { row(list, id) != null }
        val row = row(list, id)!!
        assertEquals("待接单", text(row, R.id.tvOrderStatus))
        assertEquals("李女士", text(row, R.id.tvName))
        assertEquals("16.5", text(row, R.id.tvFinalFee))
        assertEquals(listOf("可口可乐 330ml" to 2.0, "乐事薯片 原味 70g" to 1.0), local(id).productList.map { it.productName to it.qty })
        assertEquals("满减优惠", local(id).discountDetailList.single().discountName)
        Shop.waitUntil("the push to be acknowledged") { platform.order(id)!!["Server"].asJsonObject["PushAcked"].asBoolean }
    }

    @Test
    fun aStatusChangeAndACancelFromThePlatformUpdateTheList() {
        val list = TakeoutFixture.openList(TakeoutFixture.signedIn())
        val done = receive(7, "2")
        val cancelled = receive(8, "2")

        platform.changeStatus(done, 20002)
        platform.cancel(cancelled, "用户不想要了")

        Shop.waitUntil("both rows to change") {
            text(row(list, done)!!, R.id.tvOrderStatus) == "已完成" && text(row(list, cancelled)!!, R.id.tvOrderStatus) == "已退单"
        }
        // The done order's 20002 is checked in originTradStatusCode, while the cancel is checked
        // in tradStatusCode.
        assertEquals(20002, local(done).originTradStatusCode)
        assertEquals(20006, local(cancelled).tradStatusCode)
    }

    @Test
    fun pushesMissedWhileTheAppWasOffAreRecoveredAtTheNextStart() {
        TakeoutFixture.signedIn()
        val known = receive(8, "2")
        // Both the status change and the new order are sent while the push service is stopped, so
        // only the start of MainActivity can bring them in.
        PushHost.stopService()
        platform.changeStatus(known, 20002)
        val missed = TakeoutFixture.newOrder(9, "1")

        Shop.start(MainActivity::class.java)

        Shop.waitUntil("the missed order and status") {
            DbHelper.getDbTakeoutOrder(missed) != null && local(known).tradStatusCode == 20002
        }
        // The missed order must arrive complete: status 30000, its qct extension with distribution
        // type "1", and both of its products.
        assertEquals(30000, local(missed).tradStatusCode)
        assertEquals("1", local(missed).qctOrderExtend.distributionTypeID)
        assertEquals(2, local(missed).productList.size)
    }
}
