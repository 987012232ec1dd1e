/*
 * Wraps the ERP stock endpoints as authenticated Retrofit calls returning RxJava Observables of
 * HttpModel. The two GET queries page with SkipCount and MaxResultCount next to a Keyword filter.
 */
package com.nordenia.pos.shop.phone.net.api

import com.nordenia.pos.shop.phone.net.entity.ErpFriendShop
import com.nordenia.pos.shop.phone.net.entity.ErpInventory
import com.nordenia.pos.shop.phone.net.entity.HttpModel
import com.nordenia.pos.shop.phone.net.param.VerifyScProdStockParam

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface ErpApi {
    /**
     * Boolean flags are written as text, so a true isShowVirtualStock and a false
     * isShowOnlyHasStock add ShowVirtualStock=true&ShowOnlyHasStock=false.
     */
    @GET("api/services/app/ErpStock/GetProductStockPageList")
    fun getProductStockPageList(
        @Header("Authorization") token: String, @Query("Keyword") keyword: String,
        @Query("StoreId") storeId: String, @Query("ShowVirtualStock") isShowVirtualStock: Boolean,
        @Query("ShowOnlyHasStock") isShowOnlyHasStock: Boolean, @Query("SkipCount") skipCount: Int,
        @Query("MaxResultCount") maxResultCount: Int
    ): Observable<HttpModel<ErpInventory>>

    /**
     * The nullable type argument lets the HttpModel payload be null, so callers must check it
     * before use.
     */
    @GET("api/services/app/ErpStock/GetFriendStore")
    fun getFriendShop(
        @Header("Authorization") token: String, @Query("Keyword") keyword: String,
        @Query("SkipCount") skipCount: Int,
        @Query("MaxResultCount") maxResultCount: Int
    ): Observable<HttpModel<ErpFriendShop?>>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment in the base URL.
     */
    @POST("/api/services/app/ErpStock/CheckStocks")
    fun checkScProductStock(
        @Header("Authorization") token: String,
        @Body param: VerifyScProdStockParam
    ): Observable<HttpModel<List<Long>>>

}
