/*
 * Checks binding the device to a store. Each test starts from a fresh backend opened in setUp.
 * Codes that match the seed tenant and store save DataManager.bindData and move on to the basic
 * data download. Missing codes are reported in the error line, and an unknown store code is
 * refused with a toast, leaving nothing bound.
 */
package com.nordenia.pos.shop.phone.start

import android.widget.TextView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.page.bind.BindActivity
import com.nordenia.pos.shop.phone.page.downloadbasicdata.DownloadBasicDataActivity
import com.nordenia.pos.shop.phone.support.Shop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BindTest {

    @Before
    fun setUp() {
        Shop.open()
    }

    @Test
    fun theSeedCodesBindThisPosAndOpenTheDownload() {
        val bind = Shop.start(BindActivity::class.java)
        Shop.type(bind, R.id.etBindEnterpriseCode, "demo")
        Shop.type(bind, R.id.etBindStoreCode, "001")
        Shop.tap(bind, R.id.btnBindConfirm)

        // Binding replaces the bind screen: the download is started and the bind screen finishes.
        assertEquals(DownloadBasicDataActivity::class.java.name, Shop.nextStarted(bind).component!!.className)
        assertTrue(bind.isFinishing)
        val bound = DataManager.bindData!!
        assertEquals(listOf(1001L, 2001L), listOf(bound.tenantId, bound.storeId))
        assertEquals(listOf("北城店", "001-01"), listOf(bound.storeName, bound.posCode))
    }

    @Test
    fun missingCodesAndAWrongStoreCodeAreReported() {
        val bind = Shop.start(BindActivity::class.java)
        val error = bind.findViewById<TextView>(R.id.tvBindError)
        // The codes are checked in order, enterprise first and then store, each with its own
        // message, before any request is sent.
        Shop.tap(bind, R.id.btnBindConfirm)
        assertEquals("*请输入企业编码", error.text.toString())
        Shop.type(bind, R.id.etBindEnterpriseCode, "demo")
        Shop.tap(bind, R.id.btnBindConfirm)
        assertEquals("*请输入机构编号", error.text.toString())

        Shop.type(bind, R.id.etBindStoreCode, "999")
        Shop.tap(bind, R.id.btnBindConfirm)
        // The unknown store code is refused by the backend, so the test waits for the toast and
        // then checks that nothing was saved or started.
        Shop.waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "门店编码不存在：999" }
        assertFalse(bind.isFinishing)
        assertNull(DataManager.bindData)
        assertNull(shadowOf(bind).peekNextStartedActivity())
    }
}
