/*
 * Declares the member endpoints of the server as a Retrofit service interface: Retrofit builds the
 * implementation, and each method maps to one GET or POST route. Every method takes the
 * Authorization header value as its first argument and sends it as given, so the caller supplies
 * it on each call and nothing is stored here. Lookups pass keywords, ids and paging as query
 * parameters, while writes send a ParamMap or a typed list as the request body. Each result is an
 * RxJava Observable wrapping HttpModel. The request runs only when the Observable is subscribed,
 * and each new subscription sends it again, which matters for the payment, deposit and refund
 * POSTs.
 */
package com.nordenia.pos.shop.phone.net.api

import com.nordenia.pos.shop.net.entity.PayRefundParam
import com.nordenia.pos.shop.net.param.ParamMap
import com.nordenia.pos.shop.phone.net.entity.BatchMemberPointEntity
import com.nordenia.pos.shop.phone.net.entity.CounterCardConsumeEntity
import com.nordenia.pos.shop.phone.net.entity.CounterCardEntity
import com.nordenia.pos.shop.phone.net.entity.HttpModel
import com.nordenia.pos.shop.phone.net.entity.Member
import com.nordenia.pos.shop.phone.net.entity.MemberBundleRecharge
import com.nordenia.pos.shop.phone.net.entity.MemberConsumeEntity
import com.nordenia.pos.shop.phone.net.entity.MemberCounterCardEntity
import com.nordenia.pos.shop.phone.net.entity.MemberCreditPayResult
import com.nordenia.pos.shop.phone.net.entity.MemberLabel
import com.nordenia.pos.shop.phone.net.entity.MemberList
import com.nordenia.pos.shop.phone.net.entity.MemberPayCheckResult
import com.nordenia.pos.shop.phone.net.entity.MemberPayResult
import com.nordenia.pos.shop.phone.net.entity.MemberPointChangeProduct
import com.nordenia.pos.shop.phone.net.entity.MemberRechargeHistoryResult
import com.nordenia.pos.shop.phone.net.entity.MemberRepayRecord
import com.nordenia.pos.shop.phone.net.entity.MemberSaveGoodsEntity
import com.nordenia.pos.shop.phone.net.entity.MemberTakeGoodsEntity

import io.reactivex.Observable

import java.util.ArrayList
import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The interface holds no state. Because the token is a parameter of every method, a new token is
 * used from the next call on without rebuilding the service.
 */
interface MemberApi {

    /**
     * Paged keyword search. SkipCount is an offset and MaxResultCount a page size, so the third
     * page of 20 sends SkipCount=40 and MaxResultCount=20. An empty keyword is still sent, as an
     * empty Keyword parameter.
     */
    @GET("api/services/app/Member/GetMemberList")
    fun getMemberList(
            @Header("Authorization") token: String,
            @Query("Keyword") keyword: String,
            @Query("SkipCount") skipCount: Int,
            @Query("MaxResultCount") maxResultCount: Int
    ): Observable<HttpModel<MemberList>>

    /**
     * Takes the same parameters and returns the same type as getMemberList. Its path starts with a
     * slash, so Retrofit resolves it from the host root of the base URL instead of appending it to
     * the base URL's path. The two calls reach different URLs if the base URL has a path segment.
     */
    @GET("/api/services/app/Member/GetMemberList4Tc")
    fun getMemberList4Tc(
            @Header("Authorization") token: String,
            @Query("Keyword") keyword: String,
            @Query("SkipCount") skipCount: Int,
            @Query("MaxResultCount") maxResultCount: Int
    ): Observable<HttpModel<MemberList>>

    /**
     * A single lookup by keyword with no paging; the reply is one Member rather than a MemberList.
     */
    @GET("api/services/app/Member/GetMemberInfo")
    fun getMemberInfo(
            @Header("Authorization") token: String,
            @Query("Keyword") keyword: String
    ): Observable<HttpModel<Member>>

    /**
     * The items of this list have the nested level type declared inside Member.MemberUserBean, the
     * same type a Member carries.
     */
    @GET("api/services/app/Member/GetMemberCardTypeLevelList")
    fun getMemberCardTypeLevelList(
            @Header("Authorization") token: String
    ): Observable<HttpModel<List<Member.MemberUserBean.MemberCardTypeLevelBean>>>

    /**
     * Like the level list, this takes only the token and has no paging parameters, so the whole
     * list arrives in one reply.
     */
    @GET("api/services/app/Member/GetMemberCardTypeList")
    fun getMemberCardTypeList(
            @Header("Authorization") token: String
    ): Observable<HttpModel<List<Member.MemberUserBean.MemberCardTypeBean>>>

