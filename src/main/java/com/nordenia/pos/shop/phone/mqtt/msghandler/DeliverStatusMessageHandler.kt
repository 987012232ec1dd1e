/*
 * Applies delivery-status push messages to locally stored takeout orders. handleMessage parses the
 * MQTT JSON payload, keeps the order id in a field, and then calls one of two status methods
 * depending on the Platform value. Each status method loads the stored order by that id, sets its
 * reason code, description text and trade status codes, and saves it back through DbHelper. Any
 * failure along the way is logged and reported, and no exception leaves handleMessage.
 */
package com.nordenia.pos.shop.phone.mqtt.msghandler

import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.tencent.bugly.crashreport.BuglyLog
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.json.JSONObject

class DeliverStatusMessageHandler : MqttMessageHandler {

    private val TAG = "DeliverStatusMessageHandler"
    /**
     * Written by handleMessage and read by both status methods, so it must be assigned before
     * either method runs. It keeps its last value between messages handled by the same instance.
     */
    private var orderId = ""
    private var orderStatusUpdateTime = ""
    private var platformType = 0
    private var tradStatusCode = 0

    /**
     * Reads Platform and MsgType from the top level of the payload, and orderId plus either
     * reasonCode or state from the nested JsonData object. A missing key or a wrong type makes the
     * org.json getters throw.
     */
    override fun handleMessage(mqttMessage: MqttMessage) {
        BuglyLog.i(TAG, "mqttMessage $mqttMessage")
        try {
            // Kotlin's String(ByteArray) decodes the payload bytes as UTF-8.
            val msg = String(mqttMessage.payload)
            val jsonObject = JSONObject(msg)
            val jsonData = jsonObject.getJSONObject("JsonData")
            platformType = jsonObject.getInt("Platform")
            orderId = jsonData.getString("orderId")
            tradStatusCode = jsonObject.getInt("MsgType")
            // Platform 7 passes an integer reasonCode to elemeChangeDeliverStatus. Every other
            // platform value passes the string state to mtChangeDeliverStatus.
            if (platformType == 7) {
                elemeChangeDeliverStatus(jsonData.getInt("reasonCode"))
            } else {
                val state = jsonData.getString("state")
                mtChangeDeliverStatus(state)
            }
        } catch (e: Exception) {
            BuglyLog.i(TAG, "消息数据解析出错")
            e.printStackTrace()
            sendCrashReport(e)
        }
    }

