/*
 * Reads pages of takeout orders from the local database and sends order actions to the server
 * through TakeOutDataSource: accept, cancel, dispatch, delivery complete, and agree or refuse a
 * refund. Each action builds a ParamMap keyed on platformType and orderID and runs under the
 * view's lifecycleOwner. On error, every action sends a crash report, shows the server message as
 * a toast and calls view.requestFail. On success, each action passes the original order and a
 * status to its matching view callback.
 */
package com.nordenia.pos.shop.phone.page.takeout

import com.nordenia.pos.shop.net.param.ParamMap
import com.nordenia.pos.shop.phone.PosApp
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.db.entity.DbTakeoutOrder
import com.nordenia.pos.shop.phone.net.datasource.TakeOutDataSource
import com.nordenia.pos.shop.phone.net.entity.TakeOutDeliverCompleteResult
import com.nordenia.pos.shop.phone.net.entity.TakeOutDeliverResult
import com.nordenia.pos.shop.phone.net.entity.TakeOutResult
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showShortToast

class TakeOutPresenter(override var view: TakeOutContract.View): TakeOutContract.Presenter {


    /**
     * This is a synchronous local query: type, status and offset go straight to DbHelper, and the
     * resulting list reaches the view within this same call, with no network round trip.
     */
    override fun getTakeOutOrder(type: Int, status: Int, offset: Int) {
        val takeOutOrderByCode = DbHelper.getTakeOutOrderByCode(type, status, offset)
        view.getTakeOutOrderSuccess(takeOutOrderByCode)
    }

