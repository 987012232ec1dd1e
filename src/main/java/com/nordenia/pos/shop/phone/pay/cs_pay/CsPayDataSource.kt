/*
 * Holds one lazily created CsPayDataSource that turns pay, refund and status-query parameters into
 * CsPayApi Observables and hands them to the shared RequestManager. The service is created once,
 * when the instance is built, so it keeps the Retrofit setup of that moment. Every call returns at
 * once. Results reach the given observer on the main thread, and with an owner the subscription is
 * dropped when that owner reaches ON_DESTROY.
 */
package com.nordenia.pos.shop.phone.pay.cs_pay

import androidx.lifecycle.LifecycleOwner

import com.nordenia.pos.shop.phone.pay.cs_pay.model.PayReqParams
import com.nordenia.pos.shop.phone.pay.cs_pay.model.PayResponseResult
import com.nordenia.pos.shop.phone.pay.cs_pay.model.QueryRepParams
import com.nordenia.pos.shop.phone.pay.cs_pay.model.QueryResponseResult
import com.nordenia.pos.shop.phone.pay.cs_pay.model.RefundReqParams
import com.nordenia.pos.shop.phone.pay.cs_pay.model.RefundResponseResult
import com.nordenia.pos.shop.phone.pay.cs_pay.observer.PayResultObserver

class CsPayDataSource {
    private val mRetrofitManager: RequestManager = RequestManager.getNetManagerInstance()
    private val mCsPayApiA: CsPayApi = mRetrofitManager.createService(CsPayApi::class.java)

    companion object {
        private var instance: CsPayDataSource? = null
        fun getInstance(): CsPayDataSource {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            if (instance == null) {
                synchronized(CsPayDataSource::class.java) {
                    if (instance == null) {
                        instance = CsPayDataSource()
                    }
                }
            }
            return instance!!
        }
    }


    //付款
    fun pay(lifecycleOwner: LifecycleOwner, params: PayReqParams, observer: PayResultObserver<PayResponseResult>) {
        mRetrofitManager.asyncCall(lifecycleOwner, mCsPayApiA.pay(params), observer)
    }

    //退款
    fun refundPay(lifecycleOwner: LifecycleOwner, params: RefundReqParams, observer: PayResultObserver<RefundResponseResult>) {
        mRetrofitManager.asyncCall(lifecycleOwner, mCsPayApiA.refundPay(params), observer)
    }

    //查询支付状态
    fun queryState(lifecycleOwner: LifecycleOwner, params: QueryRepParams, observer: PayResultObserver<QueryResponseResult>) {
        mRetrofitManager.asyncCall(lifecycleOwner, mCsPayApiA.queryState(params), observer)
    }

}
