/*
 * Exposes the coupon endpoints of CouponApi through one lazily created shared instance. It covers
 * looking up a coupon by number or a member's coupons by keyword, using or revoking a coupon, and
 * fetching gift coupons for lists of projects or project packages. Each method reads the access
 * token from DataManager when called, builds the request with a bearer header, and passes it with
 * the lifecycle owner and observer to NetManager.asyncCall. Callers go through getInstance so they
 * all share the single API proxy.
 */
package com.nordenia.pos.shop.phone.net.datasource

import androidx.lifecycle.LifecycleOwner

import com.nordenia.pos.shop.net.param.ParamMap
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.net.NetManager
import com.nordenia.pos.shop.phone.net.api.CouponApi
import com.nordenia.pos.shop.phone.net.entity.Coupon
import com.nordenia.pos.shop.phone.net.entity.GiftCoupon
import com.nordenia.pos.shop.phone.net.observer.HttpObserver

class CouponDataSource {

    private var mRetrofitManager = NetManager.netManagerInstance

    /**
     * Built once when the singleton is constructed; every later request reuses this proxy.
     */
    private val mCouponApi: CouponApi = mRetrofitManager!!.createService(CouponApi::class.java)

    companion object {
        // Volatile, so the unlocked read in getInstance sees a fully built object.
        @Volatile
        private var instance: CouponDataSource? = null

        fun getInstance(): CouponDataSource {

            // Checked again under the class lock, so concurrent first calls create only one
            // instance.
            if (instance == null) {
                synchronized(CouponDataSource::class.java) {
                    if (instance == null) {
                        instance = CouponDataSource()
                    }
                }
            }

            return instance!!
        }
    }

    /**
     * Fetches one coupon by its number; the observer gets a single Coupon.
     */
    fun getCouponMaster(lifecycleOwner: LifecycleOwner,
                        couponNo: String,
                        observer: HttpObserver<Coupon>) {

        mRetrofitManager.asyncCall(
                lifecycleOwner,
                mCouponApi.getCouponMaster(
                        "Bearer ${DataManager.token?.accessToken}",
                        couponNo),
                observer
        )
    }

    /**
     * A keyword search can match several coupons, hence the list result.
     */
    fun getMemberCouponMaster(lifecycleOwner: LifecycleOwner,
                              keyword: String,
                              observer: HttpObserver<List<Coupon>>) {

        mRetrofitManager.asyncCall(
                lifecycleOwner,
                mCouponApi.getMemberCouponMaster(
                        "Bearer ${DataManager.token?.accessToken}",
                        keyword),
                observer
        )
    }

    /**
     * The caller assembles the parameters for using a coupon; the observer receives the server's
     * Boolean answer.
     */
    fun useCoupon(lifecycleOwner: LifecycleOwner,
                  useCouponParam: ParamMap,
                  observer: HttpObserver<Boolean>) {
        mRetrofitManager.asyncCall(
                lifecycleOwner,
                mCouponApi.useCoupon(
                        "Bearer ${DataManager.token?.accessToken}",
                        useCouponParam
                ),
                observer
        )
    }

    /**
     * Counterpart of useCoupon, with the same ParamMap input and Boolean result type.
     */
    fun revokeCoupon(lifecycleOwner: LifecycleOwner,
                     revokeCouponParam: ParamMap,
                     observer: HttpObserver<Boolean>) {
        mRetrofitManager.asyncCall(
                lifecycleOwner,
                mCouponApi.revokeCoupon(
                        "Bearer ${DataManager.token?.accessToken}",
                        revokeCouponParam
                ),
                observer
        )
    }

    /**
     * The whole list of ParamMaps goes in one request, and the gift coupons come back together as
     * one list.
     */
    fun getProjectGiftCoupons(lifecycleOwner: LifecycleOwner,
                              paramMapList: List<ParamMap>,
                              observer: HttpObserver<List<GiftCoupon>>) {

        mRetrofitManager.asyncCall(
                lifecycleOwner
                , mCouponApi.getProjectGiftCoupons(
                "Bearer ${DataManager.token?.accessToken}",
                paramMapList)
                , observer
        )
    }

    /**
     * Same request and result shape as getProjectGiftCoupons, but sent to the project package
     * endpoint.
     */
    fun getProjectPackageGiftCoupons(lifecycleOwner: LifecycleOwner,
                                     paramMapList: List<ParamMap>,
                                     observer: HttpObserver<List<GiftCoupon>>) {

        mRetrofitManager.asyncCall(
                lifecycleOwner
                , mCouponApi.getProjectPackageGiftCoupons(
                "Bearer ${DataManager.token?.accessToken}",
                paramMapList)
                , observer
        )
    }

}
