/*
 * Lets the payment code refer to the app's shared network observer under a local name.
 */
package com.nordenia.pos.shop.phone.pay.cs_pay.observer

typealias PayBaseObserver<T> = com.nordenia.pos.shop.phone.net.observer.BaseObserver<T>
