/*
 * Drives the settings screens through their views and checks each saved choice where it takes
 * effect: at login, in the billing screen's product and category lists, in the pay screen's
 * tenders, and on the about screen. Each test signs in, opens one settings page through
 * PrintFixture.openSetting, taps and saves, then opens the screen that reads the setting.
 */
package com.nordenia.pos.shop.phone.setting

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.page.billing.BillingActivity
import com.nordenia.pos.shop.phone.page.main.MainActivity
import com.nordenia.pos.shop.phone.page.pay.PayActivity
import com.nordenia.pos.shop.phone.page.setting.AboutActivity
import com.nordenia.pos.shop.phone.page.setting.ChangePasswordActivity
import com.nordenia.pos.shop.phone.page.setting.PayWaySettingActivity
import com.nordenia.pos.shop.phone.page.setting.ProductCategorySettingActivity
import com.nordenia.pos.shop.phone.page.setting.PublicSettingActivity
import com.nordenia.pos.shop.phone.support.PrintFixture
import com.nordenia.pos.shop.phone.support.Shop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingScreensTest {

    /**
     * Billing is opened from the main screen's entry text, so it reads the settings saved just
     * before.
     */
    private fun openBilling(main: MainActivity): BillingActivity {
        Shop.tapText(main, "开单")
        return Shop.next(main, BillingActivity::class.java)
    }

    @Test
    fun aWrongOldPasswordIsRefusedAndTheNextLoginTakesTheNewPassword() {
        val screen = PrintFixture.openSetting(Shop.signIn(), R.id.llSettingChangePassword, ChangePasswordActivity::class.java)
        fun change(old: String) {
            Shop.type(screen, R.id.etChangeOriginalPassword, old)
            Shop.type(screen, R.id.etChangeNewPassword, "abc123")
            Shop.type(screen, R.id.etChangeVerifyPassword, "abc123")
            Shop.tap(screen, R.id.btnChangePasswordSave)
        }
        // The wrong old password leaves the screen open with a toast. The correct one, 888888,
        // finishes it.
        change("000000")
        Shop.waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "原密码错误" }
        assertFalse(screen.isFinishing)
        change("888888")
        Shop.waitUntil("the change") { screen.isFinishing }
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast())

        // Logging in with the new password must reach MainActivity, which shows the change was
        // stored for the next login.
        val login = Shop.reachLogin()
        Shop.type(login, R.id.etLoginUserName, "cashier")
        Shop.type(login, R.id.etLoginPassword, "abc123")
        Shop.tap(login, R.id.btnLoginConfirm)
        Shop.next(login, MainActivity::class.java)
    }

    @Test
    fun showingStandardsInThePublicSettingsShowsThemInBilling() {
        val main = Shop.signIn()
        val screen = PrintFixture.openSetting(main, R.id.llPublicSetting, PublicSettingActivity::class.java)
        Shop.tap(screen, R.id.switchEnableShowStandard)
        Shop.tap(screen, R.id.btnPublicSettingSave)

        val products = openBilling(main).findViewById<RecyclerView>(R.id.rvBillingProduct)
        Shop.waitUntil("the products") { PrintFixture.rowTexts(products, R.id.tvBillingProductName).isNotEmpty() }
        // With standards shown, the product name carries its standard in brackets and its unit
        // after a slash.
        assertTrue(PrintFixture.rowTexts(products, R.id.tvBillingProductName).contains("可口可乐 330ml[330ml]/听"))
    }

    @Test
    fun billingShowsOnlyTheChosenCategoriesInTheOrderTheyWereChosen() {
        val main = Shop.signIn()
        val screen = PrintFixture.openSetting(main, R.id.llCategorySetting, ProductCategorySettingActivity::class.java)
        val all = screen.findViewById<RecyclerView>(R.id.rvAllCategory)
        // Categories are tapped in the order they should appear, and billing lists only these two,
        // in that order.
        PrintFixture.tapInRow(all, "水果", R.id.ivCategoryState)
        PrintFixture.tapInRow(all, "饮料", R.id.ivCategoryState)
        Shop.tap(screen, R.id.tvSaveCategory)

        val categories = openBilling(main).findViewById<RecyclerView>(R.id.rvBillingProdCategory)
        assertEquals(listOf("水果", "饮料"), PrintFixture.rowTexts(categories, R.id.tvProductCategoryName))
    }

    @Test
    fun thePayScreenShowsTheChosenTendersInTheSettingsOrder() {
        val main = Shop.signIn()
        val screen = PrintFixture.openSetting(main, R.id.llPayWaySetting, PayWaySettingActivity::class.java)
        val all = screen.findViewById<RecyclerView>(R.id.rvAllPayWay)
        // The expected tenders are every listed tender except the bank card. Tapping its state
        // toggles it off, so what remains must show in the same order on the pay screen.
        val chosen = PrintFixture.rowTexts(all, R.id.tvProductCategory) - "银行卡"
        PrintFixture.tapInRow(all, "银行卡", R.id.ivCategoryState)
        Shop.tap(screen, R.id.tvSavePayWay)

        // as SettlementActivity starts it
        PayActivity.start(main, PrintFixture.saleBill("P0001"), null, null)
        val tenders = Shop.next(main, PayActivity::class.java).findViewById<RecyclerView>(R.id.rvPayWayList)
        assertEquals(chosen, PrintFixture.rowTexts(tenders, R.id.tvSettlePaymentWayName))
    }

    @Test
    fun aboutShowsTheAppVersion() {
        val about = PrintFixture.openSetting(Shop.signIn(), R.id.llSettingAboutGraspPos, AboutActivity::class.java)
        // The about screen shows the version name after a fixed label.
        assertEquals("当前版本 : 1.0.0", about.findViewById<TextView>(R.id.tvVersionName).text.toString())
    }
}
