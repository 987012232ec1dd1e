/*
 * Handles refund-request messages and marks the stored order either as being refunded or as
 * restored. Platform 7 picks the action from reasonCode, and platform 8 picks it from refundState.
 * changeCancelState sets a new status and can update the refund reason. reductionStateCode puts
 * back originTradStatusCode, which these refund changes leave untouched.
 */
package com.nordenia.pos.shop.phone.mqtt.msghandler

import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.message.TakeoutOrderUpdateMessage
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.requestRefundOrderRemindTimes
import com.tencent.bugly.crashreport.BuglyLog
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

//退单消息
class RefundStatusMessageHandler : MqttMessageHandler {

    private val TAG = "RefundStatusMessageHandler"

    private var orderId = ""
    private var platformType = 0
    private var tradStatusCode = 0

    override fun handleMessage(mqttMessage: MqttMessage) {
        BuglyLog.i(TAG, "mqttMessage $mqttMessage")
        try {
            val content = JSONObject(String(mqttMessage.payload))
            val jsonData = content.getJSONObject("JsonData")
            platformType = content.getInt("Platform");
            tradStatusCode = content.getInt("MsgType")
            // orderId, reasonCode and reason are read for every platform, so a message missing any
            // of them is dropped even on platform 8.
            orderId = jsonData.getString("orderId")
            var refundOrderId = jsonData.getInt("reasonCode")
            val refundReason = jsonData.getString("reason")

            // Other platforms parse successfully and then change nothing.
            if (platformType == 7) {
                when (refundOrderId) {
                    30 -> {
                        //用户提交申请退单
                        changeCancelState(20001, refundReason)  //修改订单状态
                        requestRefundOrderRemindTimes(orderId)
                    }
                    33 -> {
                        // Passing null keeps whatever refund reason is already stored.
                        changeCancelState(20006, null)
                    }
                    35 -> {
                        //系统强制退单
                        changeCancelState(20006, null)
                    }
                    31 -> reductionStateCode()   //拣货时用户撤销退单, 恢复订单状态
                    32 -> reductionStateCode()   //配送时用户撤销退单, 恢复订单状态
                    36 -> reductionStateCode()   //退单申请失败一次
                }

            } else if (platformType == 8) {
                // refundState replaces reasonCode as the selector, even though reasonCode was
                // still required above.
                refundOrderId = jsonData.getInt("refundState")
                when (refundOrderId) {
                    113 -> {
                        //用户提交申请退单
                        changeCancelState(20001, refundReason)  //修改订单状态
                        requestRefundOrderRemindTimes(orderId)
                    }
                    114 -> {
                        //取消退单申请, 恢复订单状态
                        reductionStateCode()
                    }
                    115 -> {
                        //退单成功
                        changeCancelState(20006, null)
                    }
                    116 -> {   //退单失败
                        reductionStateCode()
                    }
                    117 -> {   //部分退单成功
                        // A partial success restores the original status, the same as a failure.
                        reductionStateCode()
                    }
                }
            }
        } catch (e: Exception) {
            BuglyLog.i(TAG, "消息数据解析出错")
            e.printStackTrace()
            e.sendCrashReport()
            return
        }


    }

    //修改订单状态, 标记为退单状态
    private fun changeCancelState(statusCode : Int, refundReason: String?) {
        val dbTakeoutOrder = DbHelper.getDbTakeoutOrder(orderId)
        // An order that is not stored locally is skipped with no log entry and no event.
        if (dbTakeoutOrder != null) {
            dbTakeoutOrder.tradStatusCode = statusCode
            dbTakeoutOrder.refundReason = refundReason ?: dbTakeoutOrder.refundReason
            DbHelper.saveDbTakeoutOrder(dbTakeoutOrder)
            EventBus.getDefault().post(TakeoutOrderUpdateMessage())
        }
    }

    //恢复状态码
    private fun reductionStateCode() {
        val dbTakeoutOrder = DbHelper.getDbTakeoutOrder(orderId)
        if (dbTakeoutOrder != null) {
            // The restored value is the last status that was set by a server response or a status
            // message.
            dbTakeoutOrder.tradStatusCode = dbTakeoutOrder.originTradStatusCode
            DbHelper.saveDbTakeoutOrder(dbTakeoutOrder)
            EventBus.getDefault().post(TakeoutOrderUpdateMessage())
        }
    }
}
