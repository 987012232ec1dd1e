/*
 * Declares three gateway calls: pay, result query and refund. Each is a form-encoded POST that
 * carries the whole request string in one field named req. Paths are relative to whichever
 * Retrofit base URL creates the proxy, and each reply is parsed into YzfHttpModel with its own
 * data type.
 */
package com.nordenia.pos.shop.phone.pay.fy_pay

import com.nordenia.pos.shop.phone.pay.fy_pay.model.PayResponseData
import com.nordenia.pos.shop.phone.pay.fy_pay.model.QueryResponseData
import com.nordenia.pos.shop.phone.pay.fy_pay.model.RefundResponseData
import com.nordenia.pos.shop.phone.pay.fy_pay.model.YzfHttpModel
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface YzfPayApi {

    /** 用户付款*/
    @FormUrlEncoded
    @POST("micropay")
    fun pay(@Field("req") reqData: String): Observable<YzfHttpModel<PayResponseData>>

    /** 查询付款结果*/
    @FormUrlEncoded
    @POST("commonQuery")
    fun queryState(@Field("req") reqData: String): Observable<YzfHttpModel<QueryResponseData>>

    /** 退款 */
    @FormUrlEncoded
    @POST("commonRefund")
    fun refundPay(@Field("req") reqData: String): Observable<YzfHttpModel<RefundResponseData>>

}
