/*
 * Handles a new-order MQTT message by reading the order id, platform and message type into fields
 * that every later step and callback reads. If the order is already stored locally, it only
 * reports the push as handled. Otherwise it fetches the full order, saves it, reports the push as
 * handled and posts an update event. It then either confirms the order automatically or plays the
 * new-order sound, depending on a stored setting. The asynchronous callbacks read orderId,
 * platformType and tradStatusCode when they run, not when their request was sent.
 */
package com.nordenia.pos.shop.phone.mqtt.msghandler

import com.nordenia.pos.shop.net.param.ParamMap
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.message.TakeoutOrderUpdateMessage
import com.nordenia.pos.shop.phone.mqtt.getOrderStatusName
import com.nordenia.pos.shop.phone.net.datasource.TakeOutDataSource
import com.nordenia.pos.shop.phone.net.entity.TakeOutOrder
import com.nordenia.pos.shop.phone.net.entity.TakeOutResult
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.page.takeout.saveTakeoutOrder
import com.nordenia.pos.shop.phone.print.PrintManager
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.autoAcceptOrderRemindTimes
import com.nordenia.pos.shop.phone.utils.newOrderPlayer
import com.tencent.bugly.crashreport.BuglyLog
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

//新订单消息
class NewOrderMessageHandler : MqttMessageHandler {

    private val TAG = "NewBillMessageHandler"

    /**
     * Set only for platforms 7, 8 and 9, each with its own JSON key; for any other platform it
     * keeps its earlier value, or "" on first use.
     */
    private var orderId = ""
    private var platformType = 0
    private var tradStatusCode = 0

    override fun handleMessage(mqttMessage: MqttMessage) {
        BuglyLog.i(TAG, "mqttMessage $mqttMessage")
        try {
            // The payload is decoded with the platform default charset, and a missing key or a
            // non-int value throws inside this try.
            val content = JSONObject(String(mqttMessage.payload))
            val jsonData = content.getJSONObject("JsonData")
            platformType = content.getInt("Platform");
            when (platformType) {
                // Platforms 7 and 8 carry the id under "orderIdView", and 9 carries it under
                // "OrderId".
                7, 8 -> orderId =
                    jsonData.getString("orderIdView")
                9 -> orderId = jsonData.getString("OrderId")
            }
            // MsgType is later sent back unchanged as TradStatusCode by updateOrderPushState.
            tradStatusCode = content.getInt("MsgType")
        } catch (e: Exception) {
            BuglyLog.i(TAG, "消息数据解析出错")
            e.printStackTrace()
            e.sendCrashReport()
            // A parse failure ends handling before any database lookup, so no acknowledgement is
            // sent.
            return
        }

        val dbTakeoutOrder = DbHelper.getDbTakeoutOrder(orderId)
        // A stored row means an earlier message already saved this order, so it is acknowledged
        // again without a fetch, a sound or an automatic confirmation.
        if (dbTakeoutOrder != null) {
            BuglyLog.e(TAG, "此条新订单消息是重复消息, OrderId: $orderId")
            updateOrderPushState()
            return
        }

        getOrderDetail()
    }

    /**
     * 获取订单详情
     */
    private fun getOrderDetail() {
        TakeOutDataSource.getInstance().getOrderAllDetail(null, platformType, orderId, object : HttpObserver<TakeOutOrder>() {
            // On failure the order is neither saved nor acknowledged, and there is no sound or
            // confirmation; the failure is only reported.
            override fun onError(errorCode: Int, message: String) {

                ("$TAG getOrderAllDetail orderId: $orderId  onError  errorCode: $errorCode   message: $message").sendCrashReport()

            }

            override fun onResult(result: TakeOutOrder) {
                // When saving fails, every later step is skipped, including the acknowledgement
                // and the event.
                if (!saveTakeoutOrder(result)) return
                // The acknowledgement comes after the save, so a repeat of this message finds the
                // row in handleMessage and takes the duplicate path.
                updateOrderPushState()

                EventBus.getDefault().post(TakeoutOrderUpdateMessage())

                val ask = DbHelper.getSettingByName("IsAutomaticOrder")  //自动接单
                // Automatic confirmation needs the setting to exist with value exactly 1; a
                // missing setting or any other value plays the new-order sound instead.
                if (ask != null && ask.value == 1) {
                    takeOrder()
                } else {
                    newOrderPlayer()
                }
            }
        })
    }

    /**
     * 自动接单
     */
    private fun takeOrder() {

        // The request sends an empty status together with the platform and order id from the
        // fields.
        val map = ParamMap.create()
        map.put("status", "")
        map.put("platformType", platformType)
        map.put("orderID", orderId)

        TakeOutDataSource.getInstance().distributionConfirm(null, map, object : HttpObserver<TakeOutResult>() {
            override fun onError(errorCode: Int, message: String) {

                (" ${TAG}" + """  distributionConfirm  onError  """ + "  errorCode: $errorCode   message: $message").sendCrashReport()

                // The event is posted even on failure, so listeners refresh, and the order keeps
                // the status it was saved with.
                EventBus.getDefault().post(TakeoutOrderUpdateMessage())
            }

            override fun onResult(result: TakeOutResult) {

                // The row is read again because this callback runs later; if the row is gone, the
                // status update and print are skipped, but the event and the reminder call still
                // happen.
                val dbTakeoutOrder = DbHelper.getDbTakeoutOrder(orderId)
                if (dbTakeoutOrder != null) {
                    dbTakeoutOrder.tradStatusCode = result.tradeStatus
                    // Setting originTradStatusCode as well makes this the status that
                    // RefundStatusMessageHandler.reductionStateCode restores after a refund
                    // request is withdrawn.
                    dbTakeoutOrder.originTradStatusCode = result.tradeStatus
                    dbTakeoutOrder.tradeStatus = getOrderStatusName(result.tradeStatus)
                    DbHelper.saveDbTakeoutOrder(dbTakeoutOrder)

                    //打印配送小票
                    val autoPrint = DbHelper.getSettingByName("IsAutoPoint")  //说明是否设置了自动打印
                    // The delivery receipt prints only when IsAutoPoint is 1, and the store name
                    // falls back to "" when bindData is null.
                    if (autoPrint != null && autoPrint.value == 1)
                        PrintManager.printTakeoutDeliveryReceipt(DataManager.bindData?.storeName ?: "", dbTakeoutOrder, true)
                }

                EventBus.getDefault().post(TakeoutOrderUpdateMessage())

                autoAcceptOrderRemindTimes(); //自动接单
            }

        })
    }

    /**
     * 更新消息推送状态
     */
    private fun updateOrderPushState() {
        // The request carries OrderId and the message's MsgType as TradStatusCode, and its Boolean
        // result is ignored.
        val map = ParamMap.create()
        map.put("OrderId", orderId)
        map.put("TradStatusCode", tradStatusCode)
        TakeOutDataSource.getInstance().updateOrderPushState(null, map, object : HttpObserver<Boolean>() {
            override fun onResult(result: Boolean) {

            }

            override fun onError(errorCode: Int, message: String) {

                ("$TAG updateOrderPushState orderId: $orderId  onError  errorCode: $errorCode   message: $message").sendCrashReport()

            }

        })
    }

}
