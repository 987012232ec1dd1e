/*
 * Handles a status message for an order that also carries an update time. It compares the
 * message's MsgType with the stored order's status and applies it only when the two differ. On
 * status 30004 it also cancels reminders and prints a refund receipt stamped with the update time.
 * Every message that parses is acknowledged, whichever branch ran.
 */
package com.nordenia.pos.shop.phone.mqtt.msghandler

import com.nordenia.pos.shop.net.param.ParamMap
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.message.TakeoutOrderUpdateMessage
import com.nordenia.pos.shop.phone.net.datasource.TakeOutDataSource
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.print.PrintManager
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.cancelOrderRemindTimes
import com.tencent.bugly.crashreport.BuglyLog
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

//处理QCT订单状态更改消息
class QctOrderStatusMessageHandler : MqttMessageHandler {

    private val TAG = "QctOrderStatusMessageHandler"

    private var orderId = ""
    private var platformType = 0
    private var tradStatusCode = 0
    private var orderStatusUpdateTime = ""

    override fun handleMessage(mqttMessage: MqttMessage) {
        BuglyLog.i(TAG, "mqttMessage $mqttMessage")
        try {
            val content = JSONObject(String(mqttMessage.payload))
            val jsonData = content.getJSONObject("JsonData")
            orderId = jsonData.getString("OrderId")
            tradStatusCode = content.getInt("MsgType")
            platformType = content.getInt("Platform");
            // UpdateTime is required, so when it is absent the whole message is dropped as a parse
            // error; it becomes the time printed on the refund receipt.
            orderStatusUpdateTime = jsonData.getString("UpdateTime")
        } catch (e: Exception) {
            BuglyLog.i(TAG, "消息数据解析出错")
            e.printStackTrace()
            e.sendCrashReport()
            return
        }

        val dbTakeoutOrder = DbHelper.getDbTakeoutOrder(orderId)
        // There are three outcomes: no local order, the same status already stored, or a new
        // status to apply.
        if (dbTakeoutOrder == null) {
            BuglyLog.e(TAG, "本地数据库没有此订单, OrderId: $orderId")
        } else if (dbTakeoutOrder.tradStatusCode == tradStatusCode) {
            BuglyLog.e(TAG, "此条消息是重复消息, OrderId: $orderId")
        } else {
            BuglyLog.d(TAG, "此条消息的订单状态更新, OrderId: $orderId")
            dbTakeoutOrder.tradStatusCode = tradStatusCode
            dbTakeoutOrder.originTradStatusCode = tradStatusCode
            // Current and original status are both replaced, the same as in
            // OrderStatusChangeHandler.
            DbHelper.saveDbTakeoutOrder(dbTakeoutOrder)
            EventBus.getDefault().post(TakeoutOrderUpdateMessage())

            //用户退单
            if (tradStatusCode == 30004) {
                cancelOrderRemindTimes(orderId)

                // The receipt takes platform and order data from the stored row and passes "" as
                // the last argument.
                PrintManager.printTakeoutRefundReceipt(
                    dbTakeoutOrder.platform,
                    dbTakeoutOrder.platformCode,
                    dbTakeoutOrder.orderID,
                    orderStatusUpdateTime,
                    ""
                )
            }

        }

        // Reached in all three branches, so even an order missing locally is acknowledged.
        updateOrderPushState()

    }

    /**
     * 更新消息推送状态
     */
    private fun updateOrderPushState() {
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
