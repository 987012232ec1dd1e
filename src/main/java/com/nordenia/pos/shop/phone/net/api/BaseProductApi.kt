/*
 * Declares two authenticated product calls: a GET lookup keyed by a barcode query parameter, and a
 * POST that sends a CreateBaseProductParam body, both emitting the reply as an Observable of
 * HttpModel.
 */
package com.nordenia.pos.shop.phone.net.api

import com.nordenia.pos.shop.phone.net.entity.CreateBaseProduct
import com.nordenia.pos.shop.phone.net.entity.HttpModel
import com.nordenia.pos.shop.phone.net.entity.ProductInfo
import com.nordenia.pos.shop.phone.net.param.CreateBaseProductParam

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface BaseProductApi {

    /**
     * A barCode of 6901234567890 is appended to the URL as ?BarCode=6901234567890.
     */
    @GET("api/services/app/BaseProduct/GetProductInfo")
    fun getProductInfo(
        @Header("Authorization") token: String,
        @Query("BarCode") barCode: String
    ): Observable<HttpModel<ProductInfo>>

    @POST("api/services/app/BaseProduct/CreateBaseProduct")
    fun createBaseProduct(
        @Header("Authorization") token: String,
        @Body createBaseProductParam: CreateBaseProductParam
    ): Observable<HttpModel<CreateBaseProduct>>

}
