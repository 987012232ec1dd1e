/*
 * Sends take-out order operations to the server: refund decisions, order detail lookups,
 * push-state updates, confirmation, cancellation, outbound stock and delivery, and the Zb fee,
 * call and tip requests. Each method builds a Bearer authorization header from the token held in
 * DataManager at the moment of the call. It passes that header, with the caller's ParamMap or id
 * arguments, to the matching TakeOutApi method. It then hands the call, the lifecycle owner and
 * the observer to NetManager.asyncCall. Results reach callers only through the observer, since no
 * method returns a value. One shared instance, obtained from getInstance, holds the NetManager and
 * the service created from it.
 */
package com.nordenia.pos.shop.phone.net.datasource

import androidx.lifecycle.LifecycleOwner

import com.nordenia.pos.shop.net.param.ParamMap
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.net.NetManager
import com.nordenia.pos.shop.phone.net.api.TakeOutApi
import com.nordenia.pos.shop.phone.net.entity.TakeOutDeliverCompleteResult
import com.nordenia.pos.shop.phone.net.entity.TakeOutDeliverResult
import com.nordenia.pos.shop.phone.net.entity.TakeOutOrder
import com.nordenia.pos.shop.phone.net.entity.TakeOutOrders
import com.nordenia.pos.shop.phone.net.entity.TakeOutResult
import com.nordenia.pos.shop.phone.net.entity.TakeOutZbCallResult
import com.nordenia.pos.shop.phone.net.entity.TakeOutZbFeeResult
import com.nordenia.pos.shop.phone.net.entity.TakeOutZbTipResult
import com.nordenia.pos.shop.phone.net.observer.HttpObserver

import java.util.ArrayList

class TakeOutDataSource {

    /**
     * Every request below goes through this object's asyncCall, so how the lifecycle owner and the
     * observer are handled is decided there, not in this class.
     */
    private var mRetrofitManager = NetManager.netManagerInstance
    /**
     * The TakeOutApi service is created once, when this object is constructed, and reused by every
     * method, because getInstance hands out a single object.
     */
    private var mTakeOutApi = mRetrofitManager.createService(TakeOutApi::class.java)

    companion object {
        // Volatile makes an instance written by one thread visible to other threads that read it
        // in the unlocked first null check.
        @Volatile
        private var instance: TakeOutDataSource? = null

        // Double-checked lazy creation: the unlocked check skips locking once the instance exists,
        // and the second check inside the lock stops two threads that both saw null from each
        // building one.
        fun getInstance(): TakeOutDataSource {
            if (instance == null) {
                synchronized(TakeOutDataSource::class.java) {
                    if (instance == null) {
                        instance = TakeOutDataSource()
                    }
                }
            }
            // Non-null here, because either the first check found an instance or the locked branch
            // has just assigned one.
            return instance!!
        }
    }

