package com.nordenia.pos.shop.phone.support

import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.manager.SettingManager
import com.nordenia.pos.shop.phone.mqtt.MQTTService
import io.moquette.broker.Server
import io.moquette.broker.config.MemoryConfig
import io.moquette.interception.AbstractInterceptHandler
import io.moquette.interception.messages.InterceptSubscribeMessage
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import java.util.Collections
import java.util.Properties

/**
 * The host's part of the takeout pushes, for AppRunner and the takeout tests: the MQTT broker (Moquette, in-process
 * on a free loopback port) that the app and the backend stand-in's pushes are pointed at, and the MQTTService that
 * MainActivity asks Android to start, built as Android would.
 */
object PushHost {
    private var broker: Server? = null
    private var service: ServiceController<MQTTService>? = null
    private val subscribed = Collections.synchronizedSet(HashSet<String>())

    /** Starts the broker (after [Shop.open]) and points `DataManager.mqttBrokerUrl` and the backend's pushes at it. */
    fun open() {
        close()
        val props = Properties().apply {
            putAll(mapOf("host" to "127.0.0.1", "port" to "0", "websocket_port" to "disabled", "allow_anonymous" to "true",
                "persistence_enabled" to "false", "telemetry_enabled" to "false"))
        }
        broker = Server().also { it.startServer(MemoryConfig(props), listOf(SubscribeRecorder())) }
        Shop.waitUntil("the broker's port") { broker!!.port != 0 } // set when the bind completes
        val url = "tcp://127.0.0.1:${broker!!.port}"
        DataManager.mqttBrokerUrl = url
        Shop.backend.takeout.setBrokerUrl(url)
    }

    /** Builds the service the app asked to start (create, startCommand) and waits until it is connected and subscribed. */
    fun startService() {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(MQTTService::class.java.name, intent.component?.className)
        service = Robolectric.buildService(MQTTService::class.java, intent).create().startCommand(0, 1)
        Shop.waitUntil("the MQTT subscription") {
            SettingManager.takeOutConnectState && listOf("TAKEOUT/NEWORDER", "QCT/NEWORDER", "MALL/NEWORDER", "TAKEOUT/CREATE",
                "TAKEOUT/CANCEL", "TAKEOUT/REFUND", "TAKEOUT/DELIVER", "QCT/CANCEL")
                .all { "ORDER/$it/${DataManager.bindData!!.storeId}" in subscribed }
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

    private class SubscribeRecorder : AbstractInterceptHandler() {
        override fun getID() = "push-host"
        override fun getInterceptedMessageTypes(): Array<Class<*>> = arrayOf(InterceptSubscribeMessage::class.java)
        override fun onSubscribe(msg: InterceptSubscribeMessage) {
            subscribed.add(msg.topicFilter)
        }
        override fun onSessionLoopError(error: Throwable) {}
    }
}
