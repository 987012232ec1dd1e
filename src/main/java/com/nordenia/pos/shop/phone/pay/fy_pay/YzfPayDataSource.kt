/*
 * Routes pay, refund and query requests to one of two channel managers. On first access it builds
 * its single instance, which fetches both RequestManager singletons and creates a YzfPayApi proxy
 * from each. Every method picks A or B by comparing the caller's base URL with BASE_URL_A. It then
 * builds the cold Observable from the matching proxy and hands it to that manager's asyncCall
 * together with the owner and observer.
 */
package com.nordenia.pos.shop.phone.pay.fy_pay

import androidx.lifecycle.LifecycleOwner
import com.nordenia.pos.shop.phone.pay.fy_pay.model.PayResponseData
import com.nordenia.pos.shop.phone.pay.fy_pay.model.QueryResponseData
import com.nordenia.pos.shop.phone.pay.fy_pay.model.RefundResponseData
import com.nordenia.pos.shop.phone.pay.fy_pay.observer.PayResultObserver

/**
 * 网络请求数据中心
 */
class YzfPayDataSource {

    companion object {
        private var cachedInstance: YzfPayDataSource? = null

        val instance: YzfPayDataSource
            get() {
                if (cachedInstance == null) {
                    synchronized(YzfPayDataSource::class.java) {
                        // Checking again inside the lock means a thread that waited on it does not
                        // build a second data source.
                        if (cachedInstance == null) {
                            cachedInstance = YzfPayDataSource()
                        }
                    }
                }
                return cachedInstance!!
            }
    }

    private val mRetrofitManagerA = RequestManagerA.netManagerInstance
    private val mRetrofitManagerB = RequestManagerB.netManagerInstance
    /**
     * Each proxy inherits its manager's base URL, XML converter and RxJava call adapter.
     */
    private val mYzfPayApiA = mRetrofitManagerA.createService(YzfPayApi::class.java)
    private val mYzfPayApiB = mRetrofitManagerB.createService(YzfPayApi::class.java)

    fun pay(
        lifecycleOwner:LifecycleOwner,baseUrl:String, xmlString: String, observer: PayResultObserver<PayResponseData>
    ) {
        // The comparison uses the current value of BASE_URL_A, and any other string goes to B.
        // When the gateway setting is non-empty both constants equal it, so passing that value
        // routes to A.
        if (baseUrl == BASE_URL_A) {
            mRetrofitManagerA.asyncCall(lifecycleOwner,
                mYzfPayApiA.pay(xmlString),
                observer
            )
        } else {
            mRetrofitManagerB.asyncCall(lifecycleOwner,
                mYzfPayApiB.pay(xmlString),
                observer
            )
        }

    }

    fun refundPay(
        lifecycleOwner: LifecycleOwner,
        baseUrl:String,
        xmlString: String,
        observer: PayResultObserver<RefundResponseData>
    ) {
        if (baseUrl == BASE_URL_A) {
            mRetrofitManagerA.asyncCall(lifecycleOwner,
                mYzfPayApiA.refundPay(xmlString), observer)
        } else {
            mRetrofitManagerB.asyncCall(lifecycleOwner,
                mYzfPayApiB.refundPay(xmlString), observer)
        }

    }

    fun queryState(
        lifecycleOwner: LifecycleOwner,
        baseUrl:String,
        xmlString: String,
        observer: PayResultObserver<QueryResponseData>
    ) {
        if (baseUrl == BASE_URL_A) {
            mRetrofitManagerA.asyncCall(lifecycleOwner,
                mYzfPayApiA.queryState(xmlString), observer)
        } else {
            mRetrofitManagerB.asyncCall(lifecycleOwner,
                mYzfPayApiB.queryState(xmlString), observer)
        }

    }

}
