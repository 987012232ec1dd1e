/*
 * Loads cashier bills, runs refunds, uploads a refund bill and prints refund receipts for the bill
 * screen's view. Bill queries go through CheckOutDataSource, and every successful result reaches
 * the view through setBillInfo. A single-bill lookup is wrapped as a one-item list so it uses that
 * same callback. A refund runs in two stages: any scan-code payment not yet refunded goes first,
 * and then the member and coupon refunds are sent as one batch. The view gets a separate result
 * callback for each stage. Network errors are sent to sendCrashReport, and some paths also show a
 * toast.
 */
package com.nordenia.pos.shop.phone.page.bill

import androidx.lifecycle.LifecycleOwner

import com.nordenia.pos.shop.net.entity.PayRefundParam
import com.nordenia.pos.shop.net.param.ParamMap
import com.nordenia.pos.shop.phone.PosApp
import com.nordenia.pos.shop.phone.net.datasource.CheckOutDataSource
import com.nordenia.pos.shop.phone.net.datasource.MemberDataSource
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.net.entity.PostBillResult
import com.nordenia.pos.shop.phone.net.entity.ServerBill
import com.nordenia.pos.shop.phone.net.entity.ServerBillList
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.pay.RefundScanCodePayCallback
import com.nordenia.pos.shop.phone.pay.refundScanCodePay
import com.nordenia.pos.shop.phone.print.PrintManager
import com.nordenia.pos.shop.phone.print.model.BillPrintModel
import com.nordenia.pos.shop.phone.utils.add
import com.nordenia.pos.shop.phone.utils.exchangeServerBill
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.tencent.bugly.crashreport.BuglyLog

class BillPresenter(override var view: BillContract.View) : BillContract.Presenter {

    override fun getBill(
        billNumber: String,
        beginDate: String,
        endDate: String,
        maxResult: Int,
        skipCount: Int,
        billType: Int
    ) {
        // Keyword carries the bill number, and paging uses SkipCount and MaxResultCount. For
        // example, the third page of 10 sends SkipCount 20 and MaxResultCount 10. MemberUserId is
        // always sent empty.
        val paramMap = ParamMap.create()
        paramMap["Keyword"] = billNumber
        paramMap["BeginDate"] = beginDate
        paramMap["EndDate"] = endDate
        paramMap["SkipCount"] = skipCount
        paramMap["MaxResultCount"] = maxResult
        paramMap["BillType"] = billType
        paramMap["MemberUserId"] = ""
        BuglyLog.i("BillPresenter", "getBill paramMap： $paramMap")
        CheckOutDataSource
                .getInstance()
                .queryBillList(view.lifecycleOwner, paramMap, object : HttpObserver<ServerBillList>() {
                    override fun onError(errorCode: Int, message: String) {
                        sendCrashReport("memberModifyInfo  errorCode: $errorCode, message: $message  \nparamMap: $paramMap")
                        PosApp.app.showShortToast(message)
                        // On failure the loading indicator is dismissed here. getBillFailed then
                        // lets the view clear its refresh or load-more state.
                        view.dismissLoading()
                        view.getBillFailed()
                    }

                    override fun onResult(result: ServerBillList) {
                        // Loading is not dismissed on this path; the fragment's setBillInfo
                        // dismisses it itself.
                        view.setBillInfo(result)
                    }

                })
    }

    override fun refundBillAllPayDetail(
        lifecycleOwner: LifecycleOwner,
        graspPayIsRefundSuccess: Boolean,
        graspPayLogBean: ServerBill.ClientBillPayDetailListBean.GraspPayLogBean?,
        graspPayAmount: Double,
        allRefundParamList: MutableList<PayRefundParam>
    ) {
        // The scan-code refund only runs when a pay log exists and has not already been refunded.
        // The member and coupon batch is chained from its success callback, so a failed scan-code
        // refund reports false and skips the batch.
        if (graspPayLogBean != null && !graspPayIsRefundSuccess) {
            val outTradeNo = graspPayLogBean.outTradeNo
            val tradeNo = graspPayLogBean.tradeNo
            val payMode = graspPayLogBean.payMode
            refundScanCodePay(
                lifecycleOwner,
                graspPayAmount,
                outTradeNo,
                tradeNo,
                payMode ?: "",
                object : RefundScanCodePayCallback {
                    override fun onSuccess(outTradeNo: String, tradeNo: String) {
                        // The batch request is started before the view hears that the scan-code
                        // refund succeeded.
                        refundMemberAndCouponPay(allRefundParamList)
                        view.refundGraspPayResult(true)
                    }

                    override fun onFail(message: String) {
                        view.refundGraspPayResult(false)
                    }
                })
        } else {
            // With no pending scan-code refund, this goes straight to the member and coupon stage.
            refundMemberAndCouponPay(allRefundParamList)
        }
    }

