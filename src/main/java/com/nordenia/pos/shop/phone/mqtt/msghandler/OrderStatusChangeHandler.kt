/*
 * Applies an order status change message. It parses the order id, platform and MsgType, then
 * writes MsgType onto the stored order as both its current and original status. It posts an update
 * event, cancels reminders when the status is 20006, and then acknowledges the push.
 */
package com.nordenia.pos.shop.phone.mqtt.msghandler

import com.nordenia.pos.shop.net.param.ParamMap
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.message.TakeoutOrderUpdateMessage
import com.nordenia.pos.shop.phone.net.datasource.TakeOutDataSource
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.cancelOrderRemindTimes
import com.tencent.bugly.crashreport.BuglyLog
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

//处理订单状态更改消息
class OrderStatusChangeHandler : MqttMessageHandler {

    private val TAG = "OrderStatusChangeHandler"

    private var orderId = ""
    private var platformType = 0
    private var tradStatusCode = 0
    private var orderStatusUpdateTime = ""

    override fun handleMessage(mqttMessage: MqttMessage) {
        BuglyLog.i(TAG, "mqttMessage $mqttMessage")
        try {
            val content = JSONObject(String(mqttMessage.payload))
            val jsonData = content.getJSONObject("JsonData")
            platformType = content.getInt("Platform");
            // The lowercase key "orderId" is read whatever the platform is.
            orderId = jsonData.getString("orderId")
            tradStatusCode = content.getInt("MsgType")

            //变更订单状态
            changeOrderState()
        } catch (e: Exception) {
            BuglyLog.i(TAG, "消息数据解析出错")
            e.printStackTrace()
            e.sendCrashReport()
            return
        }

        //通知服务器已处理消息
        updateOrderPushState()

    }

    //变更订单状态
    private fun changeOrderState() {
        val dbTakeoutOrder = DbHelper.getDbTakeoutOrder(orderId)
        if (dbTakeoutOrder == null) {
            ("$TAG 改变订单状态 " + """ 未获取到本地订单""").sendCrashReport()
            // A missing order is only reported, and nothing is saved or posted.
            return
        }

        dbTakeoutOrder.tradStatusCode = tradStatusCode
        // The original status is overwritten too, so a later reductionStateCode in
        // RefundStatusMessageHandler restores to this status.
        dbTakeoutOrder.originTradStatusCode = tradStatusCode
        DbHelper.saveDbTakeoutOrder(dbTakeoutOrder)
        EventBus.getDefault().post(TakeoutOrderUpdateMessage())


        if (tradStatusCode == 20006) {    //订单取消
            cancelOrderRemindTimes(orderId)
        }
    }

    /**
     * 更新消息推送状态
     */
    private fun updateOrderPushState() {
        // The same acknowledgement as in the other handlers: OrderId plus MsgType, with the result
        // ignored.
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
