package com.nordenia.pos.shop.phone.pay.fy_pay.observer

import com.nordenia.pos.shop.phone.pay.fy_pay.RESULT_SUCCESS_CODE
import com.nordenia.pos.shop.phone.pay.fy_pay.model.YzfHttpModel

/**
 * Unwraps YzfHttpModel: result_code "000000" goes to onResult with respData, any other code
 * (e.g. "030010" user paying, "-1" unreadable reply) to onError with that code and result_msg,
 * and a request that fails on the way to onError with "-1".
 */
abstract class PayResultObserver<T> : PayBaseObserver<YzfHttpModel<T>>() {

    override fun onSuccess(result: YzfHttpModel<T>) {
        val data = result.respData
        if (result.resultCode == RESULT_SUCCESS_CODE && data != null) {
            onResult(data)
        } else {
            onError(result.resultCode, result.resultMsg)
        }
    }

    override fun onFail(throwable: Throwable) {
        onError("-1", "网络请求失败: ${throwable.message}")
    }

    abstract fun onResult(result: T)

    abstract fun onError(errorCode: String, message: String)
}
