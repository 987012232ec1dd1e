package com.nordenia.pos.shop.phone.support

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.db.entity.DbTakeoutOrder
import com.nordenia.pos.shop.phone.page.main.MainActivity
import com.nordenia.pos.shop.phone.page.takeout.TakeOutActivity
import com.nordenia.pos.stub.backend.TakeoutRoutes
import com.nordenia.pos.stub.backend.TakeoutRoutes.Customer
import org.robolectric.shadows.ShadowToast

/** The platforms' takeout orders (pushed over [PushHost]'s broker) and the takeout list. Call PushHost.close() in @After. */
object TakeoutFixture {
    /** The stand-in's takeout orders and platform events. */
    val platform: TakeoutRoutes get() = Shop.backend.takeout

    /** A fresh backend and broker, signed in, with the MQTTService MainActivity started, once it has subscribed. */
    fun signedIn(): MainActivity {
        Shop.open()
        PushHost.open()
        return Shop.signIn().also { PushHost.startService() }
    }

    /** The customer of the orders unless a test names another. */
    val li = Customer("李女士", "13700000000", "文三路 20 号 3 单元 501")

    /** A new order from [platformType]'s platform for [customer]: two cans of cola and a bag of chips (by barcode); its id. */
    fun newOrder(platformType: Int, deliveryType: String, customer: Customer = li) =
        platform.newOrder(platformType, deliveryType, customer, mapOf("6900000000011" to 2, "6900000000042" to 1))

    /** A [newOrder] received by the app; returns its id once it is stored. */
    fun receive(platformType: Int, deliveryType: String, customer: Customer = li): String {
        val id = newOrder(platformType, deliveryType, customer)
        Shop.waitUntil("order $id to be stored") { DbHelper.getDbTakeoutOrder(id) != null }
        return id
    }

    /** Waits for the toast [text] (the app posts its toasts to the main looper). */
    fun toast(text: String) = Shop.waitUntil("the toast \"$text\"") { ShadowToast.getTextOfLatestToast() == text }

    fun local(id: String): DbTakeoutOrder = DbHelper.getDbTakeoutOrder(id)!!

    fun status(id: String): Int = platform.order(id)!!.get("TradStatusCode").asInt

    /** The takeout list, opened from the main grid's 接单 entry. */
    fun openList(main: MainActivity): TakeOutActivity {
        rows(main.findViewById(R.id.rvMainFunction)).first { text(it, R.id.tvMainFuncName) == "接单" }.performClick()
        return Shop.next(main, TakeOutActivity::class.java)
    }

    /** The list's rows, laid out. */
    fun rows(list: TakeOutActivity): List<View> = rows(list.findViewById(R.id.rvTakeOut))

    /** The order ids the list shows, top down. */
    fun shown(list: TakeOutActivity): List<String> = rows(list).map { text(it, R.id.tvOrderId) }

    /** The dialog of type [T] the list has open. */
    inline fun <reified T : Fragment> dialog(list: TakeOutActivity): T =
        list.supportFragmentManager.fragments.filterIsInstance<T>().single()

    /** Taps [clickId] (or the row) in the row of [rvId] in [dialog] whose [textId] shows [value]. */
    fun pick(dialog: View, rvId: Int, textId: Int, value: String, clickId: Int = View.NO_ID) {
        val row = rows(dialog.findViewById(rvId)).first { text(it, textId) == value }
        (if (clickId == View.NO_ID) row else row.findViewById(clickId)).performClick()
    }

    /** The row of order [id] (the list shows the order id), or null. */
    fun row(list: TakeOutActivity, id: String): View? = rows(list).firstOrNull { text(it, R.id.tvOrderId) == id }

    /** Taps [button] on the row of order [id]. */
    fun tap(list: TakeOutActivity, id: String, button: Int) {
        row(list, id)!!.findViewById<View>(button).performClick()
        Shop.waitUntil("the tap's dialog or request") { true }
    }

    fun text(view: View, id: Int): String = view.findViewById<TextView>(id).text.toString()

    fun rows(rv: RecyclerView): List<View> {
        Shop.waitUntil("layout") { true }
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1080, rv.measuredHeight)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }
}
