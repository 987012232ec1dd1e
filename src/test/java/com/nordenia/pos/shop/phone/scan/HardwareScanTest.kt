/*
 * Saves a custom scanner broadcast on the infrared scan setting screen, then checks that billing
 * takes barcodes from that broadcast. Saving is refused while the action is empty, succeeds once
 * the action and the data key are both filled, and then closes the setting screen. Afterwards a
 * scan through SellFixture adds nothing, and the custom broadcast's barcode becomes the only line.
 */
package com.nordenia.pos.shop.phone.scan

import android.content.Intent
import android.os.Looper
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.page.setting.InfraredScanSettingActivity
import com.nordenia.pos.shop.phone.support.MemberFixture
import com.nordenia.pos.shop.phone.support.PrintFixture
import com.nordenia.pos.shop.phone.support.SellFixture
import com.nordenia.pos.shop.phone.support.Shop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A hardware scanner whose broadcast is set in the infrared scan setting. */
@RunWith(RobolectricTestRunner::class)
class HardwareScanTest {

    @Test
    fun aScannerWithItsOwnBroadcastIsHeardOnceSetAndTheDefaultOneNoLonger() {
        val main = Shop.signIn()
        val setting = PrintFixture.openSetting(main, R.id.llInfraredScan, InfraredScanSettingActivity::class.java)
        // Only the data key is filled at first, so the first save is refused with a prompt for the
        // broadcast action.
        Shop.type(setting, R.id.etBroadcastDataKey, "barcode")
        Shop.tap(setting, R.id.btnInfraredScanSettingSave)
        MemberFixture.toast("请输入扫码广播")
        Shop.type(setting, R.id.etScanBroadcastAction, "com.example.scanner.DECODED")
        Thread.sleep(1100) // the button takes one tap a second
        Shop.tap(setting, R.id.btnInfraredScanSettingSave)
        MemberFixture.toast("保存成功")
        assertTrue(setting.isFinishing)

        val billing = SellFixture.openBilling(main)
        // This scan is expected to add nothing, since the final check finds only P0003, which
        // comes from the custom broadcast.
        SellFixture.scan(billing, "6900000000011")
        // The barcode travels in the extra named by the saved data key.
        main.sendBroadcast(Intent("com.example.scanner.DECODED").putExtra("barcode", "6900000000042"))
        // Runs the main looper so the broadcast is delivered before the bill is read.
        shadowOf(Looper.getMainLooper()).idle()

        val lines = DbHelper.getDbScBill(billing.mDbScBill!!.billNumber)!!.clientBillOrderDetailList
        assertEquals(listOf("P0003"), lines.map { it.productCode })
    }
}