    /**
     * 饿了么处理配送状态
     */
    private fun elemeChangeDeliverStatus(reasonCode: Int) {
        // If no order is stored under orderId, the let block is skipped and nothing is written.
        val dbTakeoutOrder = DbHelper.getDbTakeoutOrder(orderId)
        dbTakeoutOrder?.let {
            it.deliverReasonCode = reasonCode
            // This is set before the when, so reason codes 51 to 56 and any code not listed keep
            // 20003. For a code not listed, deliverDescribe also keeps its previous value.
            it.tradStatusCode = 20003
            // For example, reasonCode 58 sets the description to the user-cancel text and sets
            // both tradStatusCode and originTradStatusCode to 20006. For reasonCode 54,
            // tradStatusCode stays 20003 and originTradStatusCode is not touched.
            when (reasonCode) {
                51 -> {
                    it.deliverDescribe = "订单待分配配送商"
                }
                52 -> {
                    it.deliverDescribe = "订单待分配配送商"
                }
                53 -> {//待分配配送员
                    it.deliverDescribe = "订单待分配配送员"
                }
                54 -> {
                    it.deliverDescribe = "配送员已到店"
                }
                55 -> {//配送中
                    it.deliverDescribe = "配送员配送中"
                }
                56 -> {//配送完成
                    it.deliverDescribe = "配送成功"
                }
                57 -> {//配送取消，商户取消
                    it.deliverDescribe = "配送取消，商户取消"
                    // Every branch from 57 through 76 sets both tradStatusCode and
                    // originTradStatusCode to 20006, in addition to the description.
                    it.tradStatusCode = 20006
                    it.originTradStatusCode = 20006
                }
                58 -> {//配送取消，用户取消
                    it.deliverDescribe = "配送取消，用户取消"
                    it.tradStatusCode = 20006
                    it.originTradStatusCode = 20006
                }
                59 -> {//配送取消，物流系统取消
                    it.deliverDescribe = "配送取消，物流系统取消"
                    it.tradStatusCode = 20006
                    it.originTradStatusCode = 20006
                }
                60 -> {
                    it.deliverDescribe = "配送失败，呼叫配送晚"
                    it.tradStatusCode = 20006
                    it.originTradStatusCode = 20006
                }
                61 -> {//配送失败，餐厅出餐问题
                    it.deliverDescribe = "配送失败，餐厅出餐问题"
                    it.tradStatusCode = 20006
                    it.originTradStatusCode = 20006
                }
                62 -> {//配送失败，商户中断配送
                    it.deliverDescribe = "配送失败，商户中断配送"
                    it.tradStatusCode = 20006
                    it.originTradStatusCode = 20006
                }
                63 -> {//配送失败，用户不接电话
                    it.deliverDescribe = "配送失败，用户不接电话"
                    it.tradStatusCode = 20006
                    it.originTradStatusCode = 20006
                }
                64 -> {//配送失败，用户退单
                    it.deliverDescribe = "配送失败，用户退单"
                    it.tradStatusCode = 20006
                    it.originTradStatusCode = 20006
                }
                65 -> {//配送失败，用户地址错误
                    it.deliverDescribe = "配送失败，用户地址错误"
                    it.tradStatusCode = 20006
                    it.originTradStatusCode = 20006
                }
                66 -> {//配送失败，超出服务范围
                    it.deliverDescribe = "配送失败，超出服务范围"
                    it.tradStatusCode = 20006
                    it.originTradStatusCode = 20006
                }
                67 -> {//配送失败，骑手标记异常
                    it.deliverDescribe = "配送失败，骑手标记异常"
                    it.tradStatusCode = 20006
                    it.originTradStatusCode = 20006
                }
                68 -> {//配送失败，系统自动标记异常
                    it.deliverDescribe = "配送失败，系统自动标记异常"
                    it.tradStatusCode = 20006
                    it.originTradStatusCode = 20006
                }
                69 -> {//配送失败，其他异常
                    it.deliverDescribe = "配送失败，其他异常"
                    it.tradStatusCode = 20006
                    it.originTradStatusCode = 20006
                }
                70 -> {//配送失败，超时标记异常
                    it.deliverDescribe = "配送失败，超时标记异常"
                    it.tradStatusCode = 20006
                    it.originTradStatusCode = 20006
                }
                71 -> {//自行配送
                    it.deliverDescribe = "自行配送"
                    it.tradStatusCode = 20006
                    it.originTradStatusCode = 20006
                }
                72 -> {//不再配送
                    it.deliverDescribe = "不再配送"
                    it.tradStatusCode = 20006
                    it.originTradStatusCode = 20006
                }
                73 -> {//物流拒单，仅支持在线支付
                    it.deliverDescribe = "物流拒单，仅支持在线支付"
                    it.tradStatusCode = 20006
                    it.originTradStatusCode = 20006
                }
                74 -> {//物流拒单，超出服务范围
                    it.deliverDescribe = "物流拒单，超出服务范围"
                    it.tradStatusCode = 20006
                    it.originTradStatusCode = 20006
                }
                75 -> {//物流拒单，请求配送晚
                    it.deliverDescribe = "物流拒单，请求配送晚"
                    it.tradStatusCode = 20006
                    it.originTradStatusCode = 20006
                }
                76 -> {//物流拒单，系统异常
                    it.deliverDescribe = "物流拒单，系统异常"
                    it.tradStatusCode = 20006
                    it.originTradStatusCode = 20006
                }
            }
            // The entity is saved once, after the when, so every field changed above is written in
            // a single save.
            DbHelper.saveDbTakeoutOrder(it)
        }


    }

    /**
     * 美团处理配送状态
     */
    private fun mtChangeDeliverStatus(state: String) {
        // If the lookup returns null, nothing happens for this message.
        val dbTakeoutOrder = DbHelper.getDbTakeoutOrder(orderId)
        dbTakeoutOrder?.let {
            // state must parse as an integer. Otherwise toInt throws NumberFormatException before
            // any field is saved, and handleMessage catches it.
            it.deliverReasonCode = state.toInt()
            it.tradStatusCode = 20003
            // The match is on the exact string, so "05" parses to 5 on the line above but matches
            // no branch here. For an unmatched state, only deliverReasonCode and tradStatusCode
            // 20003 are saved.
            when (state) {
                "0" -> {
                    it.deliverDescribe = "配送单发往配送"
                }
                "5" -> {//待接单（配送员分配）
                    if (it.wmDeliveryTypeCode == "3") {
                        it.tradStatusCode = 20003
                    }
                    it.deliverDescribe = "已经分配骑手,等待骑手接单"
                }
                "10" -> {//待取餐（配送员接单）
                    it.deliverDescribe = "配送单已确认(骑手已接单)"
                }
                "15" -> {
                    it.deliverDescribe = "骑手到店"
                }
                "20" -> {
                    it.deliverDescribe = "骑手已取餐"
                }
                "40" -> {
                    it.deliverDescribe = "骑手已送达"
                }
                "100" -> {
                    it.deliverDescribe = "配送单已取消"
                    // Unlike the cancel and failure branches in elemeChangeDeliverStatus, this
                    // branch changes only tradStatusCode and leaves originTradStatusCode as
                    // stored.
                    it.tradStatusCode = 20006
                }
            }
            // Saves the updated entity, including the reason code set above, for every state that
            // parsed as an integer.
            DbHelper.saveDbTakeoutOrder(it)
        }


    }
}
