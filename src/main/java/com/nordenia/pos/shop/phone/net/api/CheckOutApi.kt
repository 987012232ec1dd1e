/*
 * Collects the Checkout service calls for shifts and bills, each taking the caller's token for the
 * Authorization header and returning an RxJava Observable of HttpModel. Shifts and bills can be
 * posted one at a time or as a list, and the list forms answer with a List of results. getBillList
 * and getBillList4MemberDepositBill use @QueryMap to expand each entry of the ParamMap into its
 * own query parameter, so the filter keys must match the server's parameter names. getCaptcha's
 * path begins with a slash, so Retrofit resolves it against the host root rather than under any
 * path in the base URL.
 */
package com.nordenia.pos.shop.phone.net.api

import com.nordenia.pos.shop.net.param.ParamMap
import com.nordenia.pos.shop.phone.net.entity.HttpModel
import com.nordenia.pos.shop.phone.net.entity.PostBillResult
import com.nordenia.pos.shop.phone.net.entity.PostShiftKeyResult
import com.nordenia.pos.shop.phone.net.entity.ServerBill
import com.nordenia.pos.shop.phone.net.entity.ServerBillList
import com.nordenia.pos.shop.phone.net.entity.Shift
import com.nordenia.pos.shop.phone.net.entity.ShiftDataDetail
import com.nordenia.pos.shop.phone.net.entity.ShiftList
import com.nordenia.pos.shop.phone.net.entity.ShiftProductSaleResult

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface CheckOutApi {

    @POST("api/services/app/Checkout/PostShift")
    fun postShift(@Header("Authorization") token: String, @Body dbShift: Shift): Observable<HttpModel<PostShiftKeyResult>>

    @POST("api/services/app/Checkout/PostShiftList")
    fun postShiftList(@Header("Authorization") token: String, @Body dbShiftList: List<Shift>): Observable<HttpModel<List<PostShiftKeyResult>>>

    /**
     * getShift sends its filter as a request body on a POST rather than as query parameters,
     * unlike getShiftList.
     */
    @POST("api/services/app/Checkout/GetShift")
    fun getShift(@Header("Authorization") token: String, @Body param: ParamMap): Observable<HttpModel<Shift>>

    @GET("api/services/app/Checkout/GetShiftList")
    fun getShiftList(@Header("Authorization") token: String): Observable<HttpModel<List<ShiftList>>>

    /**
     * For example, shiftKey A1, skipCount 40 and maxResultCount 20 produce
     * ?ShiftKey=A1&SkipCount=40&MaxResultCount=20, and getAllBill pages the same way.
     */
    @GET("api/services/app/Checkout/GetShiftProductStatisticals")
    fun getShiftProdSaleList(
        @Header("Authorization") token: String, @Query("ShiftKey") shiftKey: String,
        @Query("SkipCount") skipCount: Int, @Query("MaxResultCount") maxResultCount: Int
    ): Observable<HttpModel<ShiftProductSaleResult>>

    /**
     * getShiftStatistic likewise passes its ParamMap as a POST body, not as query parameters.
     */
    @POST("api/services/app/Checkout/GetShiftStatistic")
    fun getShiftStatistic(@Header("Authorization") token: String, @Body param: ParamMap): Observable<HttpModel<ShiftDataDetail>>

    @POST("api/services/app/Checkout/PostBill")
    fun postBill(@Header("Authorization") token: String, @Body billParam: ServerBill): Observable<HttpModel<PostBillResult>>

    @POST("api/services/app/Checkout/PostBillList")
    fun postBillList(@Header("Authorization") token: String, @Body billParamList: List<@JvmSuppressWildcards ServerBill>): Observable<HttpModel<List<PostBillResult>>>

    //获取单据列表（分页展示）
    @GET("api/services/app/Checkout/GetAll")
    fun getAllBill(
        @Header("Authorization") token: String, @Query("SkipCount") skipCount: Int,
        @Query("MaxResultCount") maxResultCount: Int
    ): Observable<HttpModel<List<ServerBill>>>

    //通过单据号获取单据详细信息
    @GET("api/services/app/Checkout/GetBill")
    fun getBillByBillNumber(
        @Header("Authorization") token: String,
        @Query("BillNumber") billNumber: String
    ): Observable<HttpModel<ServerBill>>

    //根据过滤条件获取销售单摘要信息列表
    @GET("api/services/app/Checkout/GetBillList")
    fun getBillList(
        @Header("Authorization") token: String,
        @QueryMap param: ParamMap
    ): Observable<HttpModel<ServerBillList>>

    //根据过滤条件获取销售单摘要信息列表
    @GET("api/services/app/Checkout/GetBillList4MemberDepositBill")
    fun getBillList4MemberDepositBill(
        @Header("Authorization") token: String,
        @QueryMap param: ParamMap
    ): Observable<HttpModel<ServerBillList>>

    //获取验证码
    @GET("/api/services/app/Checkout/GetCaptcha")
    fun getCaptcha(
        @Header("Authorization") token: String,
        @Query("MemberUserId") memberUserId: Long,
        @Query("MemberPhone") memberPhone: String
    ): Observable<HttpModel<String>>

}
