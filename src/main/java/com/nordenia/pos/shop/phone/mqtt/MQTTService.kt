/*
 * Runs an MQTT client inside an unbound Android service for the service's lifetime. onCreate
 * builds an asynchronous client and starts connecting. Each time a connection completes, whether
 * the first connect or an automatic reconnect, the callback subscribes to every TOPICS prefix
 * joined with the bound store id and records the connection as up; a lost connection records it as
 * down. Incoming messages are routed by topic to a handler from MqttMsgHandlerFactory. The state
 * is kept in SettingManager.takeOutConnectState and each change is announced with a
 * TakeoutConnectStateMessage on the default EventBus, while onDestroy disconnects, closes the
 * client and reports it down.
 */
package com.nordenia.pos.shop.phone.mqtt

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.manager.SettingManager
import com.nordenia.pos.shop.phone.message.TakeoutConnectStateMessage
import com.nordenia.pos.shop.phone.mqtt.msghandler.MqttMsgHandlerFactory
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.tencent.bugly.crashreport.BuglyLog
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.greenrobot.eventbus.EventBus

/**
 * 外卖推送服务: keeps an MQTT connection to DataManager.mqttBrokerUrl, subscribed to the order
 * topics of the bound store, and hands every message to its MqttMessageHandler.
 */
class MQTTService : Service() {

    private val TAG = "MQTTService"

