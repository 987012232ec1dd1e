package com.nordenia.pos.shop.phone.start

import android.view.View
import android.widget.TextView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.support.Shop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @Test
    fun theRightPasswordReachesTheMainGridWithTokenAndShift() {
        val main = Shop.signIn()

        assertEquals("收银员小王, 欢迎使用", main.findViewById<TextView>(R.id.tvMainUserWelcome).text.toString())
        assertEquals("cashier", DataManager.loginUser!!.userName)
        assertNotNull(DataManager.token!!.accessToken)
        // The shift opened at login must carry user id 2, the id this test expects for the seed
        // cashier.
        assertEquals(2L, DataManager.currentShift!!.userId)
        // Reaching the main grid is not enough: the warning that the warehouse linked in the
        // organisation settings is disabled must not have shown.
        assertFalse(ShadowToast.showedToast("机构配置中关联的仓库已禁用，请重新关联"))
    }

    @Test
    fun aWrongPasswordOrAnUnknownUserShowsItsErrorAndStaysOnLogin() {
        val login = Shop.reachLogin()
        val error = login.findViewById<TextView>(R.id.tvLoginError)
        // Fills both fields, taps confirm and waits until the shared error label is visible with
        // exactly the expected text; both attempts run on the same login screen.
        fun attempt(user: String, password: String, shown: String) {
            Shop.type(login, R.id.etLoginUserName, user)
            Shop.type(login, R.id.etLoginPassword, password)
            Shop.tap(login, R.id.btnLoginConfirm)
            Shop.waitUntil(shown) { error.visibility == View.VISIBLE && error.text.toString() == shown }
        }

        attempt("cashier", "123456", "*密码错误请重新输入")
        attempt("nobody", "888888", "*用户名不存在，请重新输入")
        // After both failures no token was stored and no activity was started, so the app never
        // left the login screen.
        assertNull(DataManager.token)
        assertNull(shadowOf(login).peekNextStartedActivity())
    }

    @Test
    fun anExpiredLicenceIsRefusedAtLoginAndNeverReachesTheMainGrid() {
        Shop.open().setExpireTime("2020-01-01 00:00:00")
        val login = Shop.reachLogin()
        Shop.type(login, R.id.etLoginUserName, "cashier")
        Shop.type(login, R.id.etLoginPassword, "888888")
        Shop.tap(login, R.id.btnLoginConfirm)

        Shop.waitUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "您的软件已到期，请联系您的代理商进行续费" }
        assertNull(DataManager.token)
        assertNull(shadowOf(login).peekNextStartedActivity())
    }
}
