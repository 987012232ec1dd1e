/*
 * Wraps the checkout and shift endpoints of CheckOutApi in one shared object, so screens can send
 * and fetch bills, shifts, shift statistics and captchas without building requests themselves.
 * Each method builds the API call with a bearer header taken from DataManager.token at the moment
 * it is called. It then hands that call, the caller's lifecycle owner and its observer to
 * NetManager.asyncCall. No method keeps state between requests; the only shared state is the
 * manager and the API proxy created from it when the singleton is first built.
 */
package com.nordenia.pos.shop.phone.net.datasource

import androidx.lifecycle.LifecycleOwner

import com.nordenia.pos.shop.net.param.ParamMap
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.net.NetManager
import com.nordenia.pos.shop.phone.net.api.CheckOutApi
import com.nordenia.pos.shop.phone.net.entity.PostBillResult
import com.nordenia.pos.shop.phone.net.entity.PostShiftKeyResult
import com.nordenia.pos.shop.phone.net.entity.ServerBill
import com.nordenia.pos.shop.phone.net.entity.ServerBillList
import com.nordenia.pos.shop.phone.net.entity.Shift
import com.nordenia.pos.shop.phone.net.entity.ShiftDataDetail
import com.nordenia.pos.shop.phone.net.entity.ShiftList
import com.nordenia.pos.shop.phone.net.entity.ShiftProductSaleResult
import com.nordenia.pos.shop.phone.net.observer.HttpObserver

class CheckOutDataSource {

    private var mRetrofitManager = NetManager.netManagerInstance
    /**
     * Created once per instance from the shared manager, so every request below goes through the
     * same service proxy.
     */
    private var mCheckOutApi: CheckOutApi = mRetrofitManager.createService(CheckOutApi::class.java)

    companion object {

        // Volatile, so a thread that reads a non-null instance outside the lock also sees it fully
        // constructed.
        @Volatile
        private var instance: CheckOutDataSource? = null

        fun getInstance(): CheckOutDataSource {
            // The outer check skips the lock once the instance exists; the inner check under
            // synchronized stops two threads that both saw null from creating two instances.
            if (instance == null) {
                synchronized(CheckOutDataSource::class.java) {
                    if (instance == null) {
                        instance = CheckOutDataSource()
                    }
                }
            }
            // Both branches above leave instance assigned, so the non-null assertion holds here.
            return this.instance!!
        }

    }

    /**
     * This is the only method here whose lifecycle owner may be null; the value is passed to
     * asyncCall unchanged.
     */
    fun postBill(lifecycleOwner: LifecycleOwner?
                 , serverBill: ServerBill
                 , observer: HttpObserver<PostBillResult>) {
        mRetrofitManager.asyncCall(
                lifecycleOwner
                , mCheckOutApi.postBill("Bearer ${DataManager.token?.accessToken}", serverBill)
                , observer
        )
    }


    /**
     * Batch form of postBill: the whole list goes out in one request, and the observer is typed
     * for a list of PostBillResult.
     */
    fun posBillList(lifecycleOwner: LifecycleOwner
                 , serverBills: List<ServerBill>
                 , observer: HttpObserver<List<PostBillResult>>) {
        mRetrofitManager.asyncCall(
                lifecycleOwner
                , mCheckOutApi.postBillList("Bearer ${DataManager.token?.accessToken}", serverBills)
                , observer
        )
    }

    /**
     * Filter and paging values travel in the ParamMap as the caller built it; this method adds
     * only the authorization header.
     */
    fun queryBillList(
            lifecycleOwner: LifecycleOwner
            , param: ParamMap
            , observer: HttpObserver<ServerBillList>) {
        mRetrofitManager.asyncCall(
                lifecycleOwner
                , mCheckOutApi.getBillList(
                "Bearer ${DataManager.token?.accessToken}"
                , param)
                , observer
        )
    }

    /**
     * Same request shape and result type as queryBillList but routed to the member deposit bill
     * endpoint, so one observer type can serve both lists.
     */
    fun queryMemberBillList(
            lifecycleOwner: LifecycleOwner
            , param: ParamMap
            , observer: HttpObserver<ServerBillList>) {
        mRetrofitManager.asyncCall(
                lifecycleOwner
                , mCheckOutApi.getBillList4MemberDepositBill(
                "Bearer ${DataManager.token?.accessToken}"
                , param)
                , observer
        )
    }

