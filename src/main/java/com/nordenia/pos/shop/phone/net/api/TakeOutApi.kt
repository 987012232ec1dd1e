package com.nordenia.pos.shop.phone.net.api

import com.nordenia.pos.shop.net.param.ParamMap
import com.nordenia.pos.shop.phone.net.entity.HttpModel
import com.nordenia.pos.shop.phone.net.entity.TakeOutDeliverCompleteResult
import com.nordenia.pos.shop.phone.net.entity.TakeOutDeliverResult
import com.nordenia.pos.shop.phone.net.entity.TakeOutOrder
import com.nordenia.pos.shop.phone.net.entity.TakeOutOrders
import com.nordenia.pos.shop.phone.net.entity.TakeOutResult
import com.nordenia.pos.shop.phone.net.entity.TakeOutZbCallResult
import com.nordenia.pos.shop.phone.net.entity.TakeOutZbFeeResult
import com.nordenia.pos.shop.phone.net.entity.TakeOutZbTipResult

import io.reactivex.Observable

import java.util.ArrayList

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 外卖
 */
interface TakeOutApi {

    /**
     * 获得外卖订单完整详情
     * @param token
     * @param platformType 平台类型
     * @param orderID 订单id
     */
    @GET("/api/services/app/QCTBill/GetOrderAllDetail")
    fun getOrderAllDetail(@Header("Authorization") token: String,
                          @Query("platformType") platformType: Int,
                          @Query("orderID") orderID: String):
            Observable<HttpModel<TakeOutOrder>>


    /**
     * 批量获得外卖订单完整详情
     * @param token
     * @param platformType 平台类型
     * @param orderID 订单id
     */
    @GET("/api/services/app/QCTBill/GetOrderAllDetailBatch")
    fun getOrderAllDetailBatch(@Header("Authorization") token: String,
                               @Query("platformType") platformType: Int,
                               @Query("orderID") orderID: String):
            Observable<HttpModel<TakeOutOrders>>

    /**
     * 查询所有推送失败的外卖订单
     * @param token
     */
    @GET("/api/services/app/QCTBill/GetAllPushFailOrderDetail")
    fun getAllPushFailOrderDetail(@Header("Authorization") token: String):
            Observable<HttpModel<ArrayList<TakeOutOrder>>>

    /**
     * 微贝叫号
     */
    @POST("/api/services/app/WaiMai/DeliverZbCall")
    fun deliverZbCall(@Header("Authorization") token: String, @Body paramMap: ParamMap):
            Observable<HttpModel<TakeOutZbCallResult>>

    /**
     * 微贝操作
     */
    @POST("/api/services/app/WaiMai/DeliverZbFee")
    fun deliverZbFee(@Header("Authorization") token: String, @Body paramMap: ParamMap):
            Observable<HttpModel<TakeOutZbFeeResult>>

    /**
     * 微贝小费追加
     */
    @POST("/api/services/app/WaiMai/DeliverZbTip")
    fun deliverZbTip(@Header("Authorization") token: String, @Body paramMap: ParamMap):
            Observable<HttpModel<TakeOutZbTipResult>>

    /**
     * 更新外卖订单推送状态
     * @param token
     * @param paramMap
     */
    @POST("/api/services/app/QCTBill/UpdateOrderPushState")
    fun updateOrderPushState(@Header("Authorization") token: String, @Body paramMap: ParamMap):
            Observable<HttpModel<Boolean>>

    /**
     * 出库外卖订单
     * @param token
     * @param paramMap
     */
    @POST("/api/services/app/QCTBill/OutStorageAllOrder")
    fun outStorageAllOrder(@Header("Authorization") token: String, @Body paramMap: ParamMap):
            Observable<HttpModel<TakeOutDeliverResult>>

    /**
     * 同意退单
     * @param token
     * @param paramMap
     */
    @POST("/api/services/app/QCTBill/AgreeRefund")
    fun agreeRefund(@Header("Authorization") token: String,@Body paramMap: ParamMap):
            Observable<HttpModel<TakeOutResult>>

    /**
     * 拒绝退单
     * @param token
     * @param paramMap
     */
    @POST("/api/services/app/QCTBill/DisAgreeRefund")
    fun disAgreeRefund(@Header("Authorization") token: String,@Body paramMap: ParamMap):
            Observable<HttpModel<TakeOutResult>>

    /**
     * 取消订单
     * @param token
     * @param paramMap
     */
    @POST("/api/services/app/QCTBill/CancelOrder")
    fun cancelOrder(@Header("Authorization") token: String,@Body paramMap: ParamMap):
            Observable<HttpModel<TakeOutResult>>

    /**
     * 配送确认
     * @param token
     * @param paramMap
     */
    @POST("/api/services/app/QCTBill/DistributionConfirm")
    fun distributionConfirm(@Header("Authorization") token: String,@Body paramMap: ParamMap):
            Observable<HttpModel<TakeOutResult>>

    /**
     * 配送完成
     * @param token
     * @param paramMap
     */
    @POST("/api/services/app/QCTBill/DeliveryOrder")
    fun deliveryOrder(@Header("Authorization") token: String,@Body paramMap: ParamMap):
            Observable<HttpModel<TakeOutDeliverCompleteResult>>

}
