package com.nordenia.pos.shop.phone.pay.cs_pay.observer

import retrofit2.HttpException

/**
 * Passes every decoded reply to onResult (the caller reads code / trade_state itself); a request
 * that fails on the way goes to onError with the HTTP status, or "-1" when there was no reply.
 */
abstract class PayResultObserver<T> : PayBaseObserver<T>() {

    override fun onSuccess(result: T) {
        onResult(result)
    }

    override fun onFail(throwable: Throwable) {
        if (throwable is HttpException) {
            onError(throwable.code().toString(), "网络请求失败: ${throwable.message()}")
        } else {
            onError("-1", "网络请求失败: ${throwable.message}")
        }
    }

    abstract fun onResult(result: T)

    abstract fun onError(errorCode: String, message: String)
}
