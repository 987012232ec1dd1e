/*
 * Runs callBack.onAsyncTaskRun with the emitter on subscribeScheduler, then delivers each emitted
 * value to onSuccess, and any error to onFailed, on observerScheduler.
 */
package com.nordenia.pos.shop.phone.utils

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable

/**
 * 异步任务工具方法
 */
fun <T> doAsyncTask(
    subscribeScheduler: Scheduler, observerScheduler: Scheduler, callBack: AsyncTaskCallBack<T>
) {
    Observable.create(object : ObservableOnSubscribe<T> {
        override fun subscribe(subscriber: ObservableEmitter<T>) {
            callBack.onAsyncTaskRun(subscriber)

        }

    })
        .subscribeOn(subscribeScheduler)
        .observeOn(observerScheduler)
        .subscribe(object : Observer<T> {
            // The Disposable is neither stored nor returned, so the task runs until the emitter
            // finishes or fails.
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(value: T) {
                val result = value
                callBack.onSuccess(result)

            }

            override fun onError(e: Throwable) {
                // A null error message reaches onFailed as an empty string.
                callBack.onFailed(e.message ?: "")
            }

            // Completion triggers no callback.
            override fun onComplete() {

            }

        })

}
