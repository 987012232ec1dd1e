package com.nordenia.pos.shop.phone.sync

import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.page.setting.SettingActivity
import com.nordenia.pos.shop.phone.support.Shop
import com.nordenia.pos.shop.phone.support.SyncFixture
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SyncTest {

    @Test
    fun manualSyncSendsTheUnsentBillsThenDownloadsTheBasicDataAgain() {
        val main = Shop.signIn()
        SyncFixture.storeFinishedBill("S0001")
        DbHelper.clearBaseData()
        Shop.tapText(main, "更多")
        val setting = Shop.next(main, SettingActivity::class.java)
        Shop.tapText(setting, "同步基础数据")

        Shop.waitUntil("the sync") { ShadowToast.getTextOfLatestToast() == "同步数据成功" }
        assertEquals(listOf("S0001"), Shop.backend.postedBills.map { it["BillNumber"].asString })
        assertTrue(DbHelper.getDbScBillByState(6003).isEmpty())
        assertEquals(4, DbHelper.getProductCategoryList().size)
        assertEquals(1, DbHelper.getStandardBarCode("6900000000011").size)
    }

    @Test
    fun theMainScreenSendsAStoredUnsentBillOnItsNextTick() {
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        try {
            Shop.signIn()
            SyncFixture.storeFinishedBill("S0002")
            clock.advanceTimeBy(30, TimeUnit.SECONDS)
            Shop.waitUntil("the upload") { DbHelper.getDbScBillByState(6003).isEmpty() }
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null)
        }
        val sent = Shop.backend.postedBills.single()
        assertEquals("S0002", sent["BillNumber"].asString)
        assertEquals(101L, sent["ClientBillOrderDetailList"].asJsonArray[0].asJsonObject["ProductId"].asLong)
    }
}
