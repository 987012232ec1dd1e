/*
 * Gives the network BaseObserver a shorter name for the pay package.
 */
package com.nordenia.pos.shop.phone.pay.fy_pay.observer

typealias PayBaseObserver<T> = com.nordenia.pos.shop.phone.net.observer.BaseObserver<T>