    /*接单确认*/
    override fun distributionConfirm(dbTakeoutOrder: DbTakeoutOrder) {
        val map = ParamMap.create()
                .putParam("platformType", dbTakeoutOrder.platform)
                .putParam("orderID", dbTakeoutOrder.orderID)
        TakeOutDataSource.getInstance().distributionConfirm(view.lifecycleOwner, map, object : HttpObserver<TakeOutResult>() {
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("TakeOutPresenter   distributionConfirm  onError  errorCode: $errorCode   message: $message")
                PosApp.app.showShortToast(message)
                view.requestFail()
            }

            // The view receives the server's tradeStatus, so the order's new state comes from the
            // response rather than being assumed locally.
            override fun onResult(result: TakeOutResult) {
                view.acceptOrderSuccess(dbTakeoutOrder, result.tradeStatus)
            }
        })
    }

    /*退单*/
    override fun cancelOrder(dbTakeoutOrder: DbTakeoutOrder, reasonCode: Int?, remark: String?) {
        val map = ParamMap.create()
        // platforms 9 and 5 take no reason or remark
        if (dbTakeoutOrder.platform != 9 && dbTakeoutOrder.platform != 5) {
            // For all other platforms, reasonCode and remark must be non-null, because the !!
            // operators throw a NullPointerException before any request is sent.
            map.putParam("platformType", dbTakeoutOrder.platform)
                    .putParam("orderID", dbTakeoutOrder.orderID)
                    .putParam("ReasonCode", reasonCode!!)
                    .putParam("Remark", remark!!)
        } else {
            map.putParam("platformType", dbTakeoutOrder.platform)
                    .putParam("orderID", dbTakeoutOrder.orderID)
        }
        TakeOutDataSource.getInstance().cancelOrder(view.lifecycleOwner, map, object : HttpObserver<TakeOutResult>() {
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("TakeOutPresenter   cancelOrder  onError  errorCode: $errorCode   message: $message")
                PosApp.app.showShortToast(message)
                view.requestFail()
            }

            override fun onResult(result: TakeOutResult) {
                // Unlike the other success callbacks, this one reports the fixed status 20006
                // instead of a value read from the result.
                view.refuseOrderSuccess(dbTakeoutOrder, 20006)
            }
        })
    }

    /*下单并出库*/
    override fun outStorageAllOrder(dbTakeoutOrder: DbTakeoutOrder, deliverName: String?, deliverPhone: String?) {
        val map = ParamMap.create()
        // platforms 9 and 5 take no deliverer data
        if (dbTakeoutOrder.platform != 9 && dbTakeoutOrder.platform != 5) {
            // For all other platforms, deliverName and deliverPhone must be non-null; otherwise !!
            // throws and nothing is sent.
            map.putParam("platformType", dbTakeoutOrder.platform)
                    .putParam("orderID", dbTakeoutOrder.orderID)
                    .putParam("DeliverName", deliverName!!)
                    .putParam("DeliverPhone", deliverPhone!!)
        } else {
            map.putParam("platformType", dbTakeoutOrder.platform)
                    .putParam("orderID", dbTakeoutOrder.orderID)
        }
        TakeOutDataSource.getInstance().outStorageAllOrder(view.lifecycleOwner, map, object : HttpObserver<TakeOutDeliverResult>() {
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("TakeOutPresenter   outStorageAllOrder  onError  errorCode: $errorCode   message: $message")
                PosApp.app.showShortToast(message)
                view.requestFail()
            }

            override fun onResult(result: TakeOutDeliverResult) {
                view.deliveryOrderSuccess(dbTakeoutOrder, result.tradeStatus)
            }
        })
    }

    /**
     * Only a platform 5 order whose extension has deliveryMode 2 also sends DeliveryCode, which
     * falls back to an empty string when the code is null. For every other order, including
     * platform 5 with another mode, hasExtend stays false and only platformType and orderID are
     * sent.
     */
    override fun deliveryOrder(dbTakeoutOrder: DbTakeoutOrder) {
        val map = ParamMap.create()
        var hasExtend = false
        if (dbTakeoutOrder.platform == 5) {
            if (dbTakeoutOrder.wxMallOrderExtend.deliveryMode == 2) {
                hasExtend = true
                map.putParam("platformType", dbTakeoutOrder.platform)
                        .putParam("orderID", dbTakeoutOrder.orderID)
                        .putParam("DeliveryCode", dbTakeoutOrder.wxMallOrderExtend?.deliveryCode ?: "")
            }
        }
        if (!hasExtend) {
            map.putParam("platformType", dbTakeoutOrder.platform)
                    .putParam("orderID", dbTakeoutOrder.orderID)
        }

        TakeOutDataSource.getInstance().deliveryOrder(view.lifecycleOwner, map, object : HttpObserver<TakeOutDeliverCompleteResult>() {
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("TakeOutPresenter   deliveryOrder  onError  errorCode: $errorCode   message: $message")
                PosApp.app.showShortToast(message)
                view.requestFail()
            }

            override fun onResult(result: TakeOutDeliverCompleteResult) {
                // The success status comes from the delivery-complete result type, which differs
                // from the result type that outStorageAllOrder uses for dispatch.
                view.deliveryOrderCompleteSuccess(dbTakeoutOrder, result.tradeStatus)
            }
        })
    }

    /*同意退款*/
    override fun agreeRefund(dbTakeoutOrder: DbTakeoutOrder) {
        // Both refund decisions send the same four keys. They differ only in the fixed Reason text
        // and the data source endpoint they call.
        val map = ParamMap.create()
                .putParam("Reason", "同意退款")
                .putParam("orderID", dbTakeoutOrder.orderID)
                .putParam("platformType", dbTakeoutOrder.platform)
                .putParam("RefundId", dbTakeoutOrder.refundId)

        TakeOutDataSource.getInstance().agreeRefund(view.lifecycleOwner, map, object : HttpObserver<TakeOutResult>() {
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("TakeOutPresenter   agreeRefund  onError  errorCode: $errorCode   message: $message")
                PosApp.app.showShortToast(message)
                view.requestFail()
            }

            override fun onResult(result: TakeOutResult) {
                view.agreeRefundSuccess(dbTakeoutOrder, result.tradeStatus)
            }
        })
    }

    /*拒绝退款*/
    override fun disagreeRefund(dbTakeoutOrder: DbTakeoutOrder) {
        // Unlike agreeRefund, this method sends a null refundId as an empty string.
        val map = ParamMap.create()
                .putParam("Reason", "不同意退款")
                .putParam("orderID", dbTakeoutOrder.orderID)
                .putParam("platformType", dbTakeoutOrder.platform)
                .putParam("RefundId", dbTakeoutOrder.refundId ?: "")

        TakeOutDataSource.getInstance().disAgreeRefund(view.lifecycleOwner, map, object : HttpObserver<TakeOutResult>() {
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("TakeOutPresenter   disagreeRefund  onError  errorCode: $errorCode   message: $message")
                PosApp.app.showShortToast(message)
                view.requestFail()
            }

            override fun onResult(result: TakeOutResult) {
                view.disAgreeRefundSuccess(dbTakeoutOrder, result.tradeStatus)
            }
        })
    }

}
