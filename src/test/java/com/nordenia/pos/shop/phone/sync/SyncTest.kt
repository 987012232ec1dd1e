/*
 * Runs a manual sync from the settings screen. A finished bill stored locally must be posted to
 * the backend, and the base data cleared beforehand must be downloaded again.
 */
package com.nordenia.pos.shop.phone.sync

import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.page.setting.SettingActivity
import com.nordenia.pos.shop.phone.support.Shop
import com.nordenia.pos.shop.phone.support.SyncFixture
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SyncTest {

    @Test
    fun manualSyncSendsTheUnsentBillsThenDownloadsTheBasicDataAgain() {
        val main = Shop.signIn()
        SyncFixture.storeFinishedBill("S0001")
        // Clearing the base data first means the category count and bar code checked below can
        // only come from the re-download.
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
}
