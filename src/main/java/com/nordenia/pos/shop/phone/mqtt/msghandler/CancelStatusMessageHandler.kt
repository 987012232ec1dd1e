/*
 * Handles MQTT cancel and refund messages for takeout orders. It parses the UTF-8 JSON payload,
 * reads the order id, reason and reason code from JsonData, and branches on the code. Depending on
 * the code, it sets the stored order to a fixed status, puts back the order's original status, or
 * does nothing. Every change is saved through DbHelper and announced with a
 * TakeoutOrderUpdateMessage on the default EventBus. The parsed values are kept in fields, so the
 * helpers only see an orderId after handleMessage sets it, and two concurrent calls on one
 * instance would share these fields.
 */
package com.nordenia.pos.shop.phone.mqtt.msghandler

import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.message.TakeoutOrderUpdateMessage
import com.nordenia.pos.shop.phone.mqtt.OrderStatus
import com.nordenia.pos.shop.phone.mqtt.RefundCode
import com.nordenia.pos.shop.phone.utils.cancelOrderRemindTimes
import com.nordenia.pos.shop.phone.utils.requestRefundOrderRemindTimes
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.tencent.bugly.crashreport.BuglyLog

import org.eclipse.paho.client.mqttv3.MqttMessage
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class CancelStatusMessageHandler : MqttMessageHandler {

    private var platformType = 0
    private var tradStatusCode = 0

    private val TAG = "CancelStatusMessageHandler"

    /**
     * Both helpers look the order up by this value, so it must be assigned before the when runs.
     */
    private var orderId = ""
    private var orderStatusUpdateTime = ""


    override fun handleMessage(mqttMessage: MqttMessage) {
        BuglyLog.i(TAG, "mqttMessage $mqttMessage")
        try {
            // A missing key or malformed JSON throws before any branch runs, and the catch below
            // then ensures nothing is saved.
            val valObject = JSONObject(String(mqttMessage.payload, Charsets.UTF_8))
            val jsonObject = valObject.getJSONObject("JsonData")
            platformType = valObject.getInt("Platform") //  订单来源
            tradStatusCode = valObject.getInt("MsgType") //  消息类型
            orderId = jsonObject.getString("orderId") //  订单Id
            // getString throws when reason is absent, even for codes whose branch ignores the
            // reason.
            val cancelReason = jsonObject.getString("reason") //  取消原因
            val refundCode = jsonObject.getInt("reasonCode") //取消代码
            // Example: code 30 sets status 20001 and stores the sent reason, while 33 or 35 set
            // 20006 and clear the stored reason.
            when (refundCode) {
                RefundCode.UserRefund -> { //  用户发起退款
                    changeCancelState(OrderStatus.STATUS_TAKEOUT_CANCEL, cancelReason)
                    requestRefundOrderRemindTimes(orderId)
                }

                // Codes 31, 32 and 36 all restore the status the order had before, rather than
                // setting a fixed code.
                RefundCode.UserCancelRefund -> //  用户取消退款
                    reductionStateCode()

                 RefundCode.ShopDisAgreeRefund -> //  商家不同意退款
                    reductionStateCode()

                 RefundCode.ShopAgreeRefund -> //  商家同意退款
                    changeCancelState(OrderStatus.STATUS_TAKEOUT_INVALID, null)

                 RefundCode.UserArbitration -> //  申请平台介入
                {
                }

                 RefundCode.ArbitrationSuccess -> //  平台介入成功
                    changeCancelState(OrderStatus.STATUS_TAKEOUT_INVALID, null)

                 RefundCode.ArbitrationFalse -> //  平台介入失败
                    reductionStateCode()

                else -> {
                    // Any code outside 30 to 36 is treated as a final cancellation: the order
                    // becomes 20006 and the cancel reminder for this orderId is triggered.
                    changeCancelState(OrderStatus.STATUS_TAKEOUT_INVALID, null)
                    cancelOrderRemindTimes(orderId)
                }
            }

        } catch (e: Exception) {
            // Only a fixed text is logged here; the exception details go to the stack trace and
            // the crash report.
            BuglyLog.i(TAG, "消息数据解析出错")
            e.printStackTrace()
            e.sendCrashReport()
        }
    }

    /**
     * Does nothing when no stored order matches orderId, so no event is posted in that case. A
     * null reason is stored as an empty string.
     */
    private fun changeCancelState(statusCode: Int, reason: String?) {
        val dbTakeoutOrder = DbHelper.getDbTakeoutOrder(orderId)
        dbTakeoutOrder?.apply {
            tradStatusCode = statusCode
            refundReason = reason ?: ""
            DbHelper.saveDbTakeoutOrder(this)
            // The event is posted after the save, so listeners that re-read the order see the new
            // status.
            EventBus.getDefault().post(TakeoutOrderUpdateMessage())
        }
    }

    /**
     * 还原订单状态
     */
    private fun reductionStateCode() {
        // The status comes from the stored order's own originTradStatusCode, and refundReason is
        // left as it was.
        val dbTakeoutOrder = DbHelper.getDbTakeoutOrder(orderId)
        dbTakeoutOrder?.apply {
            tradStatusCode = originTradStatusCode
            DbHelper.saveDbTakeoutOrder(this)
            EventBus.getDefault().post(TakeoutOrderUpdateMessage())
        }
    }
}
