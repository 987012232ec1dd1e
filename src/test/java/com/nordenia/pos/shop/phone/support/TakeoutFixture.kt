package com.nordenia.pos.shop.phone.support

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.db.entity.DbTakeoutOrder
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.manager.SettingManager
import com.nordenia.pos.shop.phone.mqtt.MQTTService
import com.nordenia.pos.shop.phone.page.main.MainActivity
import com.nordenia.pos.shop.phone.page.takeout.TakeOutActivity
import com.nordenia.pos.stub.backend.TakeoutRoutes
import io.moquette.broker.Server
import io.moquette.broker.config.MemoryConfig
import io.moquette.interception.AbstractInterceptHandler
import io.moquette.interception.messages.InterceptSubscribeMessage
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Collections
import java.util.Properties

/**
 * The MQTT broker of the takeout pushes (Moquette, in-process on a free loopback port), the app's MQTTService
 * on it, and the takeout list. Call [close] in @After.
 */
object TakeoutFixture {
    private var broker: Server? = null
    private var service: ServiceController<MQTTService>? = null
    private val subscribed = Collections.synchronizedSet(HashSet<String>())

    /** The stand-in's takeout orders and platform events. */
    val platform: TakeoutRoutes get() = Shop.backend.takeout

    /** A fresh backend and broker; the app and the backend's pushes pointed at the broker. */
    fun openShop() {
        close()
        Shop.open()
        subscribed.clear()
        val props = Properties().apply {
            putAll(mapOf("host" to "127.0.0.1", "port" to "0", "websocket_port" to "disabled", "allow_anonymous" to "true",
                "persistence_enabled" to "false", "telemetry_enabled" to "false"))
        }
        broker = Server().also { it.startServer(MemoryConfig(props), listOf(SubscribeRecorder())) }
        Shop.waitUntil("the broker's port") { broker!!.port != 0 } // set when the bind completes
        val url = "tcp://127.0.0.1:${broker!!.port}"
        DataManager.mqttBrokerUrl = url
        platform.setBrokerUrl(url)
    }

    /** Signs in ([openShop] unless done) and runs the MQTTService MainActivity started, until it has subscribed. */
    fun signedIn(): MainActivity {
        if (broker == null) openShop()
        val main = Shop.signIn()
        startService(main)
        return main
    }

    fun startService(main: MainActivity) {
        val intent = shadowOf(main).nextStartedService
        assertEquals(MQTTService::class.java.name, intent.component?.className)
        service = Robolectric.buildService(MQTTService::class.java, intent).create()
        // The service retries a failed connect after 5 s on the main looper: let that time pass too.
        Shop.waitUntil("the MQTT subscription", 60_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            SettingManager.takeOutConnectState && listOf("TAKEOUT/NEWORDER", "QCT/NEWORDER", "TAKEOUT/CANCEL", "TAKEOUT/REFUND",
                "TAKEOUT/COMPLETE", "QCT/CANCEL").all { "ORDER/$it/${DataManager.bindData!!.storeId}" in subscribed }
        }
    }

    /** Ends the MQTTService, as when the app closes. */
    fun stopService() {
        service?.destroy()
        service = null
        subscribed.clear()
    }

    fun close() {
        stopService()
        broker?.stopServer()
        broker = null
    }

    /** A new order on [platformType], received by the app; returns its id once it is stored. */
    fun receive(platformType: Int, deliveryType: String): String {
        val id = platform.newOrder(platformType, deliveryType)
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

    private class SubscribeRecorder : AbstractInterceptHandler() {
        override fun getID() = "takeout-test"
        override fun getInterceptedMessageTypes(): Array<Class<*>> = arrayOf(InterceptSubscribeMessage::class.java)
        override fun onSubscribe(msg: InterceptSubscribeMessage) {
            subscribed.add(msg.topicFilter)
        }
        override fun onSessionLoopError(error: Throwable) {}
    }
}
