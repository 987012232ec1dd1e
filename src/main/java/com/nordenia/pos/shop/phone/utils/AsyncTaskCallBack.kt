/*
 * Callback contract for RxJava background work: emitting results, then success or failure.
 */
package com.nordenia.pos.shop.phone.utils

import io.reactivex.ObservableEmitter

/**
 * RX异步线程回调接口
 */
interface AsyncTaskCallBack<T> {
    fun onAsyncTaskRun(emitter: ObservableEmitter<T>)
    fun onSuccess(result: T)
    fun onFailed(msg: String)
}
