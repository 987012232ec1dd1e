/*
 * Handles the server reply to uploading one bill. On an ok result it marks the DbScBill it was
 * given as uploaded, stores the returned point value and saves it through DbHelper; a failed
 * result or an error only logs the bill number.
 */
package com.nordenia.pos.shop.phone.page.billing

import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.db.entity.DbScBill
import com.nordenia.pos.shop.phone.manager.BillState
import com.nordenia.pos.shop.phone.net.entity.PostBillResult
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.tencent.bugly.crashreport.BuglyLog

class BillingPresenterPostBillObserver(
    private val dbScBill: DbScBill
) : HttpObserver<PostBillResult>() {
    /**
     * An error leaves the bill's state as it was, so it is not marked uploaded.
     */
    override fun onError(errorCode: Int, message: String) {
        BuglyLog.e("BillingPresenter",
            "postBill error, billNumber: ${dbScBill.billNumber}  errorCode: $errorCode, message: $message")
    }

    override fun onResult(result: PostBillResult) {
        sendCrashReport("甲 上传单据： ${dbScBill.billNumber}")
        if (result.isOk) {
            // 上传账单成功了
            dbScBill.state = BillState.STATE_UPLOADED
            dbScBill.billPoint = result.point
            // The save comes after both fields are set, so state and points are stored together.
            DbHelper.saveDbScBill(dbScBill)
        } else {
            BuglyLog.e("BillingPresenter", "postBill failed, billNumber: ${dbScBill.billNumber}")
        }
    }
}