    /**
     * Sends the refund approval with the caller's ParamMap, and the observer receives a
     * TakeOutResult. The owner parameter is non-nullable here, unlike in the lookup, push-state
     * and confirm calls.
     */
    fun agreeRefund(
        lifecycleOwner: LifecycleOwner,
        paramMap: ParamMap,
        observer: HttpObserver<TakeOutResult>
    ) {
        // The token is read from DataManager on every call rather than kept in a field, so a token
        // replaced after this object was built is used on the next request.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mTakeOutApi.agreeRefund(
                "Bearer ${DataManager.token?.accessToken}",
                paramMap
            ), observer
        )
    }

    fun disAgreeRefund(
        lifecycleOwner: LifecycleOwner,
        paramMap: ParamMap,
        observer: HttpObserver<TakeOutResult>
    ) {
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mTakeOutApi.disAgreeRefund(
                "Bearer ${DataManager.token?.accessToken}",
                paramMap
            ), observer
        )
    }

    /**
     * Platform and order id go to the API as separate arguments instead of a ParamMap. With the
     * same arguments, this call is typed to yield TakeOutOrders, while getOrderAllDetail yields a
     * single TakeOutOrder.
     */
    fun getOrderAllDetailBatch(
        lifecycleOwner: LifecycleOwner?,
        platForm: Int,
        orderId: String,
        observer: HttpObserver<TakeOutOrders>
    ) {
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mTakeOutApi.getOrderAllDetailBatch(
                "Bearer ${DataManager.token?.accessToken}",
                platForm,
                orderId
            ), observer
        )
    }

    fun getOrderAllDetail(
        lifecycleOwner: LifecycleOwner?,
        platForm: Int,
        orderId: String,
        observer: HttpObserver<TakeOutOrder>
    ) {
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mTakeOutApi.getOrderAllDetail(
                "Bearer ${DataManager.token?.accessToken}",
                platForm,
                orderId
            ), observer
        )
    }

    /**
     * Sends only the authorization header, with no filter arguments, and the observer receives the
     * list as an ArrayList of TakeOutOrder.
     */
    fun getAllPushFailOrderDetail(
        lifecycleOwner: LifecycleOwner?,
        observer: HttpObserver<ArrayList<TakeOutOrder>>
    ) {
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mTakeOutApi.getAllPushFailOrderDetail(
                "Bearer ${DataManager.token?.accessToken}"
            ), observer
        )
    }

    /**
     * The observer receives a plain Boolean rather than a result entity, so its type must stay in
     * step with the return type of TakeOutApi.updateOrderPushState.
     */
    fun updateOrderPushState(
        lifecycleOwner: LifecycleOwner?,
        paramMap: ParamMap,
        observer: HttpObserver<Boolean>
    ) {
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mTakeOutApi.updateOrderPushState(
                "Bearer ${DataManager.token?.accessToken}",
                paramMap
            ), observer
        )
    }

    fun distributionConfirm(
        lifecycleOwner: LifecycleOwner?,
        paramMap: ParamMap,
        observer: HttpObserver<TakeOutResult>
    ) {
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mTakeOutApi.distributionConfirm(
                "Bearer ${DataManager.token?.accessToken}",
                paramMap
            ), observer
        )
    }

    fun cancelOrder(
        lifecycleOwner: LifecycleOwner,
        paramMap: ParamMap,
        observer: HttpObserver<TakeOutResult>
    ) {
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mTakeOutApi.cancelOrder(
                "Bearer ${DataManager.token?.accessToken}",
                paramMap
            ), observer
        )
    }

    /**
     * Yields a TakeOutDeliverResult, while deliveryOrder yields a TakeOutDeliverCompleteResult.
     * Each observer's type parameter has to match the entity its TakeOutApi method returns.
     */
    fun outStorageAllOrder(
        lifecycleOwner: LifecycleOwner,
        paramMap: ParamMap,
        observer: HttpObserver<TakeOutDeliverResult>
    ) {
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mTakeOutApi.outStorageAllOrder(
                "Bearer ${DataManager.token?.accessToken}",
                paramMap
            ), observer
        )

    }

    fun deliveryOrder(
        lifecycleOwner: LifecycleOwner,
        paramMap: ParamMap,
        observer: HttpObserver<TakeOutDeliverCompleteResult>
    ) {
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mTakeOutApi.deliveryOrder(
                "Bearer ${DataManager.token?.accessToken}",
                paramMap
            ), observer
        )
    }

    /**
     * The Zb fee, call and tip methods follow the same pattern and differ only in the API method
     * they call and the result type they deliver.
     */
    fun deliverZbFee(
        lifecycleOwner: LifecycleOwner,
        paramMap: ParamMap,
        observer: HttpObserver<TakeOutZbFeeResult>
    ) {
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mTakeOutApi.deliverZbFee(
                "Bearer ${DataManager.token?.accessToken}",
                paramMap
            ), observer
        )
    }

    fun deliverZbCall(
        lifecycleOwner: LifecycleOwner,
        paramMap: ParamMap,
        observer: HttpObserver<TakeOutZbCallResult>
    ) {
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mTakeOutApi.deliverZbCall(
                "Bearer ${DataManager.token?.accessToken}",
                paramMap
            ), observer
        )
    }

    fun deliverZbTip(
        lifecycleOwner: LifecycleOwner,
        paramMap: ParamMap,
        observer: HttpObserver<TakeOutZbTipResult>
    ) {
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mTakeOutApi.deliverZbTip(
                "Bearer ${DataManager.token?.accessToken}",
                paramMap
            ), observer
        )
    }

}
