/*
 * Handles takeout order messages. It parses the JSON payload, keeps the order id, message type and
 * platform in fields, and branches on the message type. A new order is fetched from the server and
 * saved, then either accepted automatically or passed to newOrderPlayer. Cancel and refund
 * messages rewrite the stored status through refundTakeOut, while a rejection or any other type
 * writes the type into the local order. Each stored change posts TakeoutOrderUpdateMessage on
 * EventBus, and the handled push is reported through updateOrderPushState.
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
import com.nordenia.pos.shop.phone.utils.cancelOrderRemindTimes
import com.nordenia.pos.shop.phone.utils.newOrderPlayer
import com.nordenia.pos.shop.phone.utils.requestRefundOrderRemindTimes
import com.tencent.bugly.crashreport.BuglyLog

import org.eclipse.paho.client.mqttv3.MqttMessage
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class ElmLsOrderMessageHandler : MqttMessageHandler {

    private val TAG = "ElmLsOrderMessageHandler"
    /**
     * Per-message state written by handleMessage and read later by the private methods, including
     * HTTP callbacks that run after handleMessage has returned, so each message needs its own
     * instance; MqttMsgHandlerFactory builds a new one on every call.
     */
    private var orderId = ""
    private var tradStatusCode = 0
    private var platformType = 0
    /**
     * Refund sub-status, read from "type" for code 40006 and from "status" for code 40004;
     * refundTakeOut switches on it.
     */
    private var refundTypeCode = ""

    @Throws(JSONException::class)
    override fun handleMessage(mqttMessage: MqttMessage) {
        BuglyLog.i(TAG, "mqttMessage $mqttMessage")
        // A missing key or a non-numeric MsgType or Platform makes org.json throw JSONException,
        // so nothing local changes; the block returns the JsonData object so the branches below
        // can read their extra keys from it.
        val jsonObject = JSONObject(String(mqttMessage.payload)).run {
            orderId = getJSONObject("JsonData").getString("order_id")
            tradStatusCode = getInt("MsgType")
            platformType = getInt("Platform")
            getJSONObject("JsonData")
        }
        when (tradStatusCode) {
            40001 -> {
                // 用户下单后
                val dbTakeoutOrder = DbHelper.getDbTakeoutOrder(orderId)
                // A local copy means this new-order push was already handled, so only the push
                // state is reported and the method returns before the report at the end.
                if (dbTakeoutOrder == null) {
                    // The fetch is asynchronous, so saving and acceptance happen in its callback,
                    // after handleMessage has returned.
                    getOrderDetail()
                } else {
                    BuglyLog.e(TAG, "此条新订单消息是重复消息, OrderId: $orderId")
                    updateOrderPushState()
                    return
                }
            }
            40006 -> {
                // 用户取消订单
                refundTypeCode = jsonObject.getString("type")
                val refundOrderId = jsonObject.getString("refund_order_id")
                val cancelReason = jsonObject.getString("cancel_reason")
                refundTakeOut(refundOrderId, cancelReason)
            }
            40004 -> {
                // 用户申请取消订单
                refundTypeCode = jsonObject.getString("status")
                val refundOrderId = jsonObject.getString("refund_id")
                val refundReason = jsonObject.getString("reason")
                refundTakeOut(refundOrderId, refundReason)
            }
            40016 -> {
                // 拒单
                val refuseReason = jsonObject.getString("reason")
                val dbTakeoutOrder = DbHelper.getDbTakeoutOrder(orderId)
                if (dbTakeoutOrder != null) {
                    dbTakeoutOrder.tradStatusCode = tradStatusCode
                    // Both codes are set so that later refund steps, which restore
                    // originTradStatusCode, keep the order at 40016.
                    dbTakeoutOrder.originTradStatusCode = tradStatusCode
                    dbTakeoutOrder.refundReason = refuseReason
                    cancelOrderRemindTimes(orderId)
                    DbHelper.saveDbTakeoutOrder(dbTakeoutOrder)
                    EventBus.getDefault().post(TakeoutOrderUpdateMessage())
                } else {
                    // Without a local order nothing is stored or posted, but the push state is
                    // still reported below.
                    sendCrashReport("${TAG} 改变订单状态  未获取到本地订单")
                }
            }
            else -> changeOrderState()
        }
        // Runs for every type except the duplicate 40001 case, which returned early; for a new
        // order, the fetch callback reports again after saving.
        updateOrderPushState()
    }


    private fun getOrderDetail() {
        TakeOutDataSource.getInstance().getOrderAllDetail(null, platformType, orderId, object :
                HttpObserver<TakeOutOrder>() {
            override fun onResult(result: TakeOutOrder) {
                // If saving fails, the callback stops here, with no push-state report, no event
                // and no acceptance.
                if (!saveTakeoutOrder(result)) return
                updateOrderPushState()
                EventBus.getDefault().post(TakeoutOrderUpdateMessage())
                val setting = DbHelper.getSettingByName("IsAutomaticOrder")
                // Acceptance is automatic only when the IsAutomaticOrder setting exists with value
                // 1; a missing setting or any other value calls newOrderPlayer.
                if (setting != null && setting.value == 1) {
                    takeOrder()
                } else {
                    newOrderPlayer()
                }
            }

            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("${TAG} getOrderAllDetail orderId: $orderId  onError  errorCode: $errorCode   message: $message")
            }
        })
    }


    private fun takeOrder() {
        val paramMap = ParamMap.create().apply {
            // The status is sent empty, and the trade status returned in the reply is what gets
            // stored.
            put("status", "")
            put("platformType", platformType)
            put("orderID", orderId)
        }

        TakeOutDataSource.getInstance().distributionConfirm(null, paramMap, object : HttpObserver<TakeOutResult>() {
            override fun onResult(result: TakeOutResult) {
                val dbTakeoutOrder = DbHelper.getDbTakeoutOrder(orderId)
                if (dbTakeoutOrder != null) {
                    dbTakeoutOrder.let {
                        // The returned trade status replaces both the current and the origin code,
                        // and getOrderStatusName gives its display name.
                        it.tradStatusCode = result.tradeStatus
                        it.originTradStatusCode = result.tradeStatus
                        it.tradeStatus = getOrderStatusName(result.tradeStatus)
                        DbHelper.saveDbTakeoutOrder(it)
                        // 接单后自动打印
                        val setting = DbHelper.getSettingByName("IsAutoPoint")
                        if (setting != null && setting.value == 1) {
                            // Printing still happens with an empty store name when bindData is
                            // null.
                            val storeName = DataManager.bindData?.storeName ?: ""
                            PrintManager.printTakeoutDeliveryReceipt(
                                storeName,
                                it,
                                true
                            )
                        }
                    }
                }
                // Posted, and the reminder hook called, even when no local order was found.
                EventBus.getDefault().post(TakeoutOrderUpdateMessage())
                autoAcceptOrderRemindTimes()
            }

            override fun onError(errorCode: Int, message: String) {
                sendCrashReport(" ${TAG}  distributionConfirm  onError    errorCode: $errorCode   message: $message")
                // The event is posted on failure too, while the local order stays unchanged.
                EventBus.getDefault().post(TakeoutOrderUpdateMessage())
            }
        })

    }

    /**
     * 配送中,完成
     */
    private fun changeOrderState() {
        // Used for every message type not handled above; writing both codes makes this type the
        // value that refund rejections restore.
        val dbTakeoutOrder = DbHelper.getDbTakeoutOrder(orderId)
        if (dbTakeoutOrder != null) {
            dbTakeoutOrder.tradStatusCode = tradStatusCode
            dbTakeoutOrder.originTradStatusCode = tradStatusCode //记录原始状态,以便于恢复
            DbHelper.saveDbTakeoutOrder(dbTakeoutOrder)
            EventBus.getDefault().post(TakeoutOrderUpdateMessage())
        } else {
            sendCrashReport("${TAG} 改变订单状态  未获取到本地订单")
        }
    }


    private fun refundTakeOut(refundId: String, reason: String) {
        val dbTakeoutOrder = DbHelper.getDbTakeoutOrder(orderId)
        if (dbTakeoutOrder != null) {
            // Example: an order stored at code C receives 40004 with status "10", so
            // tradStatusCode becomes 40004 while originTradStatusCode stays C, and a later "30",
            // "50" or "70" copies C back. An unlisted code changes no field, but the order is
            // still saved and the event posted.
            when (refundTypeCode) {
                "10" -> {
                    //申请退单
                    dbTakeoutOrder.tradStatusCode = tradStatusCode
                    dbTakeoutOrder.refundId = refundId
                    dbTakeoutOrder.refundReason = reason
                    //退单提醒
                    requestRefundOrderRemindTimes(orderId)
                }
                "30" -> { //商家拒绝退单
                    dbTakeoutOrder.tradStatusCode  =dbTakeoutOrder.originTradStatusCode
                }
                "40" -> { //退单成功,表示外卖完成退单后变为已取消即拒单
                    dbTakeoutOrder.tradStatusCode = 40016
                    dbTakeoutOrder.originTradStatusCode = 40016
                }

                "50" -> { //商家取消外卖申请
                    dbTakeoutOrder.tradStatusCode  =dbTakeoutOrder.originTradStatusCode
                }

                "60" -> { //用户取消外卖订单
                    dbTakeoutOrder.tradStatusCode = 40016
                    dbTakeoutOrder.originTradStatusCode = 40016
                }

                "70" -> { //用户驳回外卖申请
                    dbTakeoutOrder.tradStatusCode  =dbTakeoutOrder.originTradStatusCode
                }
            }
            DbHelper.saveDbTakeoutOrder(dbTakeoutOrder)
            EventBus.getDefault().post(TakeoutOrderUpdateMessage())
        } else {
            sendCrashReport("${TAG} 退单改变订单状态  未获取到本地订单")
        }

    }

    private fun updateOrderPushState() {
        val paramMap = ParamMap.create().apply {
            // Sends the order id and message type; the Boolean reply is ignored and only errors
            // are reported.
            put("OrderId", orderId)
            put("TradStatusCode", tradStatusCode)
        }

        TakeOutDataSource.getInstance().updateOrderPushState(null, paramMap, object : HttpObserver<Boolean>() {
            override fun onResult(result: Boolean) {
            }

            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("${TAG} updateOrderPushState orderId: $orderId  onError  errorCode: $errorCode   message: $message")
            }
        })

    }

}
