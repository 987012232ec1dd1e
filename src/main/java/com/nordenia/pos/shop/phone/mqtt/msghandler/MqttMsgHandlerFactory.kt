/*
 * Maps an MQTT topic to a new handler instance. Each topic is a fixed prefix followed by the bound
 * store id, and a topic with no listed match yields null.
 */
package com.nordenia.pos.shop.phone.mqtt.msghandler

import android.util.Log

import com.nordenia.pos.shop.phone.manager.DataManager
import com.tencent.bugly.crashreport.BuglyLog

class MqttMsgHandlerFactory {
    companion object {
        /**
         * Evaluated once, when the companion object is initialized, so topics are compared against
         * the store id bound at that moment and later changes to bindData are not seen; a null id
         * is interpolated as the text "null".
         */
        val storeId = DataManager.bindData?.storeId
        /**
         * A fresh handler is built on every call, which ElmLsOrderMessageHandler relies on because
         * it keeps per-message state in fields.
         */
        fun createMessageHandler(messageTopic: String): MqttMessageHandler? {
            BuglyLog.i("MqttMessageType", messageTopic)
            Log.e("ssss",messageTopic)
            // Each branch compares the whole topic string exactly, so both prefix and store id
            // must match, and the first matching branch wins.
            when (messageTopic) {
                "ORDER/QCT/NEWORDER/$storeId", "ORDER/TAKEOUT/NEWORDER/$storeId" -> {
                    // 外卖新订单
                    return NewOrderMessageHandler()
                }
                "ORDER/MALL/NEWORDER/$storeId" -> {
                    // 商城新订单
                    return WxMallNewOrderMessageHandler()
                }
                "ORDER/MALL/INFO/$storeId", "ORDER/MALL/BACKORDER/$storeId", "ORDER/MALL/CANCELORDER/$storeId",
                "ORDER/MALL/DELIVERYORDER/$storeId", "ORDER/MALL/FINISHEDORDER/$storeId",
                "ORDER/MALL/REJECTORDER/$storeId", "ORDER/MALL/REVIEWBACKORDER/$storeId" -> {
                    // 商城订单状态变化
                    return WxMallStatusChangeHandler()
                }
                "ORDER/QCT/NEWORDER/$storeId", "ORDER/QCT/PROCESSING/$storeId", "ORDER/QCT/SHIPPING/$storeId",
                "ORDER/QCT/FINISHED/$storeId", "ORDER/QCT/CANCEL/$storeId" -> {
                    // QCT 订单状态变化
                    return QctOrderStatusMessageHandler()
                }
                "ORDER/TAKEOUT/COMPLETE/$storeId", "ORDER/TAKEOUT/CONFIRMED/$storeId", "ORDER/TAKEOUT/INVALID/$storeId" -> {
                    // 外卖订单状态变化
                    return OrderStatusChangeHandler()
                }
                "ORDER/TAKEOUT/CANCEL/$storeId" -> {
                    // 取消订单状态
                    return CancelStatusMessageHandler()
                }
                "ORDER/TAKEOUT/REFUND/$storeId" -> {
                    // 退货申请 退单状态
                    return RefundStatusMessageHandler()
                }
                "ORDER/TAKEOUT/DELIVER/$storeId" -> {
                    // 配送状态
                    return DeliverStatusMessageHandler()
                }
                "ORDER/TAKEOUT/CREATE/$storeId", "ORDER/TAKEOUT/STATUS/$storeId", "ORDER/TAKEOUT/PARTTRFUND/$storeId",
                "ORDER/TAKEOUT/DELIVERYSTATUS/$storeId", "ORDER/TAKEOUT/USERCANCEL/$storeId" -> {
                    // 订单状态
                    return ElmLsOrderMessageHandler()
                }
            }
            // Returned for any unlisted topic, including the listed prefixes followed by another
            // store id.
            return null
        }
    }
}
