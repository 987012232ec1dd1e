/*
 * Checks the first-run download of base data into the local database. One test reaches login and
 * checks the seeded categories, products, price, user salt and DataManager settings. The other
 * binds, reopens the shop and expects the download screen to send the user back to BindActivity.
 * It then stops the backend and expects the error panel.
 */
package com.nordenia.pos.shop.phone.sync

import android.view.View
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.page.bind.BindActivity
import com.nordenia.pos.shop.phone.page.downloadbasicdata.DownloadBasicDataActivity
import com.nordenia.pos.shop.phone.support.Shop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DownloadBasicDataTest {

    @Test
    fun theDownloadPutsTheSeedCatalogueAndUsersInTheLocalDbThenOpensLogin() {
        val login = Shop.reachLogin()

        assertEquals(listOf("饮料", "零食", "水果", "其他"), DbHelper.getProductCategoryList().map { it.name })
        // The bar code must resolve to exactly one standard row, since single() throws otherwise;
        // that row's product name and retail price are checked next.
        val standard = DbHelper.getStandardById(DbHelper.getStandardBarCode("6900000000042").single().baseProductStandardId)!!
        assertEquals("乐事薯片 原味 70g", DbHelper.getProductById(standard.productId)!!.name)
        assertEquals(7.5, standard.retailPrice, 0.0)
        assertEquals(listOf("可口可乐 330ml", "农夫山泉 550ml"), DbHelper.getProductByCategoryId(1).map { it.name })
        assertEquals("a7Kq2Lm9", DbHelper.getDbUserByName("admin")!!.posClientSalt)
        assertEquals(6, DataManager.getIdentificationIndex())
        assertNotNull(DataManager.takeOutDocking)
        assertFalse(login.isFinishing)
    }

    @Test
    fun aBindTheRebuiltServerNoLongerKnowsIsWipedAndBoundAgainAndAnUnreachableServerShowsTheErrorPanel() {
        Shop.open()
        val bind = Shop.start(BindActivity::class.java)
        Shop.type(bind, R.id.etBindEnterpriseCode, "demo")
        Shop.type(bind, R.id.etBindStoreCode, "001")
        Shop.tap(bind, R.id.btnBindConfirm)
        // Waits for the screen that the bind confirmation starts, so the bind is complete before
        // the shop is reopened.
        Shop.nextStarted(bind)
        // After the reopen, the download screen is expected to redirect to BindActivity and leave
        // DataManager.bindData null, as for a bind the server no longer knows.
        Shop.open()
        val download = Shop.start(DownloadBasicDataActivity::class.java)
        assertEquals(BindActivity::class.java.name, Shop.nextStarted(download).component!!.className)
        assertNull(DataManager.bindData)

        // With the backend stopped the download cannot reach the server, so the error panel must
        // become visible while the normal panel stays gone.
        Shop.backend.stop()
        val offline = Shop.start(DownloadBasicDataActivity::class.java)
        val errorPanel = offline.findViewById<View>(R.id.clDownloadDataError)
        Shop.waitUntil("the error panel") { errorPanel.visibility == View.VISIBLE }
        assertEquals(View.GONE, offline.findViewById<View>(R.id.clDownloadDataNormal).visibility)
    }
}
