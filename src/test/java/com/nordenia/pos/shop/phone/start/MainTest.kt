/*
 * Signs in, goes from the main grid's more tile to the settings screen and confirms exit there;
 * both the settings screen and the main screen behind it must then be finishing.
 */
package com.nordenia.pos.shop.phone.start

import android.widget.TextView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.page.dialog.ConfirmDialog
import com.nordenia.pos.shop.phone.page.setting.SettingActivity
import com.nordenia.pos.shop.phone.support.Shop
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainTest {

    @Test
    fun exitInTheSettingsClosesTheMainScreen() {
        val main = Shop.signIn()
        Shop.tapText(main, "更多")
        val setting = Shop.next(main, SettingActivity::class.java)
        Shop.tap(setting, R.id.tvSettingExit)
        // Tapping exit only opens a confirm dialog; nothing finishes until its confirm button is
        // clicked.
        Shop.dialog<ConfirmDialog>(setting).requireView().findViewById<TextView>(R.id.btnConfirmDialogConfirm).performClick()

        assertTrue(main.isFinishing)
        assertTrue(setting.isFinishing)
    }
}
