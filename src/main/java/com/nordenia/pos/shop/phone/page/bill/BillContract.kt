/*
 * Sets the contract between bill screens and their presenter. The view receives bill lists,
 * loading state and refund results, and the presenter fetches, uploads, prints and refunds bills.
 */
package com.nordenia.pos.shop.phone.page.bill

import androidx.lifecycle.LifecycleOwner

import com.nordenia.pos.shop.net.entity.PayRefundParam
import com.nordenia.pos.shop.page.base.BasePresenter
import com.nordenia.pos.shop.phone.net.entity.ServerBill
import com.nordenia.pos.shop.phone.net.entity.ServerBillList
import com.nordenia.pos.shop.phone.page.base.BaseView
import com.nordenia.pos.shop.phone.print.model.BillPrintModel

class BillContract {

    /**
     * Refund callbacks and getBillFailed have empty bodies, so views that never refund or list
     * bills need not override them.
     */
    interface View : BaseView<Presenter> {
        fun setBillInfo(data: ServerBillList)

        fun dismissLoading()

        fun refundMemberAndCouponPayResult (isSuccess: kotlin.Boolean) {

        }

        fun refundGraspPayResult (isSuccess: kotlin.Boolean) {

        }

        fun refundPayFinished () {

        }

        fun getBillFailed() {

        }
    }

    interface Presenter : BasePresenter<View> {
        /**
         * skipCount is the number of bills already loaded, so 0 starts again from the first page;
         * maxResult caps how many bills one page holds.
         */
        fun getBill(billNumber: String, beginDate: String, endDate: String, maxResult: Int, skipCount: Int, billType: Int)

        fun getBillByNum(billNumber: String)

        fun postBill(serverBill: ServerBill)

        fun printRefundReceipt (billPrintModel: BillPrintModel)

        /**
         * graspPayLogBean may be null; allRefundParamList holds the refund parameters for the
         * bill's other payment details.
         */
        fun refundBillAllPayDetail (
                lifecycleOwner: LifecycleOwner,
                graspPayIsRefundSuccess: Boolean,
                graspPayLogBean: ServerBill.ClientBillPayDetailListBean.GraspPayLogBean?,
                graspPayAmount: Double,
                allRefundParamList: MutableList<PayRefundParam>)
    }

}
