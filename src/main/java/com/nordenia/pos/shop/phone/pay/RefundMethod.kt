/*
 * Routes a scan-code payment refund to one of three gateway clients by the bound pay type, and
 * funnels each gateway's asynchronous result into one RefundScanCodePayCallback. Each gateway path
 * logs the start, sends a crash report on success and on failure, and passes only message text to
 * onFail.
 */
package com.nordenia.pos.shop.phone.pay

import androidx.lifecycle.LifecycleOwner

import com.telrotec.libpay.PayCallback
import com.telrotec.libpay.PayManager
import com.telrotec.libpay.model.BillRefundPayModel
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.pay.cs_pay.CsPayManager
import com.nordenia.pos.shop.phone.pay.cs_pay.model.RefundResponseResult
import com.nordenia.pos.shop.phone.pay.fy_pay.YzfPayManager
import com.nordenia.pos.shop.phone.pay.fy_pay.model.RefundResponseData
import com.nordenia.pos.shop.phone.utils.createBillNumber
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.tencent.bugly.crashreport.BuglyLog

fun refundScanCodePay(lifecycleOwner: LifecycleOwner, amount: Double, outTradeNo: String, tradeNo: String, payModel: String,  callback: RefundScanCodePayCallback) {
    // A null bindData gives a null payType, which, like any value other than 0, 1 or 2, ends in
    // onFail with the setup-error message and sends no request.
    val payType = DataManager.bindData?.payType
    if (payType == 0) {
        graspRefund(amount, outTradeNo, tradeNo, callback)
    } else if (payType == 1) {
        fyRefund(lifecycleOwner, amount, outTradeNo, tradeNo, payModel, callback)
    } else if (payType == 2) {
        csRefund(lifecycleOwner, amount, outTradeNo, tradeNo, callback)
    } else {
        callback.onFail("支付类型设置错误")
    }
}



//创识支付退款
fun csRefund(lifecycleOwner: LifecycleOwner, amount: Double, outTradeNo: String, tradeNo: String, callback: RefundScanCodePayCallback) {
    BuglyLog.i("csRefund", "创识支付开始退款")
    // Each call asks createBillNumber for the refund number, and tradeNo is only logged on this
    // path, never sent.
    CsPayManager.refundPay(lifecycleOwner, createBillNumber(), outTradeNo, amount, object : CsPayManager.PayResultListener<RefundResponseResult> {
        override fun onSuccess(response: RefundResponseResult) {
            BuglyLog.i("csRefund", "onSuccess" + "  outTradeNo: " + outTradeNo + "  tradeNo: " + tradeNo)
            sendCrashReport("csRefund 创识支付退款成功 onSuccess")
            // Both callback arguments carry the response's out_refund_no, each one empty when the
            // field is null.
            callback.onSuccess(response.out_refund_no ?: "", response.out_refund_no ?: "")
        }

        override fun onFailed(errorMessage: String) {
            sendCrashReport("csRefund 创识支付退款失败 onFailed message: $errorMessage  \n")
            callback.onFail(errorMessage)
        }
    })
}




//富友支付退款
fun fyRefund(lifecycleOwner: LifecycleOwner, amount: Double, outTradeNo: String, tradeNo: String, payModel: String, callback: RefundScanCodePayCallback) {
    BuglyLog.i("fyRefund", "富友支付开始退款")
    // The same prefix goes before both the new bill number and the original order number, so
    // outTradeNo "A1" is sent as "1714XZG-A1"; payModel is passed through unchanged.
    YzfPayManager.refundPay(lifecycleOwner, "1714XZG-" + createBillNumber(), "1714XZG-" + outTradeNo, payModel, amount, object : YzfPayManager.PayResultListener<RefundResponseData> {
        override fun onSuccess(response: RefundResponseData) {
            BuglyLog.i("fyRefund", "onSuccess" + " outTradeNo: " + outTradeNo + "  tradeNo: " + tradeNo)
            sendCrashReport("fyRefund 富友支付退款成功 onSuccess")
            callback.onSuccess(response.mchnt_order_no, response.refund_order_no)
        }

        override fun onFailed(errorMessage: String) {
            sendCrashReport("fyRefund 富友支付退款失败 onFailed message: $errorMessage  \n")
            callback.onFail(errorMessage)
        }
    })
}



//支付通退款
fun graspRefund(amount: Double, outTradeNo: String, tradeNo: String, callback: RefundScanCodePayCallback) {
    // The amount fills both amount slots of the model, and an unbound account becomes the empty
    // string. Here the order prefix is "XZG" with no hyphen, so "A1" becomes "XZGA1".
    val model = BillRefundPayModel(
        DataManager.bindData?.payAccount ?: "",
        amount,
        amount,
        "XZG$outTradeNo",
        tradeNo,
    )
    BuglyLog.i("graspRefund", "支付通开始退款 params $model")
    PayManager.instance.refundPay(model, object : PayCallback {
        // These parameters shadow the outer outTradeNo and tradeNo, so the log and the callback
        // carry the numbers returned by PayManager, not the caller's.
        override fun onSuccess(outTradeNo: String, tradeNo: String) {
            BuglyLog.i("graspRefund", "onSuccess" + " outTradeNo: " + outTradeNo + "  tradeNo: " + tradeNo)
            sendCrashReport("graspRefund 支付通退款成功 onSuccess")
            callback.onSuccess(outTradeNo, tradeNo)
        }

        override fun onFail(code: Int, message: String) {
            sendCrashReport("graspRefund 支付通退款失败 onFail message: $message  \n")
            callback.onFail(message)
        }
    })
}