    /**
     * This call and the other POSTs that return a Member send a ParamMap body. The interface puts
     * no check on its keys, and the reply is typed as Member, the same type getMemberInfo returns.
     */
    @POST("api/services/app/Member/CreateMemberInfo")
    fun createMemberInfo(
            @Header("Authorization") token: String,
            @Body paramMap: ParamMap
    ): Observable<HttpModel<Member>>

    @POST("api/services/app/Member/ModifyMemberInfo")
    fun modifyMemberInfo(
            @Header("Authorization") token: String,
            @Body paramMap: ParamMap
    ): Observable<HttpModel<Member>>

    /**
     * Covers one member at one store within a date range, with paging. Both dates go into the
     * query as the strings given, so their format must be one the server parses. maxCount is sent
     * as MaxResultCount.
     */
    @GET("/api/services/app/Member/GetMemberDepositHistory")
    fun getMemberDepositHistory(
            @Header("Authorization") token: String,
            @Query("MemberUserId") memberUserId: Long,
            @Query("StoreId") storeId: Long,
            @Query("BeginDateTime") beginDateTime: String,
            @Query("EndDateTime") endDateTime: String,
            @Query("SkipCount") skipCount: Int,
            @Query("MaxResultCount") maxCount: Int
    ): Observable<HttpModel<MemberRechargeHistoryResult>>

    @GET("api/services/app/Member/GetMemberCreditPayPaged")
    fun getMemberCreditPayPaged(
            @Header("Authorization") token: String,
            @Query("MemberUserId") MemberUserId: Long,
            @Query("StoreId") StoreId: Long,
            @Query("SkipCount") skipCount: Int,
            @Query("MaxResultCount") MaxCount: Int
    ): Observable<HttpModel<MemberRepayRecord>>

    /**
     * Takes only the member id, with no paging, and returns the whole list in one reply.
     */
    @GET("api/services/app/MemberDepositPackage/GetMemberDepositPackageList")
    fun getMemberDepositPackageList(@Header("Authorization") token: String,
                                    @Query("MemberUserId") memberUserId: Long):
            Observable<HttpModel<List<MemberBundleRecharge>>>

    @POST("api/services/app/Member/ModifyCardNumber")
    fun modifyCardNumber(
            @Header("Authorization") token: String,
            @Body paramMap: ParamMap
    ): Observable<HttpModel<Member>>

    @POST("api/services/app/Member/MemberDeposit")
    fun memberDeposit(
            @Header("Authorization") token: String,
            @Body paramMap: ParamMap
    ): Observable<HttpModel<Member>>

    @POST("api/services/app/Member/ModifyMoneyAndGivenMoney")
    fun modifyMoneyAndGivenMoney(
            @Header("Authorization") token: String,
            @Body paramMap: ParamMap
    ): Observable<HttpModel<Member>>

    @POST("api/services/app/Member/EnableMemberPerson")
    fun enableMemberPerson(
            @Header("Authorization") token: String,
            @Body paramMap: ParamMap
    ): Observable<HttpModel<Member>>

    /**
     * The reply is a bare list of Long values for the member, with no paging.
     */
    @GET("api/services/app/Member/GetOftenPurchase")
    fun getOftenPurchase(
            @Header("Authorization") token: String,
            @Query("MemberUserId") memberUserId: Long
    ): Observable<HttpModel<List<Long>>>

    @POST("api/services/app/Member/ModifyCardPassword")
    fun modifyCardPassword(
            @Header("Authorization") token: String,
            @Body paramMap: ParamMap
    ): Observable<HttpModel<Member>>

    @POST("api/services/app/Member/ReturnCard")
    fun returnCard(
            @Header("Authorization") token: String,
            @Body paramMap: ParamMap
    ): Observable<HttpModel<Member>>

    /**
     * Unlike the other card-password calls, which return a Member, this reply carries only a
     * Boolean.
     */
    @POST("api/services/app/Member/ValidCardPassword")
    fun validCardPassword(
            @Header("Authorization") token: String,
            @Body paramMap: ParamMap
    ): Observable<HttpModel<Boolean>>

    @POST("api/services/app/Member/ResetCardPassword")
    fun resetCardPassword(
            @Header("Authorization") token: String,
            @Body paramMap: ParamMap
    ): Observable<HttpModel<Member>>