    private fun refundMemberAndCouponPay(allRefundParamList: MutableList<PayRefundParam>) {
        // The whole list goes out in one batch request, which reports a single true or false. An
        // empty list means nothing is left to refund, so the view gets refundPayFinished instead
        // of a result callback.
        if (allRefundParamList.isNotEmpty()) {
            MemberDataSource
                .getInstance()
                .allPayRefundBatch(view.lifecycleOwner, allRefundParamList, object : HttpObserver<Any>() {
                    override fun onError(errorCode: Int, message: String) {
                        sendCrashReport("refundMemberAndCouponPay  errorCode: $errorCode, message: $message")
                        view.refundMemberAndCouponPayResult(false)
                    }

                    override fun onResult(result: Any) {
                        view.refundMemberAndCouponPayResult(true)
                    }
                })
        } else {
            view.refundPayFinished()
        }
    }

    /**
     * Unlike getBill, a failure here only reports and toasts. It does not dismiss loading or call
     * getBillFailed.
     */
    override fun getBillByNum(billNumber: String) {
        CheckOutDataSource
                .getInstance()
                .queryBillByBillNumber(view.lifecycleOwner, billNumber, object : HttpObserver<ServerBill>() {
                    override fun onError(errorCode: Int, message: String) {
                        sendCrashReport("getBillByNum  billNumber: $billNumber   errorCode: $errorCode, message: $message")
                        PosApp.app.showShortToast(message)
                    }

                    override fun onResult(result: ServerBill) {
                        // totalCount is fixed at 1 to match the single bill placed in items.
                        val list = ServerBillList()
                        list.totalCount = 1
                        list.items = arrayListOf()
                        list.items.add(result)
                        view.setBillInfo(list)
                    }

                })
    }

    /**
     * The request is sent with a null lifecycle owner rather than the view's owner.
     */
    override fun postBill(serverBill: ServerBill) {
        CheckOutDataSource
                .getInstance()
                .postBill(null, serverBill, object : HttpObserver<PostBillResult>() {
                    override fun onError(errorCode: Int, message: String) {
                        sendCrashReport("postBill  billNumber: ${serverBill.billNumber}   errorCode: $errorCode, message: $message")
                        // On failure the bill is passed to exchangeServerBill. Success is only
                        // logged, and the view is not told of either outcome.
                        serverBill.exchangeServerBill()
                    }

                    override fun onResult(result: PostBillResult) {
                        BuglyLog.d("BillPresenter", "refund bill post Success")
                    }
                })
    }

    override fun printRefundReceipt(billPrintModel: BillPrintModel) {
        try {
            // The receipt is printed on every branch. A card number only adds a member lookup
            // first, and if that lookup fails the receipt prints without the member figures.
            if (!billPrintModel.memberCardNum.isNullOrEmpty()) {
                MemberDataSource
                        .getInstance()
                        .getMemberInfo(null, billPrintModel.memberCardNum, object : HttpObserver<Member>() {
                            override fun onError(errorCode: Int, message: String) {
                                sendCrashReport("printRefundReceipt  getMemberInfo errorCode: $errorCode, message: $message")
                                PrintManager.printBill(billPrintModel)
                            }

                            override fun onResult(result: Member) {
                                // The balance printed is the left money combined with the left
                                // given money through the add helper.
                                billPrintModel.memberMoney = result.memberUser.leftMoney.add(result.memberUser.leftGivenMoney)
                                billPrintModel.memberPoint = result.memberUser.leftPoint
                                PrintManager.printBill(billPrintModel)
                            }
                        })
            } else {
                PrintManager.printBill(billPrintModel)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            sendCrashReport(e)
        }
    }
}
