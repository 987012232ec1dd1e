package com.nordenia.pos.shop.phone.support

import android.app.Activity
import android.os.Looper
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.page.bill.BillActivity
import com.nordenia.pos.shop.phone.page.bill.BillDetailActivity
import com.nordenia.pos.shop.phone.page.dialog.LoadingDialog
import com.nordenia.pos.shop.phone.page.main.MainActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The bill screens: main's "账单" tile, its tabs' lists, a bill's detail opened from its row. */
object BillFixture {
    /** The number of the last bill posted, once the app has taken the post's answer. */
    fun answered(): String {
        val number = Shop.backend.getPostedBills().last()["BillNumber"].asString
        Shop.waitUntil("the post's answer") { DbHelper.getDbScBill(number)?.state == 6004 }
        return number
    }

    /** Sells [barcodes] in cash ([SellFixture.sell]); the bill's number once [answered]. */
    fun sell(main: MainActivity, vararg barcodes: String): String {
        SellFixture.sell(main, *barcodes)
        return answered()
    }

    /** Waits until no loading dialog shows: the screens' answers have arrived. */
    fun settle() = Shop.waitUntil("the bill screens' answers") {
        ShadowDialog.getShownDialogs().none { it is LoadingDialog && it.isShowing }
    }

    /** The last toast shown; the app posts its toasts to the main looper. */
    fun toast(): String? {
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowToast.getTextOfLatestToast()
    }

    /** Main's "账单" tile: the BillActivity it opens, its first tabs loaded. */
    fun open(main: MainActivity): BillActivity {
        Thread.sleep(1100) // a grid tile takes one tap a second (utils/ClickEx)
        Shop.tapText(main, "账单")
        return Shop.next(main, BillActivity::class.java).also { settle() }
    }

    /** Taps tab [index] (0 all, 1 sales, 2 returns, 3 point exchanges, 4 their returns); the list it shows. */
    fun tab(bills: BillActivity, index: Int): RecyclerView {
        bills.findViewById<TabLayout>(R.id.tlBill).getTabAt(index)!!.select()
        settle()
        val pages = bills.findViewById<ViewPager>(R.id.vpBill).adapter as FragmentPagerAdapter
        return pages.getItem(index).requireView().findViewById(R.id.rvBill)
    }

    /** The bill numbers [list] shows, top to bottom. */
    fun numbers(list: RecyclerView) = PrintFixture.rowTexts(list, R.id.tvBillNo)

    /** Taps the row of bill [number] in [list] on [screen]: the BillDetailActivity it opens, with the bill loaded. */
    fun detail(screen: Activity, list: RecyclerView, number: String): BillDetailActivity {
        SellFixture.tapRow(list, number)
        return Shop.next(screen, BillDetailActivity::class.java).also { settle() }
    }
}