    /**
     * The reply is a MemberPayResult rather than a Member. A separate POST, checkMemberPayResult,
     * returns a MemberPayCheckResult for a given ParamMap.
     */
    @POST("api/services/app/Member/MemberPay")
    fun memberPay(
            @Header("Authorization") token: String,
            @Body paramMap: ParamMap
    ): Observable<HttpModel<MemberPayResult>>

    /**
     * Shares MemberPayResult with memberPay, and batchMemberPointPay returns a list of the same
     * type, so all three replies can be handled through one type.
     */
    @POST("api/services/app/Member/MemberPointPay")
    fun memberPointPay(
            @Header("Authorization") token: String,
            @Body paramMap: ParamMap
    ): Observable<HttpModel<MemberPayResult>>

    /**
     * This reply is a Boolean, whereas memberCreditRepay below returns a Member.
     */
    @POST("api/services/app/Member/MemberCreditPayRefund")
    fun memberCreditPayRefund(
            @Header("Authorization") token: String,
            @Body paramMap: ParamMap
    ): Observable<HttpModel<Boolean>>

    @POST("api/services/app/Member/MemberCreditRepay")
    fun memberCreditRepay(
            @Header("Authorization") token: String,
            @Body paramMap: ParamMap
    ): Observable<HttpModel<Member>>

    @POST("api/services/app/Member/ModifyPoint")
    fun modifyPoint(
            @Header("Authorization") token: String,
            @Body paramMap: ParamMap
    ): Observable<HttpModel<Member>>

    @POST("api/services/app/Member/DisableMemberPerson")
    fun disableMemberPerson(
            @Header("Authorization") token: String,
            @Body paramMap: ParamMap
    ): Observable<HttpModel<Member>>

    @POST("api/services/app/Member/ModifyCardTypeAndLevel")
    fun modifyCardTypeAndLevel(
            @Header("Authorization") token: String,
            @Body paramMap: ParamMap
    ): Observable<HttpModel<Member>>

    @POST("api/services/app/Member/ModifyPersonPhone")
    fun modifyPersonPhone(
            @Header("Authorization") token: String,
            @Body paramMap: ParamMap
    ): Observable<HttpModel<Member>>

    /**
     * 查询某会员单据明细
     * @param memberUserId
     * @param beginDate
     * @param endDate
     * @param skipCount 跳过多少项
     * @param maxCount 最多查多少项
     */
    @GET("/api/services/app/Member/GetMemberTransactionDetail")
    fun getMemberTransactionDetail(@Header("Authorization") token: String,
                                   @Query("MemberUserId") memberUserId: Long,
                                   @Query("BeginDate") beginData: String,
                                   @Query("EndDate") endData: String,
                                   @Query("SkipCount") skipCount: Int,
                                   @Query("MaxResultCount") maxCount: Int):
            Observable<HttpModel<MemberConsumeEntity>>

    /**
     * 会员寄存商品查询列表
     * @param memberUserId 会员ID
     * @param keywords 查询关键字
     * @param skipCount 跳过行数
     * @param maxCount 最多返回行数
     */
    @GET("/api/services/app/Member/GetMemberClientDepositProductDetails")
    fun getMemberClientDepositProductDetails(@Header("Authorization") token: String,
                                             @Query("MemberUserId") memberUserId: Long,
                                             @Query("Keywords") keywords: String,
                                             @Query("SkipCount") skipCount: Int,
                                             @Query("MaxResultCount") maxCount: Int):
            Observable<HttpModel<MemberTakeGoodsEntity>>

    /**
     * 会员商品寄存接口
     */
    @POST("/api/services/app/Member/MemberClientDeposit")
    fun memberClientDeposit(@Header("Authorization") token: String, @Body entity: MemberSaveGoodsEntity):
            Observable<HttpModel<Any>>


    /**
     * 查询会员支付结果
     */
    @POST("/api/services/app/Member/SelectMemberPayInfo")
    fun checkMemberPayResult(@Header("Authorization") token: String, @Body paramMap: ParamMap):
            Observable<HttpModel<MemberPayCheckResult>>

    /**
     * 会员计次接口
     */
    @POST("/api/services/app/Member/ConsumeMemberCounterCard")
    fun consumeMemberCounterCard(@Header("Authorization") token: String, @Body paramMap: ParamMap):
            Observable<HttpModel<CounterCardConsumeEntity>>


    /**
     * 获得会员设置的标签
     */
    @GET("/api/services/app/Member/GetMemberLabelPaged")
    fun getMemberLabelPaged(@Header("Authorization") token: String):
            Observable<HttpModel<List<MemberLabel>>>


