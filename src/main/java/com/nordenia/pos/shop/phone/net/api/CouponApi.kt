/*
 * Declares the Coupon service calls, which all send the caller's token as the Authorization header
 * and return RxJava Observables of HttpModel. Coupon lookups are GETs keyed by a single query
 * value, while the gift-coupon projections post a List of ParamMap objects as the body. useCoupon
 * and revokeCoupon post a ParamMap body and report the outcome as a Boolean inside HttpModel.
 */
package com.nordenia.pos.shop.phone.net.api

import com.nordenia.pos.shop.net.param.ParamMap
import com.nordenia.pos.shop.phone.net.entity.Coupon
import com.nordenia.pos.shop.phone.net.entity.GiftCoupon
import com.nordenia.pos.shop.phone.net.entity.HttpModel

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface CouponApi {
    /**
     * getCouponMaster yields a single Coupon for one CouponNo, whereas getMemberCouponMaster
     * yields a List for a Keyword.
     */
    @GET("api/services/app/Coupon/GetCouponMaster")
    fun getCouponMaster(
        @Header("Authorization") token: String,
        @Query("CouponNo") couponNo: String
    ): Observable<HttpModel<Coupon>>

    @GET("api/services/app/Coupon/GetMemberCouponMaster")
    fun getMemberCouponMaster(
        @Header("Authorization") token: String,
        @Query("Keyword") keyword: String
    ): Observable<HttpModel<List<Coupon>>>

    /**
     * The whole list is serialized by the configured converter as one body, one element per
     * ParamMap.
     */
    @POST("api/services/app/Coupon/ProjectGiftCoupons")
    fun getProjectGiftCoupons(
        @Header("Authorization") token: String,
        @Body paramMapList: List<ParamMap>
    ): Observable<HttpModel<List<GiftCoupon>>>

    @POST("api/services/app/Coupon/ProjectPackageGiftCoupons")
    fun getProjectPackageGiftCoupons(
        @Header("Authorization") token: String,
        @Body paramMapList: List<ParamMap>
    ): Observable<HttpModel<List<GiftCoupon>>>

    //扣除礼品卡与优惠券
    @POST("api/services/app/Coupon/UseCoupon")
    fun useCoupon(
        @Header("Authorization") token: String,
        @Body useCouponParam: ParamMap
    ): Observable<HttpModel<Boolean>>

    //撤销扣除礼品卡与优惠券
    @POST("api/services/app/Coupon/RevokeCoupon")
    fun revokeCoupon(
        @Header("Authorization") token: String,
        @Body revokeCouponParam: ParamMap
    ): Observable<HttpModel<Boolean>>

}