    /**
     * Looks up a single bill; the bill number is passed to the API as is, with no check for blank
     * input here.
     */
    fun queryBillByBillNumber(
            lifecycleOwner: LifecycleOwner
            , billNumber: String
            , observer: HttpObserver<ServerBill>) {
        mRetrofitManager.asyncCall(
                lifecycleOwner
                , mCheckOutApi.getBillByBillNumber("Bearer ${DataManager.token?.accessToken}"
                , billNumber)
                , observer
        )
    }

    /**
     * The shift is selected entirely by the keys the caller puts in param.
     */
    fun getShift(lifecycleOwner: LifecycleOwner
                 , param: ParamMap
                 , observer: HttpObserver<Shift>) {
        mRetrofitManager.asyncCall(
                lifecycleOwner
                , mCheckOutApi.getShift("Bearer ${DataManager.token?.accessToken}", param)
                , observer
        )
    }

    /**
     * The observer receives a PostShiftKeyResult rather than the shift itself.
     */
    fun postShift(lifecycleOwner: LifecycleOwner
                  , shift: Shift
                  , observer: HttpObserver<PostShiftKeyResult>) {
        mRetrofitManager.asyncCall(
                lifecycleOwner
                , mCheckOutApi.postShift("Bearer ${DataManager.token?.accessToken}", shift)
                , observer
        )
    }

    /**
     * Batch form of postShift: all shifts go in one request, and one result list comes back.
     */
    fun postShiftList(lifecycleOwner: LifecycleOwner
                  , shiftList: List<Shift>
                  , observer: HttpObserver<List<PostShiftKeyResult>>) {
        mRetrofitManager.asyncCall(
                lifecycleOwner
                , mCheckOutApi.postShiftList("Bearer ${DataManager.token?.accessToken}", shiftList)
                , observer
        )
    }

    /**
     * Returns a ShiftDataDetail for the shift identified by the caller's param values.
     */
    fun getShiftStatistic(lifecycleOwner: LifecycleOwner
                          , param: ParamMap
                          , observer: HttpObserver<ShiftDataDetail>) {
        mRetrofitManager.asyncCall(
                lifecycleOwner
                , mCheckOutApi.getShiftStatistic("Bearer ${DataManager.token?.accessToken}", param)
                , observer
        )
    }


    /**
     * Sends both the member user id and the phone number; the observer receives the response as a
     * plain String.
     */
    fun getCaptcha(lifecycleOwner: LifecycleOwner
                   , memberUserId: Long
                   , memberPhone: String
                   , observer: HttpObserver<String>) {
        mRetrofitManager.asyncCall(
                lifecycleOwner
                , mCheckOutApi.getCaptcha(
                "Bearer ${DataManager.token?.accessToken}"
                , memberUserId
                , memberPhone)
                , observer)
    }

    /**
     * Takes no filter at all, only the token header.
     */
    fun getShiftList(lifecycleOwner: LifecycleOwner, observer: HttpObserver<List<ShiftList>>) {
        mRetrofitManager.asyncCall(
                lifecycleOwner
                , mCheckOutApi.getShiftList("Bearer ${DataManager.token?.accessToken}")
                , observer
        )
    }

    /**
     * Both paging values are forwarded unchanged, so the caller owns the offset arithmetic: for
     * pages of 20, the third page passes skipCount 40 and maxResultCount 20.
     */
    fun getShiftProdSaleList(lifecycleOwner: LifecycleOwner
                             , shiftKey: String
                             , skipCount: Int
                             , maxResultCount: Int
                             , observer: HttpObserver<ShiftProductSaleResult>) {
        mRetrofitManager.asyncCall(
                lifecycleOwner
                , mCheckOutApi.getShiftProdSaleList(
                "Bearer ${DataManager.token?.accessToken}"
                , shiftKey
                , skipCount
                , maxResultCount)
                , observer
        )
    }

}
