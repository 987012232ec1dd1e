/*
 * Applies MQTT status-change messages for mini-program orders to the local DB copy of the order.
 * It parses platform, orderId and msgType into fields, then branches on msgType. For 50004 it
 * stores the refund reason with the new status; for 50006 it updates the status and cancels order
 * reminders; any other code updates the status only. Each local change posts a
 * TakeoutOrderUpdateMessage so screens refresh. After the branch, the push state is acknowledged
 * with the same orderId and code, even when no local order was found.
 */
package com.nordenia.pos.shop.phone.mqtt.msghandler

import com.nordenia.pos.shop.net.param.ParamMap
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.message.TakeoutOrderUpdateMessage
import com.nordenia.pos.shop.phone.net.datasource.TakeOutDataSource
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.utils.cancelOrderRemindTimes
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.tencent.bugly.crashreport.BuglyLog
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * 小程序订单状态变化消息处理
 */
class WxMallStatusChangeHandler : MqttMessageHandler {

    private val TAG = "WxMallStatusChangeHandler"

    private var platformType = 0

    private var orderId = ""

    private var tradStatusCode = 0

    override fun handleMessage(mqttMessage: MqttMessage) {

        BuglyLog.i(TAG, "mqttMessage $mqttMessage")

        // Assigned only in the 50004 branch; it is read nowhere else.
        val backReason: String

        // The try also wraps the DB updates and reminder cancelling, so an exception from any of
        // them skips the acknowledgement as well.
        try {
            val messageJson = JSONObject(String(mqttMessage.payload))
            val jsonDataJson = messageJson.getJSONObject("jsonData")
            platformType = messageJson.getInt("platform")
            orderId = jsonDataJson.getString("orderId")
            tradStatusCode = messageJson.getInt("msgType")

            // Example: msgType 50006 saves the status and then cancels reminders, while 50005
            // falls to the else branch and only saves the status.
            when (tradStatusCode) {
                //申请退款码
                50004 -> {
                    // The key spelling "backReson" must match the payload. A missing key throws
                    // before handleRefundMessage runs, so nothing is stored and nothing is
                    // acknowledged.
                    backReason = jsonDataJson.getString("backReson")

                    handleRefundMessage(backReason)
                }

                50006-> {
                    changeOrderState()
                    //结束订单提醒
                    cancelOrderRemindTimes(orderId)
                }

                else -> {
                    changeOrderState()
                }
            }
        } catch (e: Exception) {
            BuglyLog.i(TAG, "消息数据解析出错")
            e.printStackTrace()
            sendCrashReport(e)
            return
        }

        // Reached only when parsing and the branch completed without an exception.
        updateOrderPushState()
    }

    /**
     * Sets tradStatusCode and originTradStatusCode to the same code. The refund path below changes
     * only tradStatusCode, so originTradStatusCode keeps its earlier value there.
     */
    private fun changeOrderState() {
        val dbTakeoutOrder = DbHelper.getDbTakeoutOrder(orderId)

        if (dbTakeoutOrder != null) {
            dbTakeoutOrder.tradStatusCode = tradStatusCode
            dbTakeoutOrder.originTradStatusCode = tradStatusCode
            DbHelper.saveDbTakeoutOrder(dbTakeoutOrder)

            //修改成功后发送通知消息更新界面
            EventBus.getDefault().post(TakeoutOrderUpdateMessage())
        } else {
            // A missing local order is reported but does not stop the acknowledgement.
            sendCrashReport("$TAG 改变订单状态  未获取到本地订单")
        }
    }

    private fun handleRefundMessage(backReason: String) {
        val dbTakeoutOrder = DbHelper.getDbTakeoutOrder(orderId)

        if (dbTakeoutOrder != null) {
            dbTakeoutOrder.tradStatusCode = tradStatusCode
            // The refund reason is stored together with the refund status code, in a single save.
            dbTakeoutOrder.refundReason = backReason
            DbHelper.saveDbTakeoutOrder(dbTakeoutOrder)

            EventBus.getDefault().post(TakeoutOrderUpdateMessage())

            if (tradStatusCode == 50006) {
                //结束订单提醒
                cancelOrderRemindTimes(orderId)
            }
        } else {
            sendCrashReport("$TAG 改变订单状态  未获取到本地订单")
        }
    }

    /**
     * Same acknowledgement as in the new-order handler: the success result is ignored and errors
     * are only reported.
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
