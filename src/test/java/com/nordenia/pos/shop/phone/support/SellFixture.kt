package com.nordenia.pos.shop.phone.support

import android.app.Activity
import android.app.ActivityManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.broadcast.CodeScannerBroadcastReceiver
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.page.billing.BillingActivity
import com.nordenia.pos.shop.phone.page.main.MainActivity
import com.nordenia.pos.shop.phone.page.pay.PayActivity
import com.nordenia.pos.shop.phone.page.paymentway.PayInputValueDialog
import com.nordenia.pos.shop.phone.page.settlement.SettlementActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Selling through the app's own screens: main grid → Billing → Settlement → Pay → PostBill. */
object SellFixture {
    private var lastBilling: BillingActivity? = null

    /** Opens Billing from the main grid ("开单") and waits until its product list has loaded. */
    fun openBilling(main: MainActivity): BillingActivity {
        Shop.tapText(main, "开单")
        val billing = Shop.next(main, BillingActivity::class.java)
        val list = billing.findViewById<RecyclerView>(R.id.rvBillingProduct)
        Shop.waitUntil("the product list") { (list.adapter?.itemCount ?: 0) > 0 }
        return billing
    }

    /**
     * A hardware scan of [code] while [front] is the screen in front (what ActivityManager reports as the top
     * task), broadcast as the scanner sends it to the receiver MainActivity registers.
     */
    fun scan(front: Activity, code: String) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(ActivityManager::class.java))
            .setTasks(listOf(ActivityManager.RunningTaskInfo().apply { topActivity = front.componentName }))
        app.sendBroadcast(
            Intent(CodeScannerBroadcastReceiver.SUNMI_CODE_SCANNER_ACTION).putExtra(CodeScannerBroadcastReceiver.SUNMI_DATA_KEY, code))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The row of [list] that shows exactly [text] somewhere in it (scrolled to when it is not laid out). */
    fun row(list: RecyclerView, text: String): View {
        fun shows(v: View): Boolean = v is TextView && v.text.toString() == text ||
            v is ViewGroup && (0 until v.childCount).any { shows(v.getChildAt(it)) }
        fun laidOut() = shadowOf(Looper.getMainLooper()).idle().let { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull(::shows) }
        laidOut()?.let { return it }
        for (position in 0 until (list.adapter?.itemCount ?: 0)) {
            list.scrollToPosition(position)
            laidOut()?.let { return it }
        }
        throw AssertionError("no row shows \"$text\"")
    }

    /** Taps the row of [list] that shows [text]. */
    fun tapRow(list: RecyclerView, text: String) {
        row(list, text).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The last shown dialog of [T] in [activity], its dialogs' child dialogs included. */
    inline fun <reified T : DialogFragment> dialog(activity: FragmentActivity): T = dialog(activity, T::class.java)

    fun <T : DialogFragment> dialog(activity: FragmentActivity, cls: Class<T>): T {
        shadowOf(Looper.getMainLooper()).idle()
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        return all(activity.supportFragmentManager).filterIsInstance(cls).lastOrNull { it.isAdded }
            ?: throw AssertionError("no ${cls.simpleName} shown")
    }

    /** Types [keys] on a keypad of tvKbKey0..9 / tvKbKeyPoint inside [root]. */
    fun keypad(root: View, keys: String) = keys.forEach {
        val name = if (it == '.') "tvKbKeyPoint" else "tvKbKey$it"
        root.findViewById<View>(root.resources.getIdentifier(name, "id", root.context.packageName)).performClick()
    }

    /**
     * Saves a promotion row (DbPromotion* / Db*Project, as the basic-data download keeps them) valid all day,
     * every day, for everyone. Save after signing in: the download empties the promotion tables.
     */
    fun <T : Any> savePromotion(project: T): T = project.apply {
        listOf("setBeginDate" to "2024-01-01", "setEndDate" to "2099-12-31", "setBeginTime" to "00:00", "setEndTime" to "23:59")
            .forEach { (setter, value) -> javaClass.getMethod(setter, String::class.java).invoke(this, value) }
        javaClass.getMethod("setPeriodType", Int::class.javaPrimitiveType).invoke(this, 1)
        runCatching { javaClass.getMethod("setUseRangeType", Int::class.javaPrimitiveType).invoke(this, 1) }
        DbHelper.insert(this)
    }

    /** Billing "结算" → SettlementActivity → "去支付": the PayActivity it opens. */
    fun settle(billing: BillingActivity): PayActivity {
        Shop.tap(billing, R.id.tvBillingSettlement)
        val settlement = Shop.next(billing, SettlementActivity::class.java)
        Shop.tap(settlement, R.id.tvSettlementActionPay)
        return Shop.next(settlement, PayActivity::class.java)
    }

    /** On the pay screen: taps the tender named [tender]; its dialog takes [amount] typed, or the prefilled pending amount. */
    fun pay(pay: PayActivity, tender: String, amount: String? = null) {
        tapRow(pay.findViewById(R.id.rvPayWayList), tender)
        val dialog = dialog<PayInputValueDialog>(pay).requireView()
        amount?.let { keypad(dialog, it) }
        dialog.findViewById<View>(R.id.tvPayInputValueConfirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Sells [barcodes] (one hardware scan each) from the main grid: Billing → settle → pay the whole amount
     * with [tender] (a tender name on the pay screen, e.g. "现金", "银行卡") → PostBill. Returns the bill the
     * backend stand-in keeps (BillNumber, FinalTotal, ClientBillOrderDetailList, ClientBillPayDetailList, ...).
     * Like a cashier, later sales reuse the Billing screen still open from an earlier one (of the same test).
     */
    fun sell(main: MainActivity, vararg barcodes: String, tender: String = "现金"): JsonObject {
        val before = Shop.backend.getPostedBills().size
        val billing = lastBilling?.takeIf { it.application === main.application && !it.isFinishing && !it.isDestroyed }
            ?: openBilling(main).also { lastBilling = it }
        barcodes.forEach { scan(billing, it) }
        pay(settle(billing), tender)
        Shop.waitUntil("the bill to be posted and the cart cleared") { Shop.backend.getPostedBills().size > before && billing.mDbScBill == null }
        return Shop.backend.getPostedBills().last()
    }
}