    /**
     * 修改会员标签接口
     */
    @POST("/api/services/app/Member/EditMemberLabel")
    fun editMemberLabel(@Header("Authorization") token: String, @Body paramMap: ParamMap):
            Observable<HttpModel<Member>>

    /**
     *获取会员计次列表
     */
    @GET("/api/services/app/Member/GetMemberCounterCardList")
    fun getMemberCounterCardList(@Header("Authorization") token: String,
                                 @Query("MemberUserId") memberUserId: Long,
                                 @Query("Keyword") keyWord: String):
            Observable<HttpModel<ArrayList<MemberCounterCardEntity>>>

    /**
     *获取会员能购买的次卡列表
     */
    @GET("/api/services/app/Member/GetCounterCardList")
    fun getCounterCardList(@Header("Authorization") token: String,
                           @Query("MemberUserId") memberUserId: Long,
                           @Query("Keyword") keyWord: String):
            Observable<HttpModel<ArrayList<CounterCardEntity>>>

    /**
     *购买计次卡
     */
    @POST("/api/services/app/Member/MemberBuyCounterCard")
    fun memberBuyCounterCard(@Header("Authorization") token: String, @Body paramMap: ParamMap):
            Observable<HttpModel<Member>>


    /***办退次卡*/
    @POST("/api/services/app/Member/MemberBackCounterCard")
    fun memberBackCounterCard(@Header("Authorization") token: String, @Body paramMap: ParamMap):
            Observable<HttpModel<Member>>

    /***延期次卡*/
    @POST("/api/services/app/Member/MemberCounterCardDelayTime")
    fun memberCounterCardDelayTime(@Header("Authorization") token: String, @Body paramMap: ParamMap):
            Observable<HttpModel<Member>>


    /***会员积分兑换商品列表查询**/
    @GET("/api/services/app/Member/GetMemberConvertProductList")
    fun getMemberConvertProductList(@Header("Authorization") token: String, @Query("MemberUserId") memberUserId: Long):
            Observable<HttpModel<ArrayList<MemberPointChangeProduct>>>

    /**
     * 会员挂账及储值卡支付
     */
    @POST("api/services/app/Member/MemberCreditAndCardPay")
    fun memberCreditAndCardPay(@Header("Authorization") token: String, @Body paramMap: ParamMap):
            Observable<HttpModel<MemberCreditPayResult>>


    /**
     * 单条删除POS会员储值卡备付金
     */
    @POST("api/services/app/Member/MemberPayRefund")
    fun memberPayRefund(@Header("Authorization") token: String, @Body paramMap: ParamMap):
            Observable<HttpModel<Any>>

    /**
     * 批量删除POS会员储值卡备付金
     */
    @POST("api/services/app/Member/MemberPayRefundBatch")
    fun memberPayRefundBatch(@Header("Authorization") token: String, @Body memberPayIds: List<HashMap<String, Long>>):
            Observable<HttpModel<Any>>

    /**
     * 单条删除POS会员积分兑换商品备付金
     */
    @POST("api/services/app/Member/MemberPointPayRefund")
    fun memberPointPayRefund(@Header("Authorization") token: String, @Body paramMap: ParamMap):
            Observable<HttpModel<Any>>

    /**
     * 批量删除POS会员积分兑换商品备付金
     */
    @POST("api/services/app/Member/MemberPointPayRefundBatch")
    fun memberPointPayRefundBatch(@Header("Authorization") token: String, @Body memberPayIds: List<HashMap<String, Long>>):
            Observable<HttpModel<Any>>

    /**
     * The list itself is the whole request body, so an empty list is posted as an empty collection
     * rather than leaving the body out. The reply is typed Any, so its content is not read through
     * a type.
     */
    @POST("api/services/app/Member/AllPayRefundBatch")
    fun allPayRefundBatch(@Header("Authorization") token: String, @Body paramList: List<PayRefundParam>):
            Observable<HttpModel<Any>>


    /**
     * Sends the whole batch in one request and gets back a list of MemberPayResult. Nothing in the
     * interface ties positions in the reply list to positions in paramList.
     */
    @POST("/api/services/app/Member/BatchMemberPointPay")
    fun batchMemberPointPay(@Header("Authorization") token: String, @Body paramList: ArrayList<BatchMemberPointEntity>):
            Observable<HttpModel<ArrayList<MemberPayResult>>>

}
