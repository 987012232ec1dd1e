/*
 * Declares two Retrofit GETs for product serial numbers. One maps a single sequence number to a
 * product id; the other lists sequence numbers for a shop and product, with a keyword and paging.
 */
package com.nordenia.pos.shop.phone.net.api

import com.nordenia.pos.shop.phone.net.entity.HttpModel
import com.nordenia.pos.shop.phone.net.entity.SerialNumberEntity

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * The lookup returns a single Long. The list call requires ShopId and ProductId as Long arguments,
 * and its SkipCount and MaxResultCount work as an offset and a page size.
 */
interface SerialApi {
    /**
     * 根据序列号查询商品id的接口
     * @param sequenceNumber
     */
    @GET("api/services/app/Serial/GetProductIdBySequenceNumber")
    fun getProductIdBySequenceNumber(@Header("Authorization")token:String,@Query(value = "SequenceNumber")sequenceNumber:String):Observable<HttpModel<Long>>


    /**
     * 列表查询商品序列号的api
     *  @param keywords 产品序列号或者查询关键字
     * @param productId 商品id
     */
    @GET("api/services/app/Serial/GetProductSequenceNumberList")
    fun getProductSequenceNumberList(@Header("Authorization")token:String,
                                     @Query("ShopId")shopId:Long,
                                     @Query(value = "ProductId")productId:Long,
                                     @Query(value = "Keywords")keywords:String,
                                     @Query("SkipCount")skipCount:Int,
                                     @Query("MaxResultCount")maxResultCount:Int):
            Observable<HttpModel<SerialNumberEntity>>

}
