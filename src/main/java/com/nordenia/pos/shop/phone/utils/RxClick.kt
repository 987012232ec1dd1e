/*
 * Exposes a View's clicks as an RxJava Observable that emits Notification.INSTANCE once per click.
 * Subscribing must happen on the main thread. The Listener serves as both the click listener and
 * the Disposable handed to the observer, and disposing it clears the view's click listener.
 */
package com.nordenia.pos.shop.phone.utils

import android.os.Looper
import android.view.View
import androidx.annotation.RestrictTo
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable
import io.reactivex.disposables.Disposables

/**
 * View点击事件的Observable
 */
class RxClick(private val view: View) : Observable<Any>() {

    override fun subscribeActual(observer: Observer<in Any>) {
        if (!checkMainThread(observer)) {
            return
        }

        // view的点击事件判断
        val listener = Listener(view, observer)
        observer.onSubscribe(listener)
        // setOnClickListener replaces any existing listener, so the view sends clicks only to the
        // latest subscriber.
        view.setOnClickListener(listener)
    }

    private fun checkMainThread(observer: Observer<*>): Boolean {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The Observable contract requires onSubscribe before onError, so an empty Disposable
            // is passed first.
            observer.onSubscribe(Disposables.empty())
            observer.onError(IllegalStateException("Expected to be called on the main thread but was " + Thread.currentThread().name))
            return false
        }
        return true
    }

    class Listener(
        private val view: View, private val observer: Observer<in Any>
    ) : MainThreadDisposable(), View.OnClickListener {

        override fun onClick(v: View) {
            if (!isDisposed) {
                observer.onNext(Notification.INSTANCE)
            }
        }

        override fun onDispose() {
            view.setOnClickListener(null)
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    enum class Notification {
        INSTANCE
    }
}
