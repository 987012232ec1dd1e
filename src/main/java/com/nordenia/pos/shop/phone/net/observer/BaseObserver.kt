package com.nordenia.pos.shop.phone.net.observer

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Hands each emitted item to onSuccess and any error to onFail.
 */
abstract class BaseObserver<T> : Observer<T> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: T) {
        onSuccess(t)
    }

    override fun onError(e: Throwable) {
        onFail(e)
    }

    override fun onComplete() {
    }

    abstract fun onSuccess(result: T)

    abstract fun onFail(throwable: Throwable)
}
