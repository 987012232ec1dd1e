/*
 * Handles an MQTT message about a new mini-program takeout order. It parses platform, order id and
 * message type from the JSON payload into fields, then either acknowledges a duplicate or fetches
 * the full order. The fields are written by handleMessage and read later by getOrderDetail and
 * updateOrderPushState, including inside the asynchronous HTTP callbacks, which read them when
 * they run. For a fetched order the steps are: save it locally, acknowledge the push state to the
 * server, post a TakeoutOrderUpdateMessage on EventBus, optionally print a delivery receipt, and
 * play the new-order sound.
 */
package com.nordenia.pos.shop.phone.mqtt.msghandler

import com.nordenia.pos.shop.net.param.ParamMap
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.message.TakeoutOrderUpdateMessage
import com.nordenia.pos.shop.phone.net.datasource.TakeOutDataSource
import com.nordenia.pos.shop.phone.net.entity.TakeOutOrder
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.page.takeout.saveTakeoutOrder
import com.nordenia.pos.shop.phone.print.PrintManager
import com.nordenia.pos.shop.phone.utils.newOrderPlayer
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.tencent.bugly.crashreport.BuglyLog
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * 小程序外卖新订单消息处理
 */
class WxMallNewOrderMessageHandler : MqttMessageHandler {

    /**
     * Log tag for BuglyLog and crash reports; its text is not the class name, so search logs for
     * this string.
     */
    private val TAG = "NewBillMessageHandler"

    //订单id
    private var orderId: String = ""
    //平台类型
    private var platformType: Int = 0
    //带推送的状态码
    private var tradStatusCode: Int = 0

    /**
     * Drops duplicates. If an order with this id is already in the local DB, the push is only
     * acknowledged; otherwise the full order is fetched. Example: a second delivery of the same
     * orderId finds the row saved by the first and skips the fetch.
     */
    override fun handleMessage(mqttMessage: MqttMessage) {

        BuglyLog.i(TAG, "mqttMessage $mqttMessage")

        try {
            // Kotlin's String(ByteArray) decodes the payload as UTF-8.
            val messageJson = JSONObject(String(mqttMessage.payload))
            // Each getJSONObject, getString or getInt throws JSONException on a missing or
            // mistyped key, which lands in the catch. Fields assigned before the failing key keep
            // their new values.
            val jsonDataJson = messageJson.getJSONObject("jsonData")
            platformType = messageJson.getInt("platform")
            orderId = jsonDataJson.getString("orderId")
            tradStatusCode = messageJson.getInt("msgType")
        } catch (e: Exception) {
            BuglyLog.i(TAG, "消息数据解析出错")
            e.printStackTrace()
            sendCrashReport(e)
            // Returning here means a malformed message is neither fetched nor acknowledged.
            return
        }

        val dbTakeoutOrder = DbHelper.getDbTakeoutOrder(orderId)

        if (dbTakeoutOrder != null) {
            BuglyLog.e(TAG, "此条新订单消息是重复消息, OrderId: $orderId")
            // Duplicates are still acknowledged, with this message's msgType as the status code.
            updateOrderPushState()
            return
        }

        getOrderDetail()
    }

    private fun getOrderDetail() {
        TakeOutDataSource.getInstance().getOrderAllDetail(
            null,
            platformType,
            orderId,
            object : HttpObserver<TakeOutOrder>() {
                override fun onError(errorCode: Int, message: String) {
                    // Errors are only reported; there is no retry and no acknowledgement, so the
                    // server-side push state is left as it was.
                    sendCrashReport("$TAG getOrderAllDetail orderId: $orderId  onError  errorCode: $errorCode   message: $message")
                }

                override fun onResult(result: TakeOutOrder) {
                    val saveResult = saveTakeoutOrder(result)

                    // A failed save stops everything that follows: no acknowledgement, no UI
                    // event, no print, no sound.
                    if (!saveResult) return

                    // Acknowledgement is sent only after the order is stored locally.
                    updateOrderPushState()

                    EventBus.getDefault().post(TakeoutOrderUpdateMessage())

                    val settingByName = DbHelper.getSettingByName("IsAutoPoint")

                    // Auto-print needs the IsAutoPoint setting to exist with value exactly 1; a
                    // missing setting or any other value skips printing.
                    if (settingByName != null && settingByName.value == 1) {
                        // The order is re-read from the DB, so the printer gets the stored row
                        // rather than the network entity; a missing store name falls back to an
                        // empty string.
                        val dbTakeoutOrder = DbHelper.getDbTakeoutOrder(orderId)
                        PrintManager.printTakeoutDeliveryReceipt(DataManager.bindData?.storeName ?:"", dbTakeoutOrder!!, true)
                    }

                    // The sound plays whether or not a receipt was printed.
                    newOrderPlayer()
                }
            }
        )
    }

    /**
     * Sends OrderId and TradStatusCode to the server; a successful result is ignored and only
     * errors are reported.
     */
    private fun updateOrderPushState() {
        val param = ParamMap.create()
        param["OrderId"] = orderId
        param["TradStatusCode"] = tradStatusCode

        TakeOutDataSource.getInstance().updateOrderPushState(null, param, object : HttpObserver<Boolean>() {
            override fun onResult(result: Boolean) {

            }

            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("$TAG updateOrderPushState orderId: $orderId  onError  errorCode: $errorCode   message: $message")
            }

        })
    }

}