    /**
     * Set in onCreate; subscribe and onDestroy both reach it only after onCreate has run.
     */
    private lateinit var mqttClient: MqttAsyncClient
    /**
     * A clean session means the broker keeps no subscriptions between connections, which is why
     * connectComplete subscribes again after every reconnect; onDestroy turns automatic reconnect
     * off.
     */
    private val connectOptions = MqttConnectOptions().apply {
        isAutomaticReconnect = true
        isCleanSession = true
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // A new random client id is generated for each service instance, and in-flight messages
        // are kept only in memory, so they do not outlive the process.
        mqttClient = MqttAsyncClient(DataManager.mqttBrokerUrl, MqttAsyncClient.generateClientId(), MemoryPersistence())
        mqttClient.setCallback(object : MqttCallbackExtended {
            override fun connectComplete(reconnect: Boolean, serverURI: String) {
                BuglyLog.i(TAG, "connectComplete reconnect: $reconnect  serverURI: $serverURI")
                subscribe()
                setConnectState(true)
            }

            override fun connectionLost(cause: Throwable?) {
                BuglyLog.e(TAG, "connectionLost ${cause?.message}")
                setConnectState(false)
            }

            override fun messageArrived(topic: String, message: MqttMessage) {
                // An exception thrown from here would close the connection.
                try {
                    // A topic without a handler gives null and the message is dropped; an
                    // exception from a handler is reported and then swallowed.
                    MqttMsgHandlerFactory.createMessageHandler(topic)?.handleMessage(message)
                } catch (e: Exception) {
                    e.sendCrashReport()
                }
            }

            override fun deliveryComplete(token: IMqttDeliveryToken?) {
            }
        })
        try {
            // The attempt runs in the background: a failure to connect arrives in onFailure, while
            // an exception thrown at once by connect is caught by the outer catch.
            mqttClient.connect(connectOptions, null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                }

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    BuglyLog.e(TAG, "connect onFailure ${exception?.message}")
                    // Automatic reconnect only covers connections that were established once.
                    if (connectOptions.isAutomaticReconnect) {
                        try {
                            mqttClient.reconnect()
                        } catch (e: Exception) {
                            e.sendCrashReport()
                        }
                    }
                }
            })
        } catch (e: Exception) {
            e.sendCrashReport()
        }
    }

    private fun subscribe() {
        val storeId = DataManager.bindData?.storeId
        // Each topic is the prefix followed directly by the store id; for example, a prefix P and
        // store 12 give P12.
        val topics = TOPICS.map { "$it$storeId" }.toTypedArray()
        try {
            // One QoS 1 entry per topic, so both arrays have the same length.
            mqttClient.subscribe(topics, IntArray(topics.size) { 1 })
        } catch (e: Exception) {
            e.sendCrashReport()
        }
    }

    private fun setConnectState(connected: Boolean) {
        // The flag is written before the event is posted, so subscribers that read SettingManager
        // when the event arrives see the new value.
        SettingManager.takeOutConnectState = connected
        EventBus.getDefault().post(TakeoutConnectStateMessage())
    }

    override fun onDestroy() {
        // Switched off first so that the reconnect branch in the connect onFailure listener is not
        // taken while the service shuts down.
        connectOptions.isAutomaticReconnect = false
        try {
            if (mqttClient.isConnected) {
                // Waits up to 1000 ms for a normal disconnect; when not connected, the client is
                // disconnected forcibly with no quiesce time and a 1000 ms timeout.
                mqttClient.disconnect().waitForCompletion(1000)
            } else {
                mqttClient.disconnectForcibly(0, 1000)
            }
            // close releases the client's resources and comes only after the disconnect; the
            // client cannot be used after it.
            mqttClient.close()
        } catch (e: Exception) {
            e.sendCrashReport()
        }
        // Reported as disconnected even when the calls above threw.
        setConnectState(false)
        super.onDestroy()
    }

    companion object {
        /**
         * Topic prefixes: subscribe appends the store id to each one, so a prefix added here is
         * subscribed on the next connection.
         */
        private val TOPICS = arrayOf(
            MqttMessageTopic.TOPIC_TAKEOUT_NEW_ORDER,
            MqttMessageTopic.TOPIC_TAKEOUT_ORDER_CANCEL,
            MqttMessageTopic.TOPIC_TAKEOUT_ORDER_REFUND,
            MqttMessageTopic.TOPIC_TAKEOUT_ORDER_DELIVER,
            MqttMessageTopic.TOPIC_TAKEOUT_ORDER_COMPLETE,
            MqttMessageTopic.TOPIC_TAKEOUT_ORDER_INVALID,
            MqttMessageTopic.TOPIC_TAKEOUT_ORDER_CONFIRM,
            MqttMessageTopic.TOPIC_TAKEOUT_STORE_STATUS_CHANGED,
            MqttMessageTopic.TOPIC_TAKEOUT_COMMON,
            MqttMessageTopic.TOPIC_TAKEOUT_YSH,
            MqttMessageTopic.TOPIC_QCT_NEW_ORDER,
            MqttMessageTopic.TOPIC_QCT_ORDER_PROCESSING,
            MqttMessageTopic.TOPIC_QCT_ORDER_SHIPPING,
            MqttMessageTopic.TOPIC_QCT_ORDER_FINISHED,
            MqttMessageTopic.TOPIC_QCT_ORDER_CANCEL,
            MqttMessageTopic.TOPIC_WEIXIN_MALL_TAKEOUT_ORDER_NEWORDER,
            MqttMessageTopic.TOPIC_WEIXIN_MALL_TAKEOUT_ORDER_DELIVERYORDER,
            MqttMessageTopic.TOPIC_WEIXIN_MALL_TAKEOUT_ORDER_NORMAL,
            MqttMessageTopic.TOPIC_WEIXIN_MALL_TAKEOUT_ORDER_FINISHEDORDER,
            MqttMessageTopic.TOPIC_WEIXIN_MALL_TAKEOUT_ORDER_REJECTORDER,
            MqttMessageTopic.TOPIC_WEIXIN_MALL_TAKEOUT_ORDER_CANCELORDER,
            MqttMessageTopic.TOPIC_WEIXIN_MALL_TAKEOUT_ORDER_BACKORDERL,
            MqttMessageTopic.TOPIC_WEIXIN_MALL_TAKEOUT_ORDER_REVIEWBACKORDER,
            MqttMessageTopic.TOPIC_ELMLS_TAKEOUT_ORDER_CREATE,
            MqttMessageTopic.TOPIC_ELMLS_TAKEOUT_ORDER_REMIND,
            MqttMessageTopic.TOPIC_ELMLS_TAKEOUT_ORDER_DELIVERYSTATUS,
            MqttMessageTopic.TOPIC_ELMLS_TAKEOUT_ORDER_PARTREFUND,
            MqttMessageTopic.TOPIC_ELMLS_TAKEOUT_ORDER_STATUS,
            MqttMessageTopic.TOPIC_ELMLS_TAKEOUT_ORDER_USERCANCEL
        )
    }
}
