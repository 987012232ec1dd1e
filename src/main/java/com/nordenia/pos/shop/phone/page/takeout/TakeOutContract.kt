/*
 * Declares the contract between the takeout order screen and its presenter. The presenter fetches
 * order lists and runs actions on one order: refuse, accept, agree to or refuse a refund,
 * dispatch, and complete delivery. The view has one success callback per outcome and a shared
 * requestFail.
 */
package com.nordenia.pos.shop.phone.page.takeout

import com.nordenia.pos.shop.page.base.BasePresenter
import com.nordenia.pos.shop.phone.db.entity.DbTakeoutOrder
import com.nordenia.pos.shop.phone.page.base.BaseView
import java.util.ArrayList

class TakeOutContract {
    interface View : BaseView<Presenter> {
        fun getTakeOutOrderSuccess(list: ArrayList<DbTakeoutOrder>)
        /**
         * Each action callback carries the order it concerns plus a status code, which lets the
         * view identify the single order to update.
         */
        fun refuseOrderSuccess(dbTakeoutOrder: DbTakeoutOrder, statusCode: Int)
        fun acceptOrderSuccess(dbTakeoutOrder: DbTakeoutOrder, statusCode: Int)
        fun agreeRefundSuccess(dbTakeoutOrder: DbTakeoutOrder, statusCode: Int)
        fun disAgreeRefundSuccess(dbTakeoutOrder: DbTakeoutOrder, statusCode: Int)
        fun deliveryOrderSuccess(dbTakeoutOrder: DbTakeoutOrder, statusCode: Int)
        fun deliveryOrderCompleteSuccess(dbTakeoutOrder: DbTakeoutOrder, statusCode: Int)
        /**
         * One failure callback serves the list request and every action, so it carries neither an
         * order nor a cause.
         */
        fun requestFail()
    }

    /**
     * cancelOrder accepts a nullable reason code and remark, and outStorageAllOrder accepts a
     * nullable deliverer name and phone, so callers may omit either pair.
     */
    interface Presenter : BasePresenter<View> {
        /**
         * 请求外卖订单列表
         */
        fun getTakeOutOrder(type: Int, status: Int, offset: Int)
        /**
         * 拒绝订单
         */
        fun cancelOrder(dbTakeoutOrder: DbTakeoutOrder, reasonCode: Int?, remark: String?)

        /**
         * 接单
         */
        fun distributionConfirm(dbTakeoutOrder: DbTakeoutOrder)
        /**
         * 同意退单
         */
        fun agreeRefund(dbTakeoutOrder: DbTakeoutOrder)
        /**
         * 拒绝退单
         */
        fun disagreeRefund(dbTakeoutOrder: DbTakeoutOrder)

        /**
         * 出库订单
         */
        fun outStorageAllOrder(dbTakeoutOrder: DbTakeoutOrder, deliverName: String?, deliverPhone: String?)

        /**
         * 完成配送
         */
        fun deliveryOrder(dbTakeoutOrder: DbTakeoutOrder)


    }
}
