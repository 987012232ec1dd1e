/*
 * Tests the coupon-verification screen opened from settings, which has a member tab and a
 * coupon-code tab, each with its own numeric keypad. A test types digits by clicking the keypad
 * keys, runs the tab's search, and uses the coupon it finds. Success is checked by the toast, by
 * the screen's state and by the coupon's IsUsed flag in the backend.
 */
package com.nordenia.pos.shop.phone.member

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.page.main.MainActivity
import com.nordenia.pos.shop.phone.page.setting.MemberVerifyCouponFragment
import com.nordenia.pos.shop.phone.page.setting.VerifyCouponActivity
import com.nordenia.pos.shop.phone.page.setting.VerifyCouponFragment
import com.nordenia.pos.shop.phone.support.MemberFixture
import com.nordenia.pos.shop.phone.support.MemberFixture.members
import com.nordenia.pos.shop.phone.support.MemberFixture.toast
import com.nordenia.pos.shop.phone.support.PrintFixture
import com.nordenia.pos.shop.phone.support.SellFixture
import com.nordenia.pos.shop.phone.support.Shop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Verifying a member's coupons, and the coupons a sale gives by their code. */
@RunWith(RobolectricTestRunner::class)
class CouponTest {

    /**
     * The list index equals the digit: keys[it - '0'] maps the char '8' to index 8, which is
     * tvKbKey8. The typed string must hold digits only, since any other char falls outside 0..9.
     */
    private val keys = listOf(R.id.tvKbKey0, R.id.tvKbKey1, R.id.tvKbKey2, R.id.tvKbKey3, R.id.tvKbKey4,
        R.id.tvKbKey5, R.id.tvKbKey6, R.id.tvKbKey7, R.id.tvKbKey8, R.id.tvKbKey9)

    /** The tab [T] of the coupon screen (main grid 更多, then 核销卡券), with [digits] typed on its keypad. */
    private inline fun <reified T : Fragment> tab(main: MainActivity, digits: String): Pair<VerifyCouponActivity, T> {
        // The tab is found among the screen's fragments by its type, and single() requires exactly
        // one fragment of that type.
        val screen = PrintFixture.openSetting(main, R.id.llVerifyCoupon, VerifyCouponActivity::class.java)
        val tab = screen.supportFragmentManager.fragments.filterIsInstance<T>().single()
        digits.forEach { tab.requireView().findViewById<View>(keys[it - '0']).performClick() }
        return screen to tab
    }

    private fun Fragment.tap(id: Int) = requireView().findViewById<View>(id).performClick()

    @Test
    fun aMembersCouponsAreListedAndUsed() {
        // The member's phone is typed on the keypad and searched. The member has one coupon; using
        // it drops the tab's count to 0, and the backend marks coupon 880002 as used.
        val (_, tab) = tab<MemberVerifyCouponFragment>(MemberFixture.signIn(), MemberFixture.PHONE)
        tab.tap(R.id.btnSearchMember)
        val coupons = tab.requireView().findViewById<RecyclerView>(R.id.rvCoupon)
        Shop.waitUntil("the member's coupons") { coupons.adapter!!.itemCount == 1 }
        assertEquals("张三", tab.requireView().findViewById<TextView>(R.id.tvMemberName).text.toString())
        PrintFixture.tapInRow(coupons, "880002", R.id.tvUseCoupon)
        toast("核销成功")
        assertEquals("全部(0)", tab.requireView().findViewById<TextView>(R.id.tvCouponCount).text.toString())
        assertTrue(members.coupons().issued("880002")!!.get("IsUsed").asBoolean)
    }

    @Test
    fun theCouponTwoSixPacksGiveIsPrintedOnTheReceiptAndUsedByItsCode() {
        val main = MemberFixture.signIn()
        val printer = PrintFixture.billPrinter(false)
        // Selling this barcode twice earns a coupon that is printed on the receipt. Lines are
        // trimmed before they are matched.
        SellFixture.sell(main, "6900000000028", "6900000000028")
        val receipt = PrintFixture.awaitReceipt(printer).map { it.trim() }
        assertTrue(receipt.contains("赠送优惠券:"))
        // the coupon's number is printed under its QR code (whose raster bytes end on the same line)
        assertEquals(1, receipt.count { it.endsWith("880003") })

        // The code read from the receipt is typed on the coupon tab. After a successful use, the
        // whole verification screen is finishing.
        val (screen, tab) = tab<VerifyCouponFragment>(main, "880003")
        tab.tap(R.id.btnSearchCoupon)
        Shop.waitUntil("the coupon") { tab.requireView().findViewById<View>(R.id.rlCouponDetail).visibility == View.VISIBLE }
        assertEquals("5元现金券", tab.requireView().findViewById<TextView>(R.id.tvCouPonName).text.toString())
        tab.tap(R.id.btnUseCoupon)
        toast("核销成功")
        assertTrue(screen.isFinishing)
        assertTrue(members.coupons().issued("880003")!!.get("IsUsed").asBoolean)
    }
}
