/*
 * Declares the gateway's three JSON POST calls for Retrofit: pay, refund and trade query. Each
 * sends its params object as a Gson-serialized body and returns an Observable that emits the
 * parsed response once subscribed. The paths are relative, so they resolve against BASE_URL as it
 * was captured when RequestManager built its Retrofit.
 */
package com.nordenia.pos.shop.phone.pay.cs_pay

import com.nordenia.pos.shop.phone.pay.cs_pay.model.PayReqParams
import com.nordenia.pos.shop.phone.pay.cs_pay.model.PayResponseResult
import com.nordenia.pos.shop.phone.pay.cs_pay.model.QueryRepParams
import com.nordenia.pos.shop.phone.pay.cs_pay.model.QueryResponseResult
import com.nordenia.pos.shop.phone.pay.cs_pay.model.RefundReqParams
import com.nordenia.pos.shop.phone.pay.cs_pay.model.RefundResponseResult

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

interface CsPayApi {
    @POST("pay")
    fun pay(@Body params: PayReqParams): Observable<PayResponseResult>

    @POST("refund")
    fun refundPay(@Body params: RefundReqParams): Observable<RefundResponseResult>

    @POST("tradeQuery")
    fun queryState(@Body params: QueryRepParams): Observable<QueryResponseResult>
}
